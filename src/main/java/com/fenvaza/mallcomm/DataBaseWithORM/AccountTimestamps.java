package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Table of older versions that is still created and dropped with the others; nothing reads it.
 */
@DatabaseTable(tableName = "account_timestamps")
public class AccountTimestamps {

    @DatabaseField(generatedId = true)
    int id;

    /**
     * ORMLite needs a no-argument constructor to build rows.
     */
    AccountTimestamps() {}
}
