/*
 * Handle for one scheduled local notification, sharing its pending intent with the publisher's
 * registry. cancel clears the alarm and the intent, then drops the handle from the registry; the
 * publisher reads onFired when the alarm broadcast arrives.
 */
package com.fenvaza.mallcomm.AppNotifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.fenvaza.mallcomm.MallcommApplication;

import java.util.function.Consumer;

/**
 * A local notification waiting for its alarm; cancel() removes the alarm before it fires.
 */
public class ScheduledNotification {
    final String id;
    final PendingIntent pendingIntent;
    final Consumer<ScheduledNotification> onFired;

    ScheduledNotification(String id, PendingIntent pendingIntent, Consumer<ScheduledNotification> onFired) {
        this.id = id;
        this.pendingIntent = pendingIntent;
        this.onFired = onFired;
    }

    public String getId() {
        return id;
    }

    public void cancel() {
        AlarmManager alarmManager = (AlarmManager) MallcommApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        // Without an alarm service the intent is still cancelled and the entry forgotten.
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        pendingIntent.cancel();
        // forget removes the entry only if it is still this handle, so cancelling a replaced
        // handle leaves the newer schedule registered.
        ScheduledNotificationPublisher.forget(this);
    }
}
