package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Raw JSON of one item (a stream or a local) as last received, kept per profile.
 */
@DatabaseTable(tableName = "item_json")
public class DBItemJSON {

    /**
     * save() maps itemType back with Type.values()[itemType], so each code must equal the
     * constant's position: Stream 0, Local 1.
     */
    public enum Type {
        Stream(0),
        Local(1);

        public final int code;

        Type(int argCode) {
            code = argCode;
        }
    }

    @DatabaseField(generatedId = true)
    int id;

    /**
     * One row per profile, type and item.
     */
    @DatabaseField(uniqueCombo = true)
    int profileId;

    @DatabaseField(uniqueCombo = true)
    int itemType;

    @DatabaseField(uniqueCombo = true)
    int itemId;

    /**
     * LONG_STRING because the JSON text can be longer than a default string column.
     */
    @DatabaseField(dataType = DataType.LONG_STRING)
    String json;

    @DatabaseField
    long modifiedTime;

    DBItemJSON() {}

    DBItemJSON(int argProfileId, Type argType, int argItemId) {
        profileId = argProfileId;
        itemType = argType.code;
        itemId = argItemId;
    }

    /**
     * A new, unsaved row; save() replaces a stored row with the same keys.
     */
    public static DBItemJSON create(int argProfileId, Type argType, int argItemId) {
        return new DBItemJSON(argProfileId, argType, argItemId);
    }

    /**
     * Returns the stored row, or a new unsaved one with an empty JSON object, never null.
     */
    public static DBItemJSON find(int argProfileId, Type argType, int argItemId) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            QueryBuilder<DBItemJSON, Integer> queryBuilder = dbHelper.getItemJsonDao().queryBuilder();
            queryBuilder.where().eq("profileId", argProfileId)
                    .and()
                    .eq("itemType", argType.code)
                    .and()
                    .eq("itemId", argItemId);
            DBItemJSON row = queryBuilder.queryForFirst();
            if (row != null)
                return row;
        }
        catch (Exception ex) {
            // Errors fall through to returning a new row.
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }

        // Reached when nothing is stored or the query failed; the new row has id 0.
        return new DBItemJSON(argProfileId, argType, argItemId);
    }

    public static List<DBItemJSON> findAll(int argProfileId, Type argType) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            QueryBuilder<DBItemJSON, Integer> queryBuilder = dbHelper.getItemJsonDao().queryBuilder();
            queryBuilder.where().eq("profileId", argProfileId)
                    .and()
                    .eq("itemType", argType.code);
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

    /**
     * Removes the item for every profile.
     */
    public static void delete(Type argType, int argItemId) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            DeleteBuilder<DBItemJSON, Integer> deleteBuilder = dbHelper.getItemJsonDao().deleteBuilder();
            // No profile condition, so every profile's copy is removed.
            deleteBuilder.where().eq("itemType", argType.code)
                    .and()
                    .eq("itemId", argItemId);
            deleteBuilder.delete();
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
    }

    public JSONObject getJson() {
        // null and "" give an empty object; invalid JSON is reported and also gives an empty
        // object.
        if (json != null && json.length() > 0) {
            try {
                return new JSONObject(json);
            }
            catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }
        }
        return new JSONObject();
    }

    public void setJson(JSONObject argJson) {
        // A null argument clears the stored text; getJson() then returns an empty object.
        json = argJson != null ? argJson.toString() : null;
    }

    public DBItemJSON save() {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            RuntimeExceptionDao<DBItemJSON, Integer> dao = dbHelper.getItemJsonDao();
            // find() never returns null; it gives the stored row's id, or 0 when none, so
            // createOrUpdate replaces a stored row or inserts a new one.
            if (id == 0) {
                // A code outside 0..1 throws here; the catch reports it and nothing is saved.
                DBItemJSON prev = find(profileId, Type.values()[itemType], itemId);
                id = prev.id;
            }
            // Stamped on every save.
            modifiedTime = System.currentTimeMillis();
            dao.createOrUpdate(this);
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
