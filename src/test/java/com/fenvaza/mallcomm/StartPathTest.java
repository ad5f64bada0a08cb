/*
 * Follows the app from a cold start. The splash leads to the walkthrough, which is swiped page by
 * page until its login form shows on the last page. Signing in there starts main, whose bottom bar
 * is filled with tabs from the server. Shared helpers build each screen from the intent the
 * previous one started. Failing sign-ins end in an alert and start nothing. Other tests cover
 * empty-field errors, the form's layout, the region button and persisted country code, skipping
 * the walkthrough once logged in, and logout returning to the splash.
 */
package com.fenvaza.mallcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.click;
import static testsupport.AppTestSupport.waitUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.fenvaza.mallcomm.Helpers.RegionHelper;
import com.fenvaza.mallcomm.prelogin.splash.SplashActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.mallcommapp.petersoncos.R;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import bottombar.BottomBarView;
import testsupport.AppTestSupport;

/** The start path: splash, walkthrough with its login form, main screen with the server's tabs, logout. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    private static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private ScreenSlidePagerActivity walkthroughAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper's clock by 3 seconds, so timed work posted by the splash
        // runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent intent = next(splash);
        assertEquals(ScreenSlidePagerActivity.class.getName(), intent.getComponent().getClassName());
        ScreenSlidePagerActivity walkthrough = Robolectric.buildActivity(ScreenSlidePagerActivity.class, intent).setup().get();
        // swiped at mid-height from page to page: the hidden form takes no touch, on the last page it shows
        ViewPager pager = walkthrough.findViewById(R.id.walkthroughPager);
        View root = walkthrough.getWindow().getDecorView();
        // One swipe per page turn: with N pages, N − 1 swipes move the pager from page 0 to the
        // last page.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            assertFalse(walkthrough.findViewById(R.id.email).isShown());
            long t = SystemClock.uptimeMillis();
            // Eleven events: a down at step 0, moves at steps 1 to 9 and an up at step 10, each 10
            // ms apart from a single start time.
            for (int i = 0; i <= 10; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                // x starts at 90% of the width and falls by 8% per step, reaching 18% at the last
                // move and 10% at the up. This makes a right-to-left swipe at mid-height.
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, root.getWidth() * (9 - i * 0.8f) / 10, root.getHeight() / 2, 0));
            }
            // Lets the page's settling animation finish before the current item is read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(page, pager.getCurrentItem());
        }
        // Reaching the last page starts no activity; the form appears in place instead.
        assertNull(next(walkthrough));
        assertTrue(walkthrough.findViewById(R.id.email).isShown());
        return walkthrough;
    }

    private Intent signIn(Activity walkthrough, String email, String password) {
        ((EditText) walkthrough.findViewById(R.id.email)).setText(email);
        ((EditText) walkthrough.findViewById(R.id.password)).setText(password);
        click(walkthrough.findViewById(R.id.email_sign_in_button));
        // Either the next screen starts or an alert appears. peek leaves the intent queued, so
        // next can still take it.
        waitUntil(() -> Shadows.shadowOf(walkthrough).peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        // Null when the login failed and only an alert appeared.
        return next(walkthrough);
    }

    /**
     * Depth-first search that returns the first view of the type, including the root itself, or
     * null if none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void emptyFieldsAreRequired() {
        ScreenSlidePagerActivity walkthrough = walkthroughAfterSplash();
        click(walkthrough.findViewById(R.id.email_sign_in_button));
        String required = walkthrough.getString(R.string.error_field_required);
        assertEquals(required, ((TextInputLayout) walkthrough.findViewById(R.id.email_layout)).getError().toString());
        assertEquals(required, ((TextInputLayout) walkthrough.findViewById(R.id.password_layout)).getError().toString());
        // the form, grown by the errors, stays below the last page's own buttons
        int[] page = new int[2], form = new int[2];
        View pageButton = walkthrough.findViewById(R.id.walkthroughPager).findViewById(R.id.register_button);
        pageButton.getLocationInWindow(page);
        walkthrough.findViewById(R.id.login_form).getLocationInWindow(form);
        // In window coordinates, the form's top must be at or below the bottom edge of the page's
        // register button.
        assertTrue(page[1] + pageButton.getHeight() <= form[1]);
        assertTrue(Shadows.shadowOf(walkthrough).peekNextStartedActivity() == null);
    }

    @Test
    public void wrongPasswordShowsTheLoginError() {
        ScreenSlidePagerActivity walkthrough = walkthroughAfterSplash();
        // A refused login starts nothing, so signIn returns null.
        assertEquals(null, signIn(walkthrough, "alice@example.com", "wrong"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertFalse(MallcommApplication.isLoggedIn());
    }

    @Test
    public void theLoginFormsButtonFlipsTheRegion() {
        RegionHelper.CountryCode before = RegionHelper.getInstance().getCountryCode();
        Button button = walkthroughAfterSplash().findViewById(R.id.button_change_region);
        assertTrue(button.isShown() && button.getText().toString().contains(before.getDisplayName()));
        click(button);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        RegionHelper.CountryCode now = RegionHelper.getInstance().getCountryCode();
        // Read straight from preferences to check that the new region was saved under
        // country_code.
        String stored = RegionHelper.getPreferences().getString("country_code", null);
        // the helper outlives the test
        RegionHelper.getInstance().setCountryCode(before);
        assertNotEquals(before, now);
        assertEquals(now.getCode(), stored);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(now.getDisplayName()));
        assertTrue(button.getText().toString().contains(now.getDisplayName()));
    }

    @Test
    public void loginOpensMainWithServerTabsAndLogoutReturns() {
        Intent main = signIn(walkthroughAfterSplash(), "alice@example.com", "Passw0rd!");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitUntil(() -> {
            BottomBarView bar = find(activity.getWindow().getDecorView(), BottomBarView.class);
            return bar != null && bar.getTabCount() > 0;
        });
        // Six tabs is the count this backend serves for alice.
        assertEquals(6, find(activity.getWindow().getDecorView(), BottomBarView.class).getTabCount());

        // a logged-in user skips the walkthrough on the next start
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());

        // Logout starts LogoutActivity from main. Building that activity completes the logout,
        // after which the application starts the splash again.
        activity.logoutAndFinish();
        Robolectric.buildActivity(LogoutActivity.class, next(activity)).setup();
        assertFalse(MallcommApplication.isLoggedIn());
        // The restart is started from the application context, so it is read from the
        // application's shadow.
        Intent restart = Shadows.shadowOf(MallcommApplication.getInstance()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    }
}
