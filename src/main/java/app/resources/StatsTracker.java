/*
 * Logs app launches with a running count, and logs opened push notifications through an instance
 * bound to one notification.
 */
package app.resources;

import android.app.Activity;
import android.content.Intent;

import com.fenvaza.mallcomm.Helpers.Logger;

import notifications.PushNotification;

/**
 * Counts app launches and notifications that were opened.
 */
public class StatsTracker {
    private static final String TAG = "Stats";
    /**
     * Static count shared by all callers, starting from zero in each process.
     */
    private static int launchCount = 0;

    private final PushNotification notification;

    private StatsTracker(PushNotification notification) {
        this.notification = notification;
    }

    public static synchronized void trackLaunch(Activity activity) {
        // Incremented under the class lock because the method is static synchronized, so
        // concurrent launches do not lose counts.
        launchCount++;
        Intent intent = activity.getIntent();
        Logger.log(TAG, "launch " + launchCount + (intent != null ? " " + intent.getAction() : ""));
    }

    public static StatsTracker forNotification(PushNotification notification) {
        return new StatsTracker(notification);
    }

    public void track() {
        // A tracker built for a null notification logs nothing.
        if (notification != null) {
            Logger.log(TAG, "notification opened " + notification.pushNotificationId);
        }
    }
}
