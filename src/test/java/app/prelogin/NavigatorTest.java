/*
 * This test drives the registration wizard from the intro screen's register button through the
 * e-mail, channel, profile and password steps. next() builds each step as an activity from the
 * intent the previous screen started, after waiting for that intent to appear. field() and box()
 * find inputs by their field key, and tap() sends real touch events through the window. Each step
 * is first given input it must refuse, and the test checks that no next screen starts. At the end
 * the new account must be able to log in, and the backend store must hold the marketing choice.
 */
package app.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.intro.IntroActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationChannelTypeActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationEmailActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationPasswordPoliciesActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationProfileActivity;
import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

import testsupport.AppTestSupport;

/** The registration wizard as the intro screen starts it, from its e-mail step, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    /**
     * The search covers the whole decor view; views with no field attached are skipped, and a
     * missing key fails the test with an AssertionError.
     */
    private static FieldView field(Activity activity, String key) {
        for (FieldView view : AppTestSupport.views(activity.getWindow().getDecorView(), FieldView.class)) {
            if (view.getField() != null && key.equals(view.getField().getKey())) return view;
        }
        throw new AssertionError("no field " + key);
    }

    /** The step the previous screen opened, once the data it needs has loaded. */
    private static <T extends Activity> T next(Activity from, Class<T> step) {
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then takes it,
        // so a later call sees only intents started after it.
        AppTestSupport.waitUntil(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(step.getName(), intent.getComponent().getClassName());
        // The step is built from the very intent the previous screen sent, so any extras it
        // carries reach the new activity, and setup() takes it to the resumed state.
        return Robolectric.buildActivity(step, intent).setup().get();
    }

    /** A finger's tap on the middle of the view, scrolled into sight first, as the window hands it down. */
    private static void tap(Activity activity, View view) {
        // With immediate set to true, scrolling happens before the location is read, so the
        // coordinates below are those of the view after the scroll.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For a 200×40 view placed at (0,100) in the window, the tap lands at (100,120).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // Down and up at the same point, 50 ms apart, are dispatched from the decor view, so every
        // parent's touch handling runs, unlike a direct performClick.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the click that the view posts after the up event.
        ShadowLooper.idleMainLooper();
    }

    /** The box of a checkbox field's row. */
    private static View box(Activity activity, String key) {
        // The checkbox lives in the field view's parent row under the id checkBox, not inside the
        // FieldView itself.
        return ((View) field(activity, key).getParent()).findViewById(R.id.checkBox);
    }

    private static void clickContinue(Activity activity) {
        AppTestSupport.click(activity.findViewById(R.id.prelogin_continue));
    }

    @Test
    public void theWizardRefusesARegisteredEmailAndAWeakPasswordThenRegistersWithTheTickedBoxes() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        AppTestSupport.click(intro.findViewById(R.id.prelogin_register));

        RegistrationEmailActivity email = next(intro, RegistrationEmailActivity.class);
        field(email, "email").setText("alice@example.com");
        clickContinue(email);
        // An address that is already registered must bring up the "e-mail registered" dialog
        // instead of the next step.
        AppTestSupport.waitUntil(() -> AppTestSupport.shownDialog(email.getString(R.string.prelogin_email_registered)) != null);
        // A null here means the refused e-mail started no activity.
        assertNull(Shadows.shadowOf(email).getNextStartedActivity());
        field(email, "email").setText("erin@harbourcoffee.example");
        clickContinue(email);

        RegistrationChannelTypeActivity channels = next(email, RegistrationChannelTypeActivity.class);
        clickContinue(channels);
        // Continuing with no channel chosen shows a dialog and starts no step.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Shadows.shadowOf(channels).getNextStartedActivity());
        View retail = field(channels, "tenants_retail");
        // The channel is chosen by clicking the row that holds the field, not the field view
        // itself.
        AppTestSupport.click((View) retail.getParent());
        clickContinue(channels);

        RegistrationProfileActivity profile = next(channels, RegistrationProfileActivity.class);
        field(profile, "firstname").setText("Erin");
        field(profile, "lastname").setText("Eddy");
        clickContinue(profile);

        RegistrationPasswordPoliciesActivity password = next(profile, RegistrationPasswordPoliciesActivity.class);
        field(password, "password_new").setText("erin");
        field(password, "password_confirm").setText("erin");
        // Both boxes are ticked with real touches so that the row's own touch handling is
        // exercised.
        tap(password, box(password, "marketing"));
        tap(password, box(password, "agree_to_policies"));
        clickContinue(password);
        // The short password "erin" is refused, so no next activity starts even though both policy
        // boxes are ticked.
        assertNull(Shadows.shadowOf(password).getNextStartedActivity());
        field(password, "password_new").setText("Erin2024x");
        field(password, "password_confirm").setText("Erin2024x");
        clickContinue(password);

        // After a successful registration the password step finishes and hands off to
        // MainActivity.
        AppTestSupport.waitUntil(password::isFinishing);
        Intent main = Shadows.shadowOf(password).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), AppTestSupport.login("erin@harbourcoffee.example", "Erin2024x").getComponent().getClassName());
        // The ticked marketing box must reach the backend store as 1.
        assertEquals(1, BackendServer.store().profileByEmail("erin@harbourcoffee.example").getInt("marketing"));
    }
}
