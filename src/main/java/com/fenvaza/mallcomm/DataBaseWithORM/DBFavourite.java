/*
 * Keeps one favourite row per profile, item type and item id, and fills in the current profile's
 * id when built from a content item or a listing. save finds an existing row for that triple to
 * reuse its id and creation time, and stamps the modification time, so toggling a favourite
 * updates one row instead of adding more. Lookups read the favourites DAO from the database
 * helper, pairing it with unlock in finally, and report failures instead of throwing them.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import app.model.ContentItem;
import app.util.Valued;

import java.util.Collections;
import java.util.List;

/**
 * Per-profile favourite state of one item (a stream or a local), keyed by profile, item type and
 * item id.
 */
@DatabaseTable(tableName = "favourite_items")
public class DBFavourite {

    public enum ItemType {
        Stream(0),
        Local(1);

        /**
         * This code is what the itemType column stores; the enum ordinal is not used.
         */
        public final int code;

        ItemType(int argCode) {
            code = argCode;
        }

        /**
         * An unknown code maps to Stream, e.g. 7 gives Stream.
         */
        public static ItemType fromCode(int argCode) {
            for (ItemType itemType : ItemType.values()) {
                if (itemType.code == argCode)
                    return itemType;
            }
            return Stream;
        }
    }

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(uniqueCombo = true)
    int profileId;

    @DatabaseField(uniqueCombo = true)
    int itemType;

    @DatabaseField(uniqueCombo = true)
    int itemId;

    /**
     * Not part of the unique combo, so an item has one row per profile whatever category it was
     * saved from.
     */
    @DatabaseField
    int categoryId;

    /**
     * A row can stay with favourite false after being unset; findAll with false returns such rows.
     */
    @DatabaseField
    boolean favourite;

    /**
     * Milliseconds from System.currentTimeMillis; 0 means not yet set.
     */
    @DatabaseField
    long createdTime;

    @DatabaseField
    long modifiedTime;

    DBFavourite() {}

    DBFavourite(int argCategoryId, ItemType argItemType, int argItemId) {
        profileId = currentProfileId();
        categoryId = argCategoryId;
        itemType = argItemType.code;
        itemId = argItemId;
    }

    public DBFavourite(int argCategoryId, ContentItem item) {
        this(argCategoryId, ItemType.Stream, item.value());
    }

    public DBFavourite(int feedId, int argCategoryId, Valued listing) {
        this(argCategoryId, ItemType.Local, listing.value());
    }

    private static int currentProfileId() {
        ProfileHelper helper = ProfileHelper.getInstance();
        // With no signed-in profile this gives 0, so all rows saved then share profile id 0.
        return helper.profile != null ? helper.profile.id : 0;
    }

    /**
     * A null category id matches any category.
     */
    public static DBFavourite find(RuntimeExceptionDao<DBFavourite, Integer> dao, int argProfileId, ItemType argItemType, int argItemId, Integer argCategoryId) {
        try {
            QueryBuilder<DBFavourite, Integer> queryBuilder = dao.queryBuilder();
            Where<DBFavourite, Integer> where = queryBuilder.where();
            where.eq("profileId", argProfileId)
                    .and()
                    .eq("itemType", argItemType.code)
                    .and()
                    .eq("itemId", argItemId);
            // E.g. category 3 adds categoryId = 3; null leaves the item matched under any
            // category.
            if (argCategoryId != null)
                where.and().eq("categoryId", argCategoryId);
            // First matching row or null; this overload takes the DAO and calls no unlock, so
            // callers such as save run it inside their own helper pair.
            return queryBuilder.queryForFirst();
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        return null;
    }

    private static DBFavourite find(ItemType argItemType, int argItemId) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            // A null category means the row is found whatever category it was stored under.
            return find(dbHelper.getDbFavouriteDao(), currentProfileId(), argItemType, argItemId, null);
        }
        finally {
            DataBaseHelper.unlock();
        }
    }

    public static DBFavourite find(int argCategoryId, ContentItem item) {
        return find(ItemType.Stream, item.value());
    }

    public static DBFavourite find(int feedId, Valued listing) {
        return find(ItemType.Local, listing.value());
    }

    /**
     * A null state returns the rows in either state.
     */
    public static List<DBFavourite> findAll(int argProfileId, Boolean argFavourite) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            QueryBuilder<DBFavourite, Integer> queryBuilder = dbHelper.getDbFavouriteDao().queryBuilder();
            Where<DBFavourite, Integer> where = queryBuilder.where();
            where.eq("profileId", argProfileId);
            if (argFavourite != null)
                where.and().eq("favourite", argFavourite);
            // Most recently modified first.
            queryBuilder.orderBy("modifiedTime", false);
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

    public DBFavourite save() {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            RuntimeExceptionDao<DBFavourite, Integer> dao = dbHelper.getDbFavouriteDao();
            if (id == 0) {
                // Matches on the same triple as the unique combo, so a fresh object for an item
                // already stored takes over that row and its creation time.
                DBFavourite prev = find(dao, profileId, getType(), itemId, null);
                if (prev != null) {
                    id = prev.id;
                    createdTime = prev.createdTime;
                }
            }
            modifiedTime = System.currentTimeMillis();
            // Only a first save sets createdTime: a row first saved at 1000 and saved again at
            // 5000 keeps 1000 and gets modifiedTime 5000.
            if (createdTime == 0)
                createdTime = modifiedTime;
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

    public boolean isFavourite() {
        return favourite;
    }

    /** The callers pass the category the item is shown under (FavouriteHandler: item.target). */
    public void setFavourite(int argCategoryId, boolean argFavourite) {
        // Writes at once; the stored category is the last one passed.
        categoryId = argCategoryId;
        favourite = argFavourite;
        save();
    }

    public int getItemId() {
        return itemId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public ItemType getType() {
        return ItemType.fromCode(itemType);
    }
}
