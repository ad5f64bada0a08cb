/*
 * Simulates a portfolio push. The open store id is written to preferences before sign-in, and the
 * messaging service receives a data message naming a category. The notification's saved intent is
 * then handed to the main activity as a new intent. A category owned by the other store must bring
 * up a dialog naming the push title and that store, and declining leaves the stored id unchanged.
 * A category the open store can see must open its list screen with no dialog.
 */
package notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.fenvaza.mallcomm.Firebase.MyFirebaseMessagingService;
import com.fenvaza.mallcomm.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.screens.ItemsListFragment;
import testsupport.AppTestSupport;

/** A portfolio push names a category; when the open account cannot see it, the user is asked which account to open it in. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioSwitchDialogTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    /** Signs alice in to one of her two stores (11: manager, 12: staff) and taps a portfolio push for the category. */
    private static MainActivity tapPortfolioPush(int localId, int categoryId) {
        // commit() writes synchronously, so sign-in on the next line already reads the chosen
        // store id.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit().putInt("localid", localId).commit();
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        // setupService creates the service so that onMessageReceived runs as it does for a
        // delivered push. Every value the notification needs travels in the data map, with an
        // empty action inside push_data.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com")
                .addData("appid", "1").addData("title", "Fire drill").addData("message", "Thursday at 10:00")
                .addData("action", "portfolio_notification").addData("category_id", String.valueOf(categoryId))
                .addData("push_data", "{\"action\":\"\"}").build());
        // Takes the first notification posted to the notification manager.
        Notification notification = Shadows.shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The shadow keeps the intent the pending intent wraps, so passing it to onNewIntent acts
        // as the user's tap on the notification.
        main.onNewIntent(Shadows.shadowOf(notification.contentIntent).getSavedIntent());
        return main;
    }

    private static boolean switchDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The switch dialog is recognised by its buttons container, so other dialogs don't count.
        return dialog != null && dialog.isShowing() && dialog.findViewById(com.mallcommapp.petersoncos.R.id.buttons) != null;
    }

    @Test
    public void pushForAnotherAccountAsksWhereToOpenIt() {
        // Signed in to store 12, with a push for category 9, which belongs to the other store.
        MainActivity main = tapPortfolioPush(12, 9);

        AppTestSupport.waitUntil(PortfolioSwitchDialogTest::switchDialogShown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = AppTestSupport.views(dialog.getWindow().getDecorView(), TextView.class).get(0).getText().toString();
        // The message joins the push title with the name of the store that owns the category.
        assertEquals("Fire drill is for your store Harbour Coffee. Switch to it to open the notification?", message);

        AppTestSupport.clickText(dialog.getWindow().getDecorView(), "Not now");
        assertFalse(dialog.isShowing());
        // "Not now" closes the dialog without switching, so 12 is still the stored id.
        assertEquals(12, main.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).getInt("localid", 0));
    }

    @Test
    public void pushForTheOpenAccountOpensItsCategoryWithoutAsking() {
        MainActivity main = tapPortfolioPush(11, 1);

        // Category 1 is visible to store 11, so the push opens an items list directly.
        AppTestSupport.waitUntil(() -> AppTestSupport.fragment(main.getSupportFragmentManager(), ItemsListFragment.class) != null);
        assertFalse(switchDialogShown());
    }
}
