package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.MallcommApplication;

/**
 * Cached text of a category's policy.
 */
@DatabaseTable(tableName = "category_policies")
public class PolicyRecord {

    @DatabaseField(generatedId = true)
    int id;

    /**
     * One row per category and policy.
     */
    @DatabaseField(uniqueCombo = true)
    public int categoryId;

    @DatabaseField(uniqueCombo = true)
    public int policyId;

    @DatabaseField(dataType = DataType.LONG_STRING)
    public String policyText;

    public PolicyRecord() {}

    public static PolicyRecord find(int argCategoryId, int argPolicyId) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            // find() and save() both go through getItemTypeDao(), so they work on the same table.
            QueryBuilder<PolicyRecord, Integer> queryBuilder = dbHelper.getItemTypeDao().queryBuilder();
            queryBuilder.where().eq("categoryId", argCategoryId)
                    .and()
                    .eq("policyId", argPolicyId);
            // Null when nothing is stored or the query fails.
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

    public static void save(PolicyRecord policy) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            // A new record takes the stored row's id so createOrUpdate updates it instead of
            // inserting a duplicate of the unique keys.
            if (policy.id == 0) {
                // find() makes its own getInstance()/unlock() pair, nested inside this one.
                PolicyRecord prev = find(policy.categoryId, policy.policyId);
                if (prev != null)
                    policy.id = prev.id;
            }
            dbHelper.getItemTypeDao().createOrUpdate(policy);
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
    }
}
