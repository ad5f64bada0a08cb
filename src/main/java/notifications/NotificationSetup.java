package notifications;

import android.content.Context;

import app.notification.NotificationChannelHelper;

/**
 * The name NotificationsManager uses for the notification channel set-up, which is
 * NotificationChannelHelper.ensureChannel.
 */
public class NotificationSetup {
    public static void init(Context context) {
        // All the work is done by ensureChannel; this adds nothing of its own.
        NotificationChannelHelper.ensureChannel(context);
    }
}
