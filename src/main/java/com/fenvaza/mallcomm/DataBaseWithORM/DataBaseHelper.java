/*
 * Owns the app's SQLite database through ORMLite. There is one helper per region country code,
 * each on its own file, and one of them is held as the current instance. getInstance takes a
 * single process-wide reentrant lock and returns with it still held, so every caller must pair it
 * with unlock or release. Construction opens the database, which lets SQLiteOpenHelper run
 * onUpgrade or onDowngrade against DATABASE_VERSION, and then creates any missing tables. Upgrades
 * from version 6 or later rebuild every table except the favourite and read ones and then migrate
 * legacy favourites. Older versions, downgrades and failed upgrades wipe all tables.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.RegionHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import app.tasks.DocumentDownloadTask;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {

    private Dao<DBStream, Integer> streamDao = null;
    /**
     * Each RuntimeExceptionDao field caches the DAO that its getter below builds on first use.
     */
    private RuntimeExceptionDao<DBStream, Integer> streamRuntimeDao = null;

    private Dao<CategoryHistory, Integer> categoryHistoryDao = null;
    private RuntimeExceptionDao<CategoryHistory, Integer> categoryHistoryRuntimeDao = null;

    private Dao<Favourite, Integer> favouriteDao = null;
    private RuntimeExceptionDao<Favourite, Integer> favouriteRuntimeDao = null;

    private RuntimeExceptionDao<DBFavourite, Integer> dbFavouriteRuntimeDao = null;
    private RuntimeExceptionDao<DBRead, Integer> dbReadRuntimeDao = null;

    private Dao<StreamScl, Integer> streamSclDao = null;
    private RuntimeExceptionDao<StreamScl, Integer> streamSclRuntimeDao = null;

    private Dao<DBItemJSON, Integer> itemJsonDao = null;
    private RuntimeExceptionDao<DBItemJSON, Integer> itemJsonRuntimeDao = null;

    private Dao<Read, Integer> readDao = null;
    private RuntimeExceptionDao<Read, Integer> readRuntimeDao = null;

    private Dao<DBCategory, Integer> categoryDao = null;
    private RuntimeExceptionDao<DBCategory, Integer> categoryRuntimeDao = null;

    private Dao<DBCategoryAccountConnection, Integer> categoryAccountDao = null;
    private RuntimeExceptionDao<DBCategoryAccountConnection, Integer> categoryAccountRuntimeDao = null;

    private Dao<Document, Integer> documentDao = null;
    private RuntimeExceptionDao<Document, Integer> documentRuntimeDao = null;

    private Dao<ProfileInfo, Integer> profileInfoDao = null;
    private RuntimeExceptionDao<ProfileInfo, Integer> profileInfoRuntimeDao = null;

    private Dao<Notification, Integer> notificationDao = null;
    private RuntimeExceptionDao<Notification, Integer> notificationRuntimeDao = null;

    private RuntimeExceptionDao<Badge, Integer> badgeRuntimeDao = null;

    private Dao<AccountTimestamps, Integer> accountTimestampsDao = null;
    private RuntimeExceptionDao<AccountTimestamps, Integer> accountTimestampsRuntimeDao = null;

    private RuntimeExceptionDao<com.fenvaza.mallcomm.DataBaseWithORM.PolicyRecord, Integer> itemTypeRuntimeDao = null;

    /**
     * The helper that getInstance returns. It is null until the first call, and again after reset
     * or after release of that helper.
     */
    private static DataBaseHelper instance = null;
    /**
     * One helper per country code, so switching region returns the helper already built for that
     * code instead of opening a new one. The map is guarded by synchronizing on itself, because
     * getDefaultInstance can reach it without the lock.
     */
    private static final HashMap<RegionHelper.CountryCode, DataBaseHelper> helpersByConfig = new HashMap<>();
    /**
     * Shared by every helper. Because it is reentrant, a thread that already holds it can take it
     * again, and each lock() needs its own unlock().
     */
    private static final ReentrantLock lock = new ReentrantLock();
    /**
     * SQLiteOpenHelper compares this with the version stored in the file to decide between
     * onUpgrade and onDowngrade when opening.
     */
    private static final int DATABASE_VERSION = 15;

    /**
     * Log output stays off unless this flag is changed.
     */
    private static boolean logEnabled = false;

    public static void log(String msg) {
        if (logEnabled)
            Logger.debug("DATABASE", msg);
    }

    public static void lock() {
        Thread t = Thread.currentThread();

        lock.lock();
        log("LOCKED_BY: " + t.getId());
    }

    public static void unlock() {
        Thread t = Thread.currentThread();
        // ReentrantLock throws IllegalMonitorStateException if the current thread does not hold
        // the lock.
        lock.unlock();
        log("UNLOCKED_BY: " + t.getId());
    }

    /**
     * Takes the lock and gives it back here, so the call leaves the caller's hold count unchanged.
     */
    public static void release(DataBaseHelper dbHelper) {
        if (dbHelper != null) {
            lock();
            try {
                synchronized (helpersByConfig) {
                    // The helper is removed through values() because its country code key isn't
                    // known here.
                    helpersByConfig.values().remove(dbHelper);
                }

                if (dbHelper == instance)
                    instance = null;
            }
            finally {
                unlock();
            }
        }
    }

    /**
     * Gives back the lock that getInstance left held.
     */
    public static void release() {
        unlock();
    }

    /**
     * The next getInstance looks up the current country code again. The map is not cleared, so
     * that call reuses a cached helper instead of reopening one.
     */
    public static void reset() {
        lock();
        try {
            instance = null;
        }
        finally {
            unlock();
        }
    }

    public static DataBaseHelper getInstance() {
        // Passes the application as context, so it too returns with the lock held.
        return getInstance(MallcommApplication.getInstance());
    }

    // Leaves the lock held; callers release it with unlock()
    public static DataBaseHelper getInstance(Context context) {
        // Taken on every call, even when instance already exists, so the null check and the
        // assignment happen under the lock.
        lock();
        if (instance == null) {
            Logger.debug("DATABASE", "call constructor");
            instance = getDefaultInstance();
        }

        return instance;
    }

    /**
     * Takes no lock and leaves instance unchanged. It returns the helper for the current country
     * code and creates it on the first request.
     */
    public static DataBaseHelper getDefaultInstance() {
        return getInstanceForConfig(
                RegionHelper.getInstance().getCountryCode()
        );
    }

    private static DataBaseHelper getInstanceForConfig(RegionHelper.CountryCode config) {
        DataBaseHelper instance;

        // Creating the helper inside the synchronized block means two threads asking for the same
        // code get the same helper.
        synchronized (helpersByConfig) {
            instance = helpersByConfig.get(config);

            if (instance == null) {

                String databaseName = databaseName(config);
                Logger.debug("DATABASE", "call constructor: " + databaseName);
                instance = new DataBaseHelper(MallcommApplication.getInstance(), databaseName);
                helpersByConfig.put(config, instance);
            }
        }

        return instance;
    }

    private static String databaseName(RegionHelper.CountryCode config) {
        // US gets its own file, and every other country code shares the default file.
        switch (config) {
            case US:
                return "mallcomm_us_v2.db";

            default:
                return "mallcomm_v2.db";
        }
    }

    private DataBaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, DATABASE_VERSION);

        // getWritableDatabase opens the file first. SQLiteOpenHelper then runs onCreate for a new
        // file, or onUpgrade or onDowngrade when the versions differ. The explicit onCreate call
        // after that runs createAllTables again, which adds any table missing from an existing
        // file and leaves present tables alone.
        onCreate(getWritableDatabase());

        log("in the constructor");
    }


    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource source) {
        // Errors are reported, not rethrown, so tables created before a failure remain and opening
        // goes on.
        try {
            createAllTables(source);

        } catch (SQLException e) {
            MallcommApplication.reportError(e);
        }

    }

    /**
     * Copies each legacy Favourite row into DBFavourite as a Stream item, updating the matching
     * row when one exists. It then empties the legacy table by dropping and recreating it, so a
     * later run finds nothing to move.
     */
    private void migrateFavourites(SQLiteDatabase database, ConnectionSource source, int argOldVersion, int argNewVersion) {
        try {
            List<Favourite> oldFavourites = Favourite.getAll(getFavouriteDao());
            if (oldFavourites.size() > 0) {
                long now = System.currentTimeMillis();

                for (Favourite favourite : oldFavourites) {

                    DBFavourite dbFavourite = DBFavourite.find(
                            getDbFavouriteDao(),
                            favourite.profileid,
                            DBFavourite.ItemType.Stream,
                            favourite.streamid,
                            null
                    );

                    if (dbFavourite == null)
                        dbFavourite = new DBFavourite();

                    dbFavourite.profileId = favourite.profileid;
                    dbFavourite.itemType = DBFavourite.ItemType.Stream.code;
                    dbFavourite.itemId = favourite.streamid;
                    // Only the value 1 counts as a favourite, and any other value becomes false.
                    dbFavourite.favourite = favourite.favourite == 1;
                    dbFavourite.createdTime = now;
                    dbFavourite.modifiedTime = now;

                    getDbFavouriteDao().createOrUpdate(dbFavourite);

                    // Each row gets a time one millisecond after the previous one. Example: three
                    // rows starting at T get T, T+1 and T+2, in list order.
                    now++;
                }

                TableUtils.dropTable(source, Favourite.class, true);
                TableUtils.createTableIfNotExists(source, Favourite.class);


            }
        }
        catch (Exception ex) {
            // A failure part-way keeps the rows already copied and leaves the legacy table in
            // place.
            MallcommApplication.reportError(ex);
        }
    }

    /**
     * Rerunning this leaves existing tables and their rows untouched.
     */
    public void createAllTables(ConnectionSource source) throws SQLException {
        log("createAllTables");
        TableUtils.createTableIfNotExists(source, DBItemJSON.class);
        TableUtils.createTableIfNotExists(source, DBStream.class);
        TableUtils.createTableIfNotExists(source, CategoryHistory.class);
        TableUtils.createTableIfNotExists(source, Favourite.class);
        TableUtils.createTableIfNotExists(source, DBFavourite.class);
        TableUtils.createTableIfNotExists(source, DBRead.class);
        TableUtils.createTableIfNotExists(source, StreamScl.class);
        TableUtils.createTableIfNotExists(source, Read.class);
        TableUtils.createTableIfNotExists(source, DBCategory.class);
        TableUtils.createTableIfNotExists(source, DBCategoryAccountConnection.class);
        TableUtils.createTableIfNotExists(source, PolicyRecord.class);
        TableUtils.createTableIfNotExists(source, Document.class);
        TableUtils.createTableIfNotExists(source, ProfileInfo.class);
        TableUtils.createTableIfNotExists(source, Notification.class);
        TableUtils.createTableIfNotExists(source, AccountTimestamps.class);
        TableUtils.createTableIfNotExists(source, Badge.class);
    }

    /**
     * The flags let upgrades keep favourites and read state. The true argument to dropTable
     * ignores errors, such as a table that does not exist.
     */
    public void dropAllTables(ConnectionSource source, boolean dropFavourites, boolean dropReads) throws SQLException {
        log("dropAllTables");
        TableUtils.dropTable(source, DBItemJSON.class, true);
        TableUtils.dropTable(source, DBStream.class, true);
        if (dropFavourites) {
            TableUtils.dropTable(source, DBFavourite.class, true);
            TableUtils.dropTable(source, Favourite.class, true);
        }
        if (dropReads)
            TableUtils.dropTable(source, DBRead.class, true);
        TableUtils.dropTable(source, CategoryHistory.class, true);
        TableUtils.dropTable(source, StreamScl.class, true);
        TableUtils.dropTable(source, Read.class, true);
        TableUtils.dropTable(source, DBCategory.class, true);
        TableUtils.dropTable(source, DBCategoryAccountConnection.class, true);
        TableUtils.dropTable(source, PolicyRecord.class, true);
        TableUtils.dropTable(source, Document.class, true);
        TableUtils.dropTable(source, ProfileInfo.class, true);
        TableUtils.dropTable(source, Notification.class, true);
        TableUtils.dropTable(source, AccountTimestamps.class, true);
        TableUtils.dropTable(source, Badge.class, true);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db,
                            int oldVersion,
                            int newVersion) {

        log("onDowngrade");

        ConnectionSource cs = getConnectionSource();
        // When no special connection is set, the database handed in is wrapped and saved as one.
        // The table operations below then run on that handle instead of on a fresh open of a
        // database that is still opening.
        DatabaseConnection connection = cs.getSpecialConnection(null);
        // Records whether this method installed the connection, so the finally block clears only a
        // connection it set itself.
        boolean update = false;

        if (connection == null) {
            connection = new AndroidDatabaseConnection(db, true);
            try {
                cs.saveSpecialConnection(connection);
                update = true;
            } catch (SQLException e) {
                // A failure to save the connection is rethrown as an unchecked exception, which
                // aborts the downgrade.
                throw new IllegalStateException("Could not save special connection", e);
            }
        }

        try {
            try {
                // A downgrade discards all data, favourites and reads included, and rebuilds the
                // current tables.
                dropAllTables(cs, true, true);
                createAllTables(cs);
            } catch (SQLException e) {
                MallcommApplication.reportError(e);
            }
        }

        finally {
            if (update)
                cs.clearSpecialConnection(connection);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,
                          ConnectionSource source,
                          int oldVersion,
                          int newVersion) {
        log("onUpgrade");
        try {
            // Example: old version 4 loses everything. Old version 10 keeps the favourite and read
            // tables, adds categoryId and migrates. Old version 14 skips the ALTER and only
            // migrates.
            if (oldVersion < 6) {
                resetTables(source);
            }

            else if (oldVersion < DATABASE_VERSION) {

                // DBFavourite, Favourite and DBRead are not dropped here, so they keep their
                // existing shape and rows.
                dropAllTables(source, false, false);
                createAllTables(source);
                DocumentDownloadTask.clearCache();

                // favourite_items tables from before version 13 lack the categoryId column
                if (oldVersion < 13) {
                    try {
                        // If the ALTER throws for any reason, the favourite table is dropped and
                        // recreated, and the stored favourites are lost.
                        db.execSQL("ALTER TABLE favourite_items ADD categoryId INT NOT NULL DEFAULT(0)");
                    }
                    catch (Exception ex) {
                        TableUtils.dropTable(source, DBFavourite.class, true);
                        TableUtils.createTableIfNotExists(source, DBFavourite.class);
                    }
                }

                // Runs after the rebuild, so DBFavourite already exists with its current columns.
                migrateFavourites(db, source, oldVersion, newVersion);

            }
        }
        catch (Exception ex) {
            // Any failure during the upgrade ends in a full reset that drops favourites and reads
            // as well.
            MallcommApplication.reportError(ex);
            resetTables(source);
        }
    }

    private void resetTables(ConnectionSource source) {
        try {
            // Tables dropped before a failure stay dropped, and the error is only reported.
            dropAllTables(source, true, true);
            createAllTables(source);
            DocumentDownloadTask.clearCache();
        } catch (SQLException e) {
            MallcommApplication.reportError(e);
        }
    }

    public RuntimeExceptionDao<Favourite, Integer> getFavouriteDao() {
        // Built on first call and cached. getRuntimeExceptionDao wraps the DAO so that
        // SQLExceptions come out as unchecked exceptions. These getters do no locking of their
        // own; DBRead calls them while holding the lock from getInstance.
        if (favouriteRuntimeDao == null) {
            favouriteRuntimeDao = getRuntimeExceptionDao(Favourite.class);
        }
        return favouriteRuntimeDao;
    }

    public RuntimeExceptionDao<StreamScl, Integer> getStreamSclDao() {
        if (streamSclRuntimeDao == null) {
            streamSclRuntimeDao = getRuntimeExceptionDao(StreamScl.class);
        }
        return streamSclRuntimeDao;
    }

    public RuntimeExceptionDao<Document, Integer> getDocumentDao() {
        if (documentRuntimeDao == null) {
            documentRuntimeDao = getRuntimeExceptionDao(Document.class);
        }
        return documentRuntimeDao;
    }

    public RuntimeExceptionDao<ProfileInfo, Integer> getProfileInfoDao() {
        if (profileInfoRuntimeDao == null) {
            profileInfoRuntimeDao = getRuntimeExceptionDao(ProfileInfo.class);
        }
        return profileInfoRuntimeDao;
    }

    public RuntimeExceptionDao<Notification, Integer> getNotificationDao() {
        if (notificationRuntimeDao == null) {
            notificationRuntimeDao = getRuntimeExceptionDao(Notification.class);
        }
        return notificationRuntimeDao;
    }

    public RuntimeExceptionDao<Badge, Integer> getBadgeDao() {
        if (badgeRuntimeDao == null) {
            badgeRuntimeDao = getRuntimeExceptionDao(Badge.class);
        }
        return badgeRuntimeDao;
    }

    public RuntimeExceptionDao<DBCategoryAccountConnection, Integer> getCategoryAccountDao() {
        if (categoryAccountRuntimeDao == null) {
            categoryAccountRuntimeDao = getRuntimeExceptionDao(DBCategoryAccountConnection.class);
        }
        return categoryAccountRuntimeDao;
    }

    public RuntimeExceptionDao<PolicyRecord, Integer> getItemTypeDao() {
        // Despite its name, this getter returns the DAO for PolicyRecord.
        if (itemTypeRuntimeDao == null) {
            itemTypeRuntimeDao = getRuntimeExceptionDao(PolicyRecord.class);
        }
        return itemTypeRuntimeDao;
    }

    public RuntimeExceptionDao<DBCategory, Integer> getCategoryDao() {
        if (categoryRuntimeDao == null) {
            categoryRuntimeDao = getRuntimeExceptionDao(DBCategory.class);
        }
        return categoryRuntimeDao;
    }

    public RuntimeExceptionDao<DBFavourite, Integer> getDbFavouriteDao() {
        if (dbFavouriteRuntimeDao == null) {
            dbFavouriteRuntimeDao = getRuntimeExceptionDao(DBFavourite.class);
        }
        return dbFavouriteRuntimeDao;
    }

    public RuntimeExceptionDao<DBItemJSON, Integer> getItemJsonDao() {
        if (itemJsonRuntimeDao == null) {
            itemJsonRuntimeDao = getRuntimeExceptionDao(DBItemJSON.class);
        }
        return itemJsonRuntimeDao;
    }

    public RuntimeExceptionDao<DBRead, Integer> getDbReadDao() {
        // Used by DBRead.find and DBRead.save.
        if (dbReadRuntimeDao == null) {
            dbReadRuntimeDao = getRuntimeExceptionDao(DBRead.class);
        }
        return dbReadRuntimeDao;
    }

    @Override
    public void close() {
        // release(this) leaves the hold count unchanged, and the unlock() after it gives back the
        // hold left by getInstance. close must therefore run on a thread holding the lock, or
        // ReentrantLock throws IllegalMonitorStateException.
        release(this);
        unlock();
        super.close();
        // The cached DAOs are cleared so their getters build new ones if this helper is used
        // again.
        streamDao = null;
        streamRuntimeDao = null;
        categoryHistoryDao = null;
        categoryHistoryRuntimeDao = null;
        favouriteDao = null;
        favouriteRuntimeDao = null;
        streamSclDao = null;
        streamSclRuntimeDao = null;
        readDao = null;
        readRuntimeDao = null;
        categoryDao = null;
        categoryRuntimeDao = null;
        categoryAccountDao = null;
        categoryAccountRuntimeDao = null;
        documentDao = null;
        documentRuntimeDao = null;
        profileInfoDao = null;
        profileInfoRuntimeDao = null;
        notificationDao = null;
        notificationRuntimeDao = null;
        badgeRuntimeDao = null;
        accountTimestampsDao = null;
        accountTimestampsRuntimeDao = null;
    }
}
