/*
 * Stores one row per category, local and role, unique on that triple, with its order and a 0/1
 * view flag. Rows have a generated id, so save first looks up an existing row for the triple and
 * reuses its id, which turns a second save into an update. The static save sets only the view flag
 * and keeps any stored order.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.MallcommApplication;

import app.model.Category;

/**
 * Ties a cached category to one local and role, with its order and view permission there.
 */
@DatabaseTable(tableName = "category_account")
public class DBCategoryAccountConnection {

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(uniqueCombo = true)
    public int categoryId;

    @DatabaseField(uniqueCombo = true)
    public int localId;

    @DatabaseField(uniqueCombo = true)
    public int roleId;

    @DatabaseField
    public int categoryOrder;

    @DatabaseField
    public int permission_to_view;

    DBCategoryAccountConnection() {}

    public DBCategoryAccountConnection(Category category, int argLocalId, int argRoleId) {
        categoryId = category.id;
        localId = argLocalId;
        roleId = argRoleId;
        categoryOrder = category.categoryOrder;
        permission_to_view = category.permissionToView ? 1 : 0;
    }

    public static DBCategoryAccountConnection find(int argCategoryId, int argLocalId, int argRoleId) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            QueryBuilder<DBCategoryAccountConnection, Integer> queryBuilder = dbHelper.getCategoryAccountDao().queryBuilder();
            queryBuilder.where().eq("categoryId", argCategoryId)
                    .and()
                    .eq("localId", argLocalId)
                    .and()
                    .eq("roleId", argRoleId);
            // First match, or null when there is none or the query fails.
            return queryBuilder.queryForFirst();
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
        return null;
    }

    /**
     * Records that the category may be viewed under the given ids, keeping any stored order.
     */
    public static void save(int argCategoryId, int argLocalId, int argRoleId) {
        // Looking the row up first lets an existing row keep its categoryOrder; only the
        // permission changes.
        DBCategoryAccountConnection connection = find(argCategoryId, argLocalId, argRoleId);
        if (connection == null) {
            // A new connection starts with order 0.
            connection = new DBCategoryAccountConnection();
            connection.categoryId = argCategoryId;
            connection.localId = argLocalId;
            connection.roleId = argRoleId;
        }
        connection.permission_to_view = 1;
        connection.save();
    }

    public DBCategoryAccountConnection save() {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            // Without this lookup, createOrUpdate would insert a second row for the same triple,
            // which the unique combo rejects.
            if (id == 0) {
                DBCategoryAccountConnection prev = find(categoryId, localId, roleId);
                if (prev != null)
                    id = prev.id;
            }
            dbHelper.getCategoryAccountDao().createOrUpdate(this);
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
        return this;
    }
}
