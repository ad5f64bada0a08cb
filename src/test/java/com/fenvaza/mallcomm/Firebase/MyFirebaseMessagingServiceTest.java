/*
 * Builds RemoteMessage objects from key/value pairs and passes them to a service created by
 * Robolectric while a signed-in main screen is up. What the service posted is read through the
 * shadow NotificationManager. The first test follows a valid message to its content intent and
 * delivers that intent to the running MainActivity. The second sends messages that must be
 * dropped, plus a tap with an unreadable payload. The third checks that a new token reaches the
 * backend store with the profile id and platform.
 */
package com.fenvaza.mallcomm.Firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvaza.mallcomm.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import app.screens.StreamDetailsFragment;
import backend.BackendServer;
import testsupport.AppTestSupport;

/** Push messages: a data message becomes a local notification whose tap opens its item; token registration. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    /**
     * Arguments alternate key and value: message("title", "X") adds one entry, title=X, and
     * message() adds none. An odd count would index past the end and throw.
     */
    private static RemoteMessage message(String... keyValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("1234@fcm.googleapis.com");
        for (int i = 0; i < keyValues.length; i += 2) builder.addData(keyValues[i], keyValues[i + 1]);
        return builder.build();
    }

    /**
     * The notification manager is application-wide, so the main activity serves as the context for
     * reading it.
     */
    private static ShadowNotificationManager notifications(Context context) {
        return Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void dataMessageBecomesNotificationWhoseTapOpensTheItem() {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // A complete message: appid 1, a title and body, and the category and stream ids of the
        // News item the tap should open.
        service.onMessageReceived(message("appid", "1", "title", "Car park", "message", "New barriers from Monday",
                "category_id", "1", "stream_id", "1002"));

        List<Notification> posted = notifications(main).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Car park", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("general", notification.getChannelId());

        // the user taps it while the app is open: the intent reaches the running main screen
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        // The content intent targets MainActivity itself, so with the app open the test hands it
        // to onNewIntent instead of starting a new activity.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        main.onNewIntent(tap);
        // First waits for the details fragment, then for the item's title, which may appear later
        // than the fragment.
        AppTestSupport.waitUntil(() -> AppTestSupport.fragment(main.getSupportFragmentManager(), StreamDetailsFragment.class) != null);
        AppTestSupport.waitUntil(() -> AppTestSupport.isTextShown(main.getWindow().getDecorView(), "New car park barriers"));
    }

    @Test
    public void messagesForOtherAppsOrWithoutTitleShowNothingAndABrokenTapIsIgnored() {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // Each message lacks something the service needs: it has a different appid, an appid that
        // is not a number, no appid, no title, or no data at all. None of them may post a
        // notification.
        service.onMessageReceived(message("appid", "2", "title", "Other app", "category_id", "1"));
        service.onMessageReceived(message("appid", "one", "title", "Bad app id"));
        service.onMessageReceived(message("title", "No app id"));
        service.onMessageReceived(message("appid", "1", "message", "No title"));
        service.onMessageReceived(message());
        assertTrue(notifications(main).getAllNotifications().isEmpty());

        // a tap whose payload cannot be read leaves the current screen as it is
        Object before = AppTestSupport.fragment(main.getSupportFragmentManager(), dashboard.DashboardFragment.class);
        // The PushNotification extra carries the payload as JSON text; here it is cut off so that
        // it cannot be parsed.
        Intent broken = new Intent(main, MainActivity.class).putExtra("PushNotification", "{not json");
        main.onNewIntent(broken);
        AppTestSupport.waitUntil(() -> true);
        // assertSame requires the very same dashboard fragment instance, so the tap must neither
        // replace nor recreate it.
        assertSame(before, AppTestSupport.fragment(main.getSupportFragmentManager(), dashboard.DashboardFragment.class));
        assertNull(AppTestSupport.fragment(main.getSupportFragmentManager(), StreamDetailsFragment.class));
    }

    @Test
    public void newTokenIsRegisteredForTheDevice() throws Exception {
        AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // Only the service call is made here; the device reaches the backend store asynchronously,
        // so the device list is polled.
        service.onNewToken("fcm-token-42");

        AppTestSupport.waitUntil(() -> BackendServer.store().devices().stream().anyMatch(d -> d.optString("token").equals("fcm-token-42")));
        JSONObject device = BackendServer.store().devices().stream().filter(d -> d.optString("token").equals("fcm-token-42")).findFirst().get();
        // 101 is the profile id the signed-in account has in the backend store, as the magic-link
        // test also expects.
        assertEquals(101, device.getInt("profileid"));
        assertEquals("android", device.getString("os"));
    }
}
