package com.fenvaza.mallcomm.DataBaseWithORM;

import androidx.core.app.NotificationManagerCompat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.List;

/**
 * A shown notification about a stream, so it can be withdrawn once the stream is gone.
 */
@DatabaseTable(tableName = "notifications")
public class Notification {

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField
    int profileId;

    @DatabaseField
    int localId;

    @DatabaseField
    int streamId;

    @DatabaseField
    int notificationId;

    Notification() {}

    /**
     * Cancels the notifications shown for the stream and forgets them.
     */
    public static void cancel(int argProfileId, int argLocalId, int argStreamId) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            QueryBuilder<Notification, Integer> queryBuilder = dbHelper.getNotificationDao().queryBuilder();
            queryBuilder.where().eq("profileId", argProfileId)
                    .and()
                    .eq("localId", argLocalId)
                    .and()
                    .eq("streamId", argStreamId);
            // One query result is used both to cancel and to delete, so the same rows are
            // affected.
            List<Notification> rows = queryBuilder.query();
            NotificationManagerCompat manager = NotificationManagerCompat.from(MallcommApplication.getInstance());
            for (Notification row : rows) {
                // Cancelling an id that is no longer shown has no effect.
                manager.cancel(row.notificationId);
            }
            // Rows are removed after cancelling; an error earlier is reported and leaves the rows
            // stored.
            dbHelper.getNotificationDao().delete(rows);
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
    }
}
