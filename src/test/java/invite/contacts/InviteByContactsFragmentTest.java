/*
 * Installs a fake contacts provider and opens the invite screens from the main screen's More menu.
 * Only the first of the two fake contacts has a phone number, so the SMS list shows one row and
 * the e-mail list shows two. One test checks that selecting the row and tapping Done sends an SMS
 * to the normalized number, with the app link in the body. Another checks that nothing loads or
 * starts until the contacts permission is granted. A third checks that "Get a link" puts the app's
 * web link on the clipboard.
 */
package invite.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.click;
import static testsupport.AppTestSupport.clickText;
import static testsupport.AppTestSupport.waitUntil;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import testsupport.AppTestSupport;

/** Invite by contacts over the device's contacts, and get a link. */
@RunWith(RobolectricTestRunner.class)
public class InviteByContactsFragmentTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    /** The device's contacts: Dan with a phone number and an e-mail address, Eve with an e-mail address only. */
    public static class DeviceContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers by URI: the contact list, one contact's phone numbers, and every other URI as
         * that contact's e-mail. The contact id is read from the first selection argument.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                // HAS_PHONE_NUMBER is 1 only for the first contact, which is why the SMS list is
                // expected to hold a single row.
                c.addRow(new Object[]{"1", "Dan Dale", 1});
                c.addRow(new Object[]{"2", "Eve Elm", 0});
                return c;
            }
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER});
                // Only contact 1 has a phone row; its normalized number is the one the SMS intent
                // must carry.
                if (args[0].equals("1")) c.addRow(new Object[]{"07700 900201", "+447700900201"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Email.DATA});
            // Every contact gets one e-mail address, which is why the e-mail list later shows two
            // rows.
            c.addRow(new Object[]{args[0].equals("1") ? "dan@example.com" : "eve@example.com"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The screen only reads from the provider, so the type lookup and the write methods
            // are stubs.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the more menu's entry, as a user does from the main screen. */
    private static void menuEntry(MainActivity main, String text) {
        // The entries aren't shown until the More menu is open, so the test waits for the wanted
        // text before tapping it.
        clickText(main.getWindow().getDecorView(), "More");
        waitUntil(() -> AppTestSupport.isTextShown(main.getWindow().getDecorView(), text));
        clickText(main.getWindow().getDecorView(), text);
    }

    private static MainActivity invite() {
        // Registers the fake under the real contacts authority so that the screen's queries reach
        // it; this has to happen before the screen opens.
        Robolectric.buildContentProvider(DeviceContacts.class).create(ContactsContract.AUTHORITY);
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        menuEntry(main, "Invite by contacts");
        // The invite screen counts as ready once its list view exists.
        waitUntil(() -> main.findViewById(R.id.feedList) != null);
        return main;
    }

    private static int rows(MainActivity main) {
        ListView list = main.findViewById(R.id.feedList);
        // A missing adapter counts as zero rows, as it does before the contacts have loaded.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void deviceContactsAreInvitedBySms() {
        // Granting before opening lets the contacts load at once, without a permission request.
        Shadows.shadowOf(MallcommApplication.getInstance()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = invite();
        waitUntil(() -> rows(main) == 1);

        AppTestSupport.views(main.findViewById(R.id.feedList), CheckBox.class).get(0).performClick();
        // Done's bottom edge must sit at or above the top of the bottom bar so that the bar
        // doesn't cover it. Both positions are in window coordinates, and index 1 holds y.
        int[] done = new int[2], bar = new int[2];
        main.findViewById(R.id.done_button).getLocationInWindow(done);
        main.getWindow().getDecorView().findViewWithTag("BottomBar").getLocationInWindow(bar);
        assertTrue(done[1] + main.findViewById(R.id.done_button).getHeight() <= bar[1]);
        click(main.findViewById(R.id.done_button));
        Intent sms = Shadows.shadowOf(main).getNextStartedActivity();
        // The sms: URI uses the normalized number, not the displayed one.
        assertEquals(Uri.parse("sms:+447700900201"), sms.getData());
        assertTrue(sms.getStringExtra("sms_body").endsWith(MainActivity.getLinkUrl()));

        // The e-mail tab lists both contacts, since each has an address.
        clickText(main.getWindow().getDecorView(), main.getString(R.string.email));
        waitUntil(() -> rows(main) == 2);
    }

    @Test
    public void contactsLoadOnceThePermissionIsGranted() {
        MainActivity main = invite();
        // Without the permission the screen asks for it rather than querying, so the list stays
        // empty.
        assertEquals(Manifest.permission.READ_CONTACTS, Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, rows(main));
        // Done before the contacts have loaded starts nothing
        Shadows.shadowOf(main).clearNextStartedActivities();
        click(main.findViewById(R.id.done_button));
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        Shadows.shadowOf(MallcommApplication.getInstance()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Robolectric doesn't deliver the permission result by itself, so after granting, the
        // result is passed to the activity directly with code 500.
        main.onRequestPermissionsResult(500, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> rows(main) == 1);
    }

    @Test
    public void getALinkCopiesTheAppLink() {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        menuEntry(main, "Get a link");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected link is the web app URL, then "/app/links/", then the app id; the
        // clipboard's first item must match it exactly.
        assertEquals(main.getString(R.string.url_web_app) + "/app/links/" + main.getResources().getInteger(R.integer.appid),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
