/*
 * Stores a locally kept count per mall, tenant and category, unique on that triple. Each database
 * call pairs DataBaseHelper.getInstance with DataBaseHelper.unlock in a finally block. Errors are
 * reported and swallowed, so a failed call gives an empty list or does nothing.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.Collections;
import java.util.List;

/**
 * Local badge count of one category for a mall and tenant, added to the server's count.
 */
@DatabaseTable(tableName = "badges")
public class Badge {

    /**
     * Stays 0 until the row is saved; delete uses that to skip unsaved badges.
     */
    @DatabaseField(generatedId = true)
    int rowId;

    @DatabaseField(uniqueCombo = true)
    int mallId;

    @DatabaseField(uniqueCombo = true)
    int tenantId;

    @DatabaseField(uniqueCombo = true)
    int categoryId;

    /**
     * Public and changed in memory by add; nothing is written until save.
     */
    @DatabaseField
    public int increment;

    Badge() {}

    public Badge(int argMallId, int argTenantId, int argCategoryId) {
        mallId = argMallId;
        tenantId = argTenantId;
        categoryId = argCategoryId;
    }

    public static List<Badge> findAll(int argMallId, int argTenantId) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            QueryBuilder<Badge, Integer> queryBuilder = dbHelper.getBadgeDao().queryBuilder();
            queryBuilder.where().eq("mallId", argMallId)
                    .and()
                    .eq("tenantId", argTenantId);
            return queryBuilder.query();
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
        return Collections.emptyList();
    }

    public static void deleteAll() {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            dbHelper.getBadgeDao().deleteBuilder().delete();
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
    }

    public void add(int count) {
        // There is no bounds check, so a negative count lowers the total.
        increment += count;
    }

    public void save() {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            // createOrUpdate matches on rowId, so a badge read by findAll updates its own row.
            dbHelper.getBadgeDao().createOrUpdate(this);
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
    }

    public void delete() {
        if (rowId == 0)
            return;
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            dbHelper.getBadgeDao().delete(this);
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
    }

    public int getCount() {
        return increment;
    }

    /**
     * The category the badge counts for; badges are looked up by it.
     */
    public int getId() {
        return categoryId;
    }
}
