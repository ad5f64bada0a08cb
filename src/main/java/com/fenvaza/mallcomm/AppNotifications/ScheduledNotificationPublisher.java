/*
 * Schedules a notification by setting a wake-up alarm for a broadcast back to this receiver,
 * carrying the id and the notification as extras, and records a handle in a static map keyed by
 * id. When the broadcast arrives, onReceive posts the notification under that id, removes the
 * handle and runs its onFired callback. Every access to the map is synchronized on the map.
 */
package com.fenvaza.mallcomm.AppNotifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.fenvaza.mallcomm.MallcommApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import app.util.Timestamp;

/**
 * Sets an alarm per local notification and posts the notification when the alarm fires.
 */
public class ScheduledNotificationPublisher extends BroadcastReceiver {
    private static final String EXTRA_ID = "notification_id";
    private static final String EXTRA_NOTIFICATION = "notification";

    private static final Map<String, ScheduledNotification> pending = new HashMap<>();

    /**
     * Returns null when no alarm could be set.
     */
    public static ScheduledNotification scheduleNotification(String id, Notification notification, Timestamp time, Consumer<ScheduledNotification> onFired) {
        try {
            Context context = MallcommApplication.getInstance();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                return null;
            }

            Intent intent = new Intent(context, ScheduledNotificationPublisher.class);
            intent.putExtra(EXTRA_ID, id);
            intent.putExtra(EXTRA_NOTIFICATION, notification);

            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            // The request code comes from the id's hash, with FLAG_UPDATE_CURRENT, so scheduling
            // the same id again reuses the pending intent with the new extras, the alarm is
            // replaced and the map entry is overwritten.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id.hashCode(), intent, flags);
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when due.
            alarmManager.set(AlarmManager.RTC_WAKEUP, time.getMillis(), pendingIntent);

            ScheduledNotification scheduled = new ScheduledNotification(id, pendingIntent, onFired);
            synchronized (pending) {
                pending.put(id, scheduled);
            }
            return scheduled;
        } catch (Exception e) {
            MallcommApplication.reportError(e);
            return null;
        }
    }

    static void forget(ScheduledNotification scheduled) {
        synchronized (pending) {
            if (pending.get(scheduled.id) == scheduled) {
                pending.remove(scheduled.id);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra(EXTRA_ID);
        Notification notification = intent.getParcelableExtra(EXTRA_NOTIFICATION);
        // Broadcasts that lack either extra are ignored.
        if (id == null || notification == null) {
            return;
        }

        // The id is the tag with a fixed 0, so a later notification with the same id replaces the
        // one shown.
        NotificationManagerCompat.from(context).notify(id, 0, notification);

        ScheduledNotification scheduled;
        synchronized (pending) {
            scheduled = pending.remove(id);
        }
        // The handle is gone if it was cancelled or the process restarted and cleared the static
        // map; then the callback is skipped.
        if (scheduled != null && scheduled.onFired != null) {
            scheduled.onFired.accept(scheduled);
        }
    }
}
