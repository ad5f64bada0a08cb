package com.fenvaza.mallcomm.DataBaseWithORM;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.MallcommApplication;

/**
 * Locally kept terms and conditions acceptance of a profile at a centre.
 */
@DatabaseTable(tableName = "profile_info")
public class ProfileInfo {

    @DatabaseField(generatedId = true)
    int id;

    /**
     * One row per profile and centre.
     */
    @DatabaseField(uniqueCombo = true)
    int profileId;

    @DatabaseField(uniqueCombo = true)
    int centreId;

    @DatabaseField
    public boolean confirmedTermsAndConditions;

    ProfileInfo() {}

    public ProfileInfo(int argProfileId, int argCentreId, boolean argConfirmed) {
        profileId = argProfileId;
        centreId = argCentreId;
        confirmedTermsAndConditions = argConfirmed;
    }

    public static ProfileInfo find(Context context, int argProfileId, int argCentreId) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance(context);
        try {
            QueryBuilder<ProfileInfo, Integer> queryBuilder = dbHelper.getProfileInfoDao().queryBuilder();
            queryBuilder.where().eq("profileId", argProfileId)
                    .and()
                    .eq("centreId", argCentreId);
            // Null both when nothing is stored and on error; callers cannot tell which.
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

    /**
     * Replaces a stored row for the same profile and centre.
     */
    public static void save(Context context, ProfileInfo info) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance(context);
        try {
            // A new object takes the stored row's id, so createOrUpdate updates that row instead
            // of inserting a second one.
            if (info.id == 0) {
                // find() makes its own getInstance()/unlock() pair, nested inside this one.
                ProfileInfo prev = find(context, info.profileId, info.centreId);
                if (prev != null)
                    info.id = prev.id;
            }
            dbHelper.getProfileInfoDao().createOrUpdate(info);
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
    }
}
