/*
 * Stores per-profile read state for content items in the read_items table, with one row per
 * profile, item type and item id. fromItem loads or builds a row and works out the read flag from
 * timestamps. markRead stamps the row with the current time, and save merges it with any stored
 * row before writing. find and save both get the helper through DataBaseHelper.getInstance, which
 * takes the shared database lock, and both release it in their finally blocks. Because that lock
 * is reentrant, save can call find while it already holds the lock.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.MallcommApplication;

import app.model.ContentItem;

@DatabaseTable(tableName="read_items")
public class DBRead {

    public enum ItemType {
        Stream(0);

        public int code;
        private ItemType(int argCode) {
            code = argCode;
        }

        /**
         * Unknown codes fall back to Stream, so this never returns null.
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

    @DatabaseField
    boolean read;

    @DatabaseField
    long viewedTime;

    @DatabaseField
    long modifiedTime = 0;

    @DatabaseField
    long createdTime = 0;

    /**
     * Together with itemType and itemId this forms a unique constraint, so there is at most one
     * row per profile, item type and item id.
     */
    @DatabaseField(uniqueCombo = true)
    int profileId;

    @DatabaseField(uniqueCombo = true)
    int itemType;

    @DatabaseField(uniqueCombo = true)
    int itemId;

    /**
     * ORMLite needs a no-argument constructor to build objects from query results.
     */
    DBRead(){}

    DBRead(int argProfileId, ItemType argItemType, int argItemId) {
        profileId = argProfileId;
        itemType = argItemType.code;
        itemId = argItemId;
    }

    public static DBRead find(int argProfileId, ItemType argItemType, int argItemId) {
        // The lock is taken here, before the try, and the finally below gives it back even when
        // the query throws.
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            RuntimeExceptionDao<DBRead, Integer> dao = dbHelper.getDbReadDao();
            QueryBuilder<DBRead, Integer> queryBuilder = dao.queryBuilder();

            queryBuilder.where().eq("profileId", argProfileId)
                    .and()
                    .eq("itemType", argItemType.code)
                    .and()
                    .eq("itemId", argItemId);
            // queryForFirst gives null when no row matches, and a failure also ends in null
            // through the catch.
            DBRead read = queryBuilder.queryForFirst();

            if (read == null)
                return null;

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

    public static DBRead fromItem(int argProfileId, ContentItem argContentItem) {
        ItemType itemType = ItemType.Stream;
        // The content item's value() serves as the item id.
        DBRead read = find(argProfileId, itemType, argContentItem.value());

        if (read == null)
            read = new DBRead(argProfileId, itemType, argContentItem.value());

        // A stored viewed time wins, and only an unset (zero) one is copied from the content item.
        if (read.viewedTime == 0) {
            read.viewedTime = argContentItem.getLastViewedMillis();
        }

        // Example: viewed at 2000 and published at 1500 gives read true, while equal times give
        // false. Nothing is saved here.
        read.read = read.viewedTime > argContentItem.getPublishMillis();
        return read;
    }

    public DBRead save() {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            RuntimeExceptionDao<DBRead, Integer> dao = dbHelper.getDbReadDao();

            // A zero id means this object was never written. Taking the id of the stored row with
            // the same key makes createOrUpdate update that row instead of inserting a second one
            // that the unique key would reject.
            if (id == 0) {
                DBRead prev = find(this.profileId, this.getItemType(), this.itemId);

                if (prev != null) {
                    this.id = prev.id;
                    // Of the two rows, the earlier creation time and the later viewed time are
                    // kept.
                    if (createdTime > prev.createdTime)
                        createdTime = prev.createdTime;
                    if (modifiedTime < prev.modifiedTime)
                        modifiedTime = prev.modifiedTime;
                    if (viewedTime < prev.viewedTime)
                        viewedTime = prev.viewedTime;
                }
            }

            // modifiedTime always becomes the current time, and createdTime is filled in only
            // while it is still zero.
            modifiedTime = System.currentTimeMillis();
            if (createdTime == 0)
                createdTime = modifiedTime;

            dao.createOrUpdate(this);

            return this;
        }
        catch (Exception ex) {
            // The failure is reported, and the unsaved object is still returned to the caller.
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }

        return this;
    }

    public void markRead() {
        read = true;
        viewedTime = System.currentTimeMillis();
        save();
    }

    public ItemType getItemType() {
        return ItemType.fromCode(itemType);
    }

    public boolean isRead() {
        return read;
    }
}
