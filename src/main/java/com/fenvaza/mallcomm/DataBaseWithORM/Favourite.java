package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * Favourites table of older versions, read once to move its rows into DBFavourite.
 */
@DatabaseTable(tableName = "favourites")
public class Favourite {

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField
    int profileid;

    @DatabaseField
    int streamid;

    /**
     * Stored as an int flag, not a boolean.
     */
    @DatabaseField
    int favourite;

    Favourite() {}

    public static List<Favourite> getAll(RuntimeExceptionDao<Favourite, Integer> dao) {
        // No getInstance()/unlock() here; RuntimeExceptionDao throws unchecked on failure instead
        // of reporting.
        return dao.queryForAll();
    }
}
