/*
 * Runs single sign-on against the backend replacement. signInWithSso drives the login form to its
 * SSO button and fetches the browser's page with plain java.net. It then follows the page's app
 * link into LinksHandlerActivity and returns the intent that activity starts. The first two tests
 * build on it: one checks where the sign-in lands and which profile is loaded, the other expires
 * the server session and follows the re-login path. The third feeds LinksHandlerActivity a token
 * the server never issued.
 */
package sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.click;
import static testsupport.AppTestSupport.waitUntil;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.LoginActivity.LoginActivity;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.links.LinksHandlerActivity;
import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import testsupport.AppTestSupport;

/** Single sign-on: the login form spots an SSO e-mail, the browser signs in, the app link brings the token back. */
@RunWith(RobolectricTestRunner.class)
public class SsoLoginTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    /** Opens the sign-in page as the browser would; returns the app link it sends the user back with. */
    private static Uri signInInBrowser(Intent browser) throws Exception {
        // The SSO button must start a view intent, that is a browser, rather than a screen of the
        // app.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Nothing renders the page: it is read in the test JVM over a plain connection to the
        // local server, and try-with-resources closes the stream.
        try (InputStream in = new URL(browser.getDataString()).openStream()) {
            // Takes the first double-quoted href. On the backend replacement's SSO page the meta
            // refresh carries its target as url= and not href=, so the match is the return
            // anchor's app link.
            Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(link.find());
            return Uri.parse(link.group(1));
        }
    }

    /** Signs dana in from the login form through the browser and the app link; returns the screen the login opened. */
    private static Intent signInWithSso() throws Exception {
        // the app fetches the SSO domains at its start, which comes before this test's server
        SsoManager.deferredConfig().getResult();
        // setup() runs the activity through create, start and resume, so the form is live before
        // the e-mail is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("dana@sso.riverside.example");
        // Typing alone changes the form: the test waits for the SSO button to appear and then
        // checks that the password field is gone.
        waitUntil(() -> login.findViewById(R.id.sso_sign_in_button).isShown());
        assertFalse(login.findViewById(R.id.password_layout).isShown());

        click(login.findViewById(R.id.sso_sign_in_button));
        // The browser intent is consumed here, so a later getNextStartedActivity on the login sees
        // only what comes after it.
        Uri back = signInInBrowser(Shadows.shadowOf(login).getNextStartedActivity());

        Intent link = new Intent(Intent.ACTION_VIEW, back);
        // Checks that the manifest routes the returned app link to LinksHandlerActivity before
        // that activity is built by hand with the same intent.
        assertEquals(LinksHandlerActivity.class.getName(), link.resolveActivity(login.getPackageManager()).getClassName());
        LinksHandlerActivity handler = Robolectric.buildActivity(LinksHandlerActivity.class, link).setup().get();
        // The handler finishes once it has signed in with the token. On the backend replacement
        // that token is removed when used, so it works only once.
        waitUntil(handler::isFinishing);
        // The screen the handler opens after sign-in; the callers start it themselves.
        return Shadows.shadowOf(handler).getNextStartedActivity();
    }

    @Test
    public void anSsoEmailSignsInThroughTheBrowserAndTheAppLink() throws Exception {
        // The sign-in must end on MainActivity, with the profile of the e-mail that was typed.
        assertEquals(MainActivity.class.getName(), signInWithSso().getComponent().getClassName());
        assertEquals("dana@sso.riverside.example", ProfileHelper.getInstance().profile.email);
    }

    @Test
    public void aTimedOutSsoSessionSendsTheUserToTheBrowserAgain() throws Exception {
        Intent main = signInWithSso();
        // The server now refuses this profile's calls as timed out until it authenticates again.
        BackendServer.store().expireSession(104);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Waits until MainActivity, having met the expired session, starts another activity, which
        // must be the SSO re-login.
        waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SsoLoginActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<SsoLoginActivity> relogin = Robolectric.buildActivity(SsoLoginActivity.class, next).setup();
        // Re-login goes straight back to the browser without showing the form.
        assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(relogin.get()).getNextStartedActivity().getAction());
        // back from the browser: the retry-or-logout dialog, and the user is not logged out
        relogin.pause().resume();
        assertTrue(relogin.get().isFinishing());
        // shownDialog matches any showing dialog whose text contains this string, since the app
        // may also show other alerts.
        assertNotNull(AppTestSupport.shownDialog(activity.getString(R.string.sss_login_using_sso)));
        assertTrue(MallcommApplication.isLoggedIn());
    }

    @Test
    public void aForgedTokenIsRefused() {
        // "forged" was never handed out by the server, so authenticate_sso finds no token and
        // refuses the sign-in.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mallcomm://sso/login?email=dana%40sso.riverside.example&token=forged"));
        LinksHandlerActivity handler = Robolectric.buildActivity(LinksHandlerActivity.class, link).setup().get();
        waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
        // On refusal the handler stays open behind its alert, rather than finishing as it does
        // after a good sign-in.
        assertFalse(handler.isFinishing());
        assertFalse(MallcommApplication.isLoggedIn());
        assertNotNull(ShadowAlertDialog.getLatestDialog());
    }
}
