/*
 * Exercises the action buttons on an item's details screen against the test backend. Each test
 * signs in, opens a category list from the dashboard, taps an item's row and then drives one
 * action. Results are checked in one of three ways: read back from the server through the app's
 * own API calls, found in the dialogs Robolectric recorded, or taken from the intents the activity
 * started. Some tests first put extra content items into the backend store so that the News list
 * shows them. The only shared state is the main field, which openDetails sets and which screen()
 * needs.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.click;
import static testsupport.AppTestSupport.clickRow;
import static testsupport.AppTestSupport.clickText;
import static testsupport.AppTestSupport.isTextShown;
import static testsupport.AppTestSupport.views;
import static testsupport.AppTestSupport.waitUntil;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.WebViewActivity;
import com.fenvaza.mallcomm.views.QRCodeView;
import com.fenvaza.mallcomm.views.ToggleImageView;
import com.mallcommapp.petersoncos.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiEndpoints;
import app.model.ContentItem;
import app.model.ItemReview;
import app.model2.RsvpStatus;
import backend.BackendServer;
import testsupport.AppTestSupport;

/** The action buttons of item details: RSVP, QR code, review, poll answers, dial, web link and calendar. */
@RunWith(RobolectricTestRunner.class)
public class FeedItemActionsTest {

    /**
     * Every test depends on the backend from this rule, because sign-in, the lists and the
     * read-backs all go to it.
     */
    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    /**
     * openDetails sets this field, and it stays null until then, so screen() must not be called
     * before openDetails.
     */
    private MainActivity main;

    /**
     * Text lookups and clicks are scoped to the content frame, so text that appears only in
     * dialogs is not matched here.
     */
    private View screen() {
        return main.findViewById(R.id.contentFrame);
    }

    /** Opens the item from the category's list on the dashboard and waits for the given text of its details. */
    private void openDetails(String category, String title, String detailsText) {
        // Signs in afresh and replaces main. Each wait guards the next click, because lists and
        // details appear only after they load.
        main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        waitUntil(() -> isTextShown(screen(), category));
        clickText(screen(), category);
        waitUntil(() -> isTextShown(screen(), title));
        clickRow(screen(), title);
        waitUntil(() -> isTextShown(screen(), detailsText));
    }

    /** Waits for the dialog showing the text (the app's own alerts may show beside it). */
    private static Dialog shownDialog(String text) {
        // waitUntil only reports the condition, so the dialog is looked up a second time once it
        // is present.
        waitUntil(() -> AppTestSupport.shownDialog(text) != null);
        return AppTestSupport.shownDialog(text);
    }

    @Test
    public void anRsvpSentFromTheDialogIsKept() throws Exception {
        // The details text that is awaited is the RSVP label itself, so the button can be tapped
        // as soon as the wait ends.
        openDetails("Events", "Summer fair", "RSVP");
        clickText(screen(), "RSVP");
        // The dialog is matched by its prompt string resource because other alerts may be showing
        // beside it.
        Dialog dialog = shownDialog(main.getString(R.string.rsvp_comment_below));
        ((EditText) dialog.findViewById(R.id.edit_comments)).setText("Two of us");
        click(dialog.findViewById(R.id.button_rsvp_add));
        // The server is read back only after the dialog has closed.
        waitUntil(() -> !dialog.isShowing());

        // The item is built from just an id and a publish date, which is all the attending query
        // is given here. Id 1003 is the Summer fair event opened above.
        ContentItem event = new ContentItem(new JSONObject("{\"id\": 1003, \"publishdate\": \"2024-05-04 09:00:00\"}"));
        // execute() runs the call synchronously, so the value is ready for the assertions.
        RsvpStatus status = ApiEndpoints.EventApi.getSingleAttending(event).execute().getValue();
        assertTrue(status.isAttending());
        assertEquals("Two of us", status.getComment());
    }

    @Test
    public void anRsvpThatCannotReachTheServerShowsTheStatus() {
        openDetails("Events", "Summer fair", "RSVP");
        // The server is stopped after the details have loaded, so only the RSVP tap meets a server
        // that cannot be reached.
        BackendServer.stop();
        clickText(screen(), "RSVP");
        // Without a connection the dialog carries the no-internet message, and the empty EditText
        // list shows that no comment form is offered.
        Dialog dialog = shownDialog(main.getString(R.string.no_internet_connection_msg));
        assertTrue(views(dialog.getWindow().getDecorView(), EditText.class).isEmpty());
    }

    @Test
    public void theQrCodeDialogShowsTheCodeTheServerMadeForTheUser() {
        openDetails("Offers", "20% off coffee", "Show voucher");
        clickText(screen(), "Show voucher");
        Dialog dialog = shownDialog("20% off coffee");
        QRCodeView code = views(dialog.getWindow().getDecorView(), QRCodeView.class).get(0);
        // Checks that the alpha of the first text view's colour is above zero, so the offer title
        // is not drawn transparent.
        assertTrue(Color.alpha(views(dialog.getWindow().getDecorView(), TextView.class).get(0).getCurrentTextColor()) > 0);
        // Only the prefix of the payload is checked. The full value is passed as the message, so a
        // failure shows it.
        assertTrue(code.qrData, code.qrData.startsWith("RIVERSIDE|p-101-alice|S1004|offer20|"));
        // Drawing once into a throwaway 1x1 bitmap makes the view render. The code image arrives
        // later as its background, which is why it is awaited.
        code.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        waitUntil(() -> code.getBackground() != null);
        Bitmap drawn = ((BitmapDrawable) code.getBackground()).getBitmap();
        // The buffer holds width times height values and is read with a stride equal to the width,
        // one row after another. Any pure black pixel shows that code modules were drawn.
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        assertTrue(Arrays.stream(pixels).anyMatch(p -> p == Color.BLACK));
    }

    @Test
    public void aReviewSubmittedFromTheDialogIsKept() throws Exception {
        // Adds a News item whose configs hold a single review action titled Rate it, so this item
        // exists only for this test.
        BackendServer.store().putContent(new JSONObject("{\"id\": 1013, \"categoryid\": 1, \"stream_type\": \"news\", \"title\": \"New food court\","
                + " \"subtitle\": \"Level 1\", \"publishdate\": \"2024-06-01 09:00:00\", \"configs\": {\"action_items\": ["
                + "{\"id\": 8, \"key\": \"review\", \"type\": \"segue_stream_review\", \"title\": \"Rate it\"}]}}"));
        openDetails("News", "New food court", "Rate it");
        // the app also prompts for reviews of its own (reviews/alert): keep that prompt out of the way
        ApiEndpoints.ReviewApi.dismissReview(1001).execute();
        // A copy of the dialogs shown so far. The review dialog is the new one that is showing and
        // has a rating view.
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        clickText(screen(), "Rate it");
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> !before.contains(d) && d.isShowing() && d.findViewById(R.id.ratingView) != null));
        // Repeats the wait's filter to take the dialog that the wait found.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> !before.contains(d) && d.isShowing() && d.findViewById(R.id.ratingView) != null).findFirst().get();
        List<ToggleImageView> stars = views(dialog.findViewById(R.id.ratingView), ToggleImageView.class);
        // Index 3 is the fourth star, which gives the rating of 4 asserted below.
        click(stars.get(3));
        ((EditText) dialog.findViewById(R.id.edit_comments)).setText("Good choice");
        click(dialog.findViewById(R.id.button_submit));
        waitUntil(() -> !dialog.isShowing());

        // The review is read back by the id 1013 of the item stored above.
        ItemReview kept = ApiEndpoints.ReviewApi.getStream(1013).execute().getValue();
        assertEquals(4, kept.rating);
        assertEquals("Good choice", kept.comment);
    }

    @Test
    public void aPollAnswerShowsItsReply() throws Exception {
        // A poll item: button_yes and button_no give the answer labels, and the matching _response
        // fields give the reply shown after a tap.
        BackendServer.store().putContent(new JSONObject("{\"id\": 1011, \"categoryid\": 1, \"stream_type\": \"news\", \"title\": \"Late opening?\","
                + " \"subtitle\": \"Quick poll\", \"publishdate\": \"2024-06-01 09:00:00\", \"button_yes\": \"Yes please\", \"button_no\": \"No thanks\","
                + " \"button_yes_response\": \"Thanks, noted.\", \"button_no_response\": \"Fine, noted.\"}"));
        openDetails("News", "Late opening?", "Yes please");
        clickText(screen(), "Yes please");
        // Finding the reply dialog is the whole check for this test.
        shownDialog("Thanks, noted.");
    }

    @Test
    public void dialWebLinkAndCalendarActionsHandTheirValueOn() throws Exception {
        // One News item with three actions: a dial action with a phone number, a web action with a
        // URL on the local backend, and a calendar action with a title and a UTC start.
        BackendServer.store().putContent(new JSONObject("{\"id\": 1012, \"categoryid\": 1, \"stream_type\": \"news\", \"title\": \"Car wash\","
                + " \"subtitle\": \"Level 2\", \"publishdate\": \"2024-06-01 09:00:00\", \"configs\": {\"action_items\": ["
                + "{\"id\": 5, \"key\": \"call\", \"type\": \"segue_dial\", \"title\": \"Call us\", \"data\": {\"value\": \"01234 567890\"}},"
                + "{\"id\": 6, \"key\": \"web\", \"type\": \"segue_web_action\", \"title\": \"Book online\", \"data\": {\"value\": \"http://127.0.0.1:8765/web_app/carwash\"}},"
                + "{\"id\": 7, \"key\": \"cal\", \"type\": \"segue_add_to_calendar\", \"title\": \"Add to calendar\", \"data\": {\"title\": \"Car wash\", \"start\": \"2030-07-20T10:00:00Z\"}}]}}"));
        openDetails("News", "Car wash", "Call us");
        // Drains the started-activity queue so that each getNextStartedActivity below returns the
        // intent of the tap just before it.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts are not this test's
        }

        clickText(screen(), "Call us");
        Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is placed in the tel: URI exactly as stored, space included.
        assertEquals("tel:01234 567890", dial.getData().toString());

        clickText(screen(), "Book online");
        Intent web = Shadows.shadowOf(main).getNextStartedActivity();
        // The web action opens the app's own WebViewActivity, not an outside browser.
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());

        // Robolectric's package manager starts with nothing that resolves this action and data, so
        // a calendar activity is registered for the insert intent.
        Intent insert = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
        ResolveInfo calendarApp = new ResolveInfo();
        calendarApp.activityInfo = new ActivityInfo();
        calendarApp.activityInfo.packageName = "calendar.app";
        calendarApp.activityInfo.name = "calendar.app.EditEvent";
        Shadows.shadowOf(main.getPackageManager()).addResolveInfoForIntent(insert, calendarApp);
        clickText(screen(), "Add to calendar");
        Intent event = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        // The event title extra carries the title from the action's data.
        assertEquals("Car wash", event.getStringExtra(CalendarContract.Events.TITLE));
    }
}
