package data;

import com.fenvaza.mallcomm.DataBaseWithORM.DataBaseHelper;
import com.fenvaza.mallcomm.MallcommApplication;

/**
 * The app's database as a whole: opened once the account is known, emptied on logout.
 */
public class MallcommDatabase {

    /**
     * Created eagerly; there is only one instance.
     */
    private static final MallcommDatabase instance = new MallcommDatabase();

    public static MallcommDatabase getInstance() {
        return instance;
    }

    /**
     * Opens the helper of the current region, which creates any missing tables.
     */
    public void open() {
        // The helper is released straight away; it is fetched here only so the tables exist.
        DataBaseHelper.getInstance();
        DataBaseHelper.release();
    }

    /**
     * Drops every table, favourites and reads included, and creates them again empty.
     */
    public void clear() {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            dbHelper.dropAllTables(dbHelper.getConnectionSource(), true, true);
            dbHelper.createAllTables(dbHelper.getConnectionSource());
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            // Released in finally to balance getInstance whether or not dropping and creating
            // succeeded.
            DataBaseHelper.release();
        }
    }
}
