/*
 * Sets up the single notification channel and asks for the post-notifications permission.
 * ensureChannel creates or updates the channel on Android O and later and caches it in a static
 * field, so it touches the system once per process. requestPermission makes sure the channel
 * exists before asking, and on Android 13 and later it runs at most once per process.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

import permissions.Permission;
import permissions.PermissionRequest;
import permissions.PermissionRequester;

public class NotificationChannelHelper {
    /** The one channel of the app's notifications (pushes and scheduled notices). */
    public static final String CHANNEL_ID = "general";
    private static NotificationChannel channel;
    private static boolean permissionRequested;

    /**
     * Below TIRAMISU the method does nothing and the flag stays false, so each later call checks
     * again and again does nothing.
     */
    public static void requestPermission(final MainActivity activity) {
        if (permissionRequested) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ensureChannel(activity);
            final PermissionRequester requester = Permission.POST_NOTIFICATIONS.getRequester();
            // The user is not asked when the permission is already granted or permanently denied.
            if (!requester.isGranted(activity) && !requester.isPermanentlyDenied(activity)) {
                requester.request(activity, new PermissionRequest(410) {
                    @Override
                    public void onResult(String[] permissions, int[] grantResults) {
                        requester.isGranted(activity);
                    }
                });
            }
            // Set even when no request was made, so the check happens only once per process.
            permissionRequested = true;
        }
    }

    /**
     * Returns null below Android O or when no NotificationManager is available, and then later
     * calls try again. Once cached, the channel is returned without touching the system, so a
     * later change to app_name, for example after a language change, is not applied until the
     * process restarts.
     */
    public static NotificationChannel ensureChannel(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel == null) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
                int importance = 3; // same as IMPORTANCE_DEFAULT
                String name = MallcommApplication.getStringResource(R.string.app_name);
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                    notificationChannel.setDescription("");
                    notificationChannel.setShowBadge(true);
                } else {
                    notificationChannel.setName(name);
                    notificationChannel.setDescription("");
                }
                // Creating a channel with an id that already exists updates that channel instead
                // of adding a second one.
                notificationManager.createNotificationChannel(notificationChannel);
                channel = notificationChannel;
            }
        }
        return channel;
    }
}
