/*
 * ORMLite entity for the stream_scl table, with one row per combination of stream, category, local
 * and role, holding the analytics id it was listed under. The database helpers get the
 * DataBaseHelper instance and run one query, count, save or delete through the DAO. They report
 * any exception to the application's error reporter and call DataBaseHelper.unlock in a finally
 * block. On failure the lookups return null, an empty list or 0, so a caller cannot tell a failure
 * from no match. save reuses the id of a stored row with the same four keys, so createOrUpdate
 * updates that row instead of inserting a second one.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.MallcommApplication;

import app.model.Category;
import app.model.ContentItem;

import java.util.Collections;
import java.util.List;

/**
 * Links a stream to a category for one local and role, with the analytics id it was listed under.
 */
@DatabaseTable(tableName = "stream_scl")
public class StreamScl {

    /**
     * Stays 0 until the row is stored; save treats 0 as not yet stored.
     */
    @DatabaseField(generatedId = true)
    int id;

    /**
     * The four uniqueCombo fields together form one unique combination, so no two rows can share
     * the same stream, category, local and role.
     */
    @DatabaseField(uniqueCombo = true)
    int streamId;

    @DatabaseField(uniqueCombo = true)
    int categoryId;

    @DatabaseField(uniqueCombo = true)
    int localId;

    @DatabaseField(uniqueCombo = true)
    int roleId;

    /**
     * Not part of the key, so saving a link with the same keys overwrites it.
     */
    @DatabaseField
    int analyticsId;

    /**
     * No-argument constructor that ORMLite uses to build the rows it reads.
     */
    StreamScl() {}

    StreamScl(int argStreamId, int argCategoryId, int argLocalId, int argRoleId) {
        streamId = argStreamId;
        categoryId = argCategoryId;
        localId = argLocalId;
        roleId = argRoleId;
    }

    public StreamScl(ContentItem item, int argLocalId, int argRoleId) {
        // Takes the category from the item itself, whereas the next constructor takes it from a
        // separate Category.
        this(item.id, item.categoryId, argLocalId, argRoleId);
        analyticsId = item.analyticsId;
    }

    public StreamScl(ContentItem item, Category category, int argLocalId, int argRoleId) {
        this(item.id, category.id, argLocalId, argRoleId);
        analyticsId = item.analyticsId;
    }

    /**
     * Note the argument order (category, local, role, stream), which differs from the
     * constructor's; the unique combination allows at most one match.
     */
    public static StreamScl find(int argCategoryId, int argLocalId, int argRoleId, int argStreamId) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            QueryBuilder<StreamScl, Integer> queryBuilder = dbHelper.getStreamSclDao().queryBuilder();
            queryBuilder.where().eq("categoryId", argCategoryId)
                    .and()
                    .eq("localId", argLocalId)
                    .and()
                    .eq("roleId", argRoleId)
                    .and()
                    .eq("streamId", argStreamId);
            return queryBuilder.queryForFirst();
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
        // Reached only after an exception has been reported.
        return null;
    }

    public static List<StreamScl> findAll(int argCategoryId, int argLocalId, int argRoleId) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            QueryBuilder<StreamScl, Integer> queryBuilder = dbHelper.getStreamSclDao().queryBuilder();
            queryBuilder.where().eq("categoryId", argCategoryId)
                    .and()
                    .eq("localId", argLocalId)
                    .and()
                    .eq("roleId", argRoleId);
            return queryBuilder.query();
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
        // On failure the result is the immutable Collections.emptyList().
        return Collections.emptyList();
    }

    /**
     * Inserts the link, or updates the stored one with the same keys.
     */
    public static void save(StreamScl scl) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            // Only an object never stored is looked up; one read from the database already carries
            // its id.
            if (scl.id == 0) {
                StreamScl prev = find(scl.categoryId, scl.localId, scl.roleId, scl.streamId);
                if (prev != null)
                    scl.id = prev.id;
            }
            // Inserts when no row has this id and updates otherwise, e.g. a new link matching
            // stored row 7 gets id 7 and overwrites that row's analyticsId.
            dbHelper.getStreamSclDao().createOrUpdate(scl);
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
    }

    public static void saveStream(StreamScl scl) {
        save(scl);
    }

    /**
     * Removes the link of the stream to the category for the local and role, if there is one.
     */
    public static void unlink(int argStreamId, int argCategoryId, int argLocalId, int argRoleId) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            DeleteBuilder<StreamScl, Integer> deleteBuilder = dbHelper.getStreamSclDao().deleteBuilder();
            deleteBuilder.where().eq("streamId", argStreamId).and().eq("categoryId", argCategoryId)
                    .and().eq("localId", argLocalId).and().eq("roleId", argRoleId);
            // A delete that matches nothing is not an error, and the count of removed rows is
            // discarded.
            deleteBuilder.delete();
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
    }

    /**
     * Counts the stream's links across all categories, locals and roles, and also returns 0 when
     * the query fails.
     */
    public static long countReferences(int argStreamId) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            QueryBuilder<StreamScl, Integer> queryBuilder = dbHelper.getStreamSclDao().queryBuilder();
            queryBuilder.where().eq("streamId", argStreamId);
            return queryBuilder.countOf();
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
        return 0;
    }

    public int getStreamId() {
        return streamId;
    }

    public int getAnalyticsId() {
        return analyticsId;
    }
}
