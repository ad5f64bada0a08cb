/*
 * The profile screen is checked against the backend: a name edit survives logout and login, the
 * register-for-another-store button opens the centre search, and the password dialog refuses a
 * wrong old password and a mismatched retype before accepting a good change. A gallery image
 * picked for the avatar must end up with a profile URL on the server. profile() opens the screen
 * for alice in every test, and passwordDialog fills and submits the change dialog.
 */
package app.profile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.click;
import static testsupport.AppTestSupport.waitUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.LogoutActivity;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.SearchCentreActivity;
import com.mallcommapp.petersoncos.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import apiresponse.ApiResponse;
import app.api.ApiEndpoints;
import app.invite.ActionType;
import com.fenvaza.mallcomm.MenuVisibility;
import testsupport.AppTestSupport;

/** My profile: edits saved on the server, the password change and its checks, the avatar from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileFragmentTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    /**
     * This signs alice in, runs the MY_PROFILE action, and returns once the name field is both
     * present and shown.
     */
    private static MainActivity profile() {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        ActionType.MY_PROFILE.performPlain(new NavigationTarget(), null, 0, 0);
        waitUntil(() -> main.findViewById(R.id.nameEditText) != null && main.findViewById(R.id.nameEditText).isShown());
        return main;
    }

    @Test
    public void anEditedNameIsSavedAndReadBackAfterTheNextLogin() {
        MainActivity main = profile();
        assertEquals("Alice", ((EditText) main.findViewById(R.id.nameEditText)).getText().toString());
        ((EditText) main.findViewById(R.id.nameEditText)).setText("Alicia");
        // The save is triggered by calling the fragment's Done menu action directly rather than
        // through a menu item.
        AppTestSupport.fragment(main.getSupportFragmentManager(), MyProfileFragment.class).onMenuAction(MenuVisibility.MenuAction.Done);
        // ProfileHelper's cached profile updates once the save completes; waiting for it keeps the
        // logout below from racing the save.
        waitUntil(() -> "Alicia".equals(ProfileHelper.getInstance().profile.firstName));

        // Clearing the session and logging in again makes the name come back from the server
        // rather than from memory.
        LogoutActivity.clearSession();
        AppTestSupport.login("alice@example.com", "Passw0rd!");
        assertEquals("Alicia", ProfileHelper.getInstance().profile.firstName);
        // the phone's country picker starts at the centre's country, not the library's default
        assertTrue(ProfileHelper.getInstance().profile.phone.startsWith("+44"));
    }

    @Test
    public void registerForAnotherStoreOpensTheCentreSearch() {
        MainActivity main = profile();
        waitUntil(() -> main.findViewById(R.id.registerForAnotherStore).isShown());
        click(main.findViewById(R.id.registerForAnotherStore));
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SearchCentreActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read with a default of 0, so a missing extra fails the assertion.
        assertEquals(2, next.getIntExtra("register_mode", 0));
    }

    /**
     * This opens the dialog from the password button, finds it by its title string, fills the old,
     * new and retype fields, and presses the positive button. The dialog is returned so callers
     * can check whether it stayed open and which field shows an error.
     */
    private static AlertDialog passwordDialog(MainActivity main, String old, String fresh, String again) {
        click(main.findViewById(R.id.passwordButton));
        Dialog dialog = AppTestSupport.shownDialog(main.getString(R.string.pref_title_password));
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.edit_old)).setText(old);
        ((EditText) dialog.findViewById(R.id.edit_new)).setText(fresh);
        ((EditText) dialog.findViewById(R.id.edit_retype)).setText(again);
        click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
        return (AlertDialog) dialog;
    }

    @Test
    public void thePasswordChangeChecksTheFieldsThenTakesTheNewPassword() {
        MainActivity main = profile();
        AlertDialog wrongOld = passwordDialog(main, "nope", "Newpass123", "Newpass123");
        // A refused change keeps the dialog open with the error on the old-password field.
        assertTrue(wrongOld.isShowing());
        assertEquals(main.getString(R.string.error_incorrect_password), ((EditText) wrongOld.findViewById(R.id.edit_old)).getError());
        wrongOld.dismiss();

        AlertDialog mismatch = passwordDialog(main, "Passw0rd!", "Newpass123", "Newpass124");
        assertTrue(mismatch.isShowing());
        assertNotNull(((EditText) mismatch.findViewById(R.id.edit_retype)).getError());
        mismatch.dismiss();

        AlertDialog good = passwordDialog(main, "Passw0rd!", "Newpass123", "Newpass123");
        // A valid change closes the dialog, and a success dialog follows.
        assertFalse(good.isShowing());
        waitUntil(() -> AppTestSupport.shownDialog(main.getString(R.string.password_changed_success)) != null);

        LogoutActivity.clearSession();
        // After the change the old password no longer logs in, since login returns null, and the
        // new one does.
        assertNull(AppTestSupport.login("alice@example.com", "Passw0rd!"));
        assertNotNull(AppTestSupport.login("alice@example.com", "Newpass123"));
    }

    @Test
    public void anImageFromTheGalleryBecomesTheAvatar() throws Exception {
        MainActivity main = profile();
        // CAMERA is granted before the avatar tap, so the picture flow runs with that permission
        // in place.
        Shadows.shadowOf(MallcommApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        click(main.findViewById(R.id.profile_image));
        Dialog options = AppTestSupport.shownDialog(main.getString(R.string.avatar_choose_image));
        click(options.findViewById(R.id.chooseTextView));

        // A real 40×40 PNG is written to the cache directory so that the URI handed back below
        // points to a readable image.
        File picked = new File(main.getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This takes the for-result request the "choose" option started, then answers it with
        // RESULT_OK and the file URI as data, as a gallery picker would.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(main).getNextStartedActivityForResult();
        Shadows.shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The avatar counts as saved once the avatar API returns an object with a non-empty
        // profile_url.
        waitUntil(() -> {
            ApiResponse response = ApiEndpoints.AvatarApi.getAvatar(0).getResult();
            JSONObject avatar = response.getResultObject();
            return avatar != null && !avatar.optString("profile_url").isEmpty();
        });
    }
}
