/*
 * Tests the award push path, using Firebase messaging under Robolectric. receive() hands an award
 * message to the messaging service, then returns the intent saved in the content intent of the
 * latest posted notification. A test passes that intent to onNewIntent to act as the tap. The test
 * instance subscribes to EventBus for AwardEvent and records award uuids; it registers after
 * sign-in and unregisters after each test. The second test pushes an award id that cannot be
 * loaded before a valid one.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvaza.mallcomm.Firebase.MyFirebaseMessagingService;
import com.fenvaza.mallcomm.MainActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.mallcommapp.petersoncos.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.awards.events.AwardEvent;
import testsupport.AppTestSupport;

/** The award push: received, the award is fetched and an AwardEvent posted; tapped, "you received an award". */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAwardPushTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    /**
     * A copy-on-write list, because events may be added on another thread while the test thread
     * reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(AwardEvent event) {
        events.add(event.getAward().getUuid());
    }

    @After
    public void unregister() {
        // EventBus.getDefault() is process-wide, so the instance is removed before the next test
        // builds a new one.
        EventBus.getDefault().unregister(this);
    }

    private Intent receive(Context context, String awardId) {
        // A fresh service for each message, with onMessageReceived called directly.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Only the sender and the data map are set. push_data carries the award id as JSON, for
        // example {"id":"aw-1"}.
        service.onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com")
                .addData("appid", "1").addData("title", "New award").addData("message", "You received an award")
                .addData("action", "award_details").addData("category_id", "8")
                .addData("push_data", "{\"id\":\"" + awardId + "\"}").build());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> posted = Shadows.shadowOf(manager).getAllNotifications();
        // The last notification is the one this message just posted, and the intent saved in its
        // pending intent is what a tap would deliver.
        return Shadows.shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
    }

    /** The shown dialog with this text (a centre alert may be open too). */
    private static android.view.View dialogShowing(String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The decor view is returned so callers can click inside it and read its width.
            if (dialog.isShowing() && AppTestSupport.isTextShown(dialog.getWindow().getDecorView(), text)) return dialog.getWindow().getDecorView();
        }
        return null;
    }

    @Test
    public void receivedAwardIsPostedAndItsTapShowsTheAward() {
        MainActivity main = AppTestSupport.mainScreen("carol@example.com", "Carol123");
        EventBus.getDefault().register(this);

        Intent tap = receive(main, "aw-1");
        AppTestSupport.waitUntil(() -> events.contains("aw-1"));

        // Delivering the saved intent to the running activity acts as the notification tap.
        main.onNewIntent(tap);
        String congratulations = main.getString(R.string.awards_received_congratulations);
        AppTestSupport.waitUntil(() -> dialogShowing(congratulations) != null);
        // A positive width shows that the dialog was laid out and not only added.
        assertTrue(dialogShowing(congratulations).getWidth() > 0);

        AppTestSupport.clickText(dialogShowing(congratulations), main.getString(R.string.awards_received_see_my_award));
        // The award's own description shows in the dialog that the see-award button opens.
        AppTestSupport.waitUntil(() -> dialogShowing("Covered the Saturday shift.") != null);
    }

    @Test
    public void anAwardThatCannotBeLoadedPostsNothingAndShowsNoDialog() {
        MainActivity main = AppTestSupport.mainScreen("carol@example.com", "Carol123");
        EventBus.getDefault().register(this);

        // The award that cannot be loaded is delivered first, so anything it produced is present
        // by the time aw-1 has arrived.
        main.onNewIntent(receive(main, "aw-404"));
        main.onNewIntent(receive(main, "aw-1"));

        String congratulations = main.getString(R.string.awards_received_congratulations);
        AppTestSupport.waitUntil(() -> events.contains("aw-1") && dialogShowing(congratulations) != null);
        // Equality with a one-element list shows that aw-404 posted nothing and aw-1 posted once.
        assertEquals(List.of("aw-1"), events);
        // Exactly one recorded dialog shows the congratulations text, so the award that failed to
        // load added none.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> AppTestSupport.isTextShown(d.getWindow().getDecorView(), congratulations)).count());
    }
}
