/*
 * Checks the deep-link entry activity. A category link opened by a signed-in user is passed on to
 * the main activity, which must end up with a resumed fragment for that category. A signed-out
 * user is sent to the splash screen instead. Links with another scheme or another path are
 * rejected. The signed-in cases log in before building the handler, since the handler's choice
 * depends on the session.
 */
package com.fenvaza.mallcomm.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.prelogin.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.fragments.BaseFragment;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class LinksHandlerActivityTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    /**
     * Searches the fragment tree depth-first. A fragment counts only if it is a BaseFragment, is
     * resumed and matches the id, so a category left on the back stack doesn't pass. Only added
     * fragments have their child managers searched.
     */
    private static boolean showsCategory(FragmentManager manager, int categoryId) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof BaseFragment && f.isResumed() && ((BaseFragment) f).matchesCategory(categoryId)) return true;
            if (f.isAdded() && showsCategory(f.getChildFragmentManager(), categoryId)) return true;
        }
        return false;
    }

    @Test
    public void aDeepLinkOpensItsCategory() {
        AppTestSupport.login("alice@example.com", "Passw0rd!");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mallcomm://links/category/2"));
        // setup() drives create, start and resume, so by the time it returns the handler has
        // already started the next activity and is finishing.
        LinksHandlerActivity handler = Robolectric.buildActivity(LinksHandlerActivity.class, link).setup().get();
        assertTrue(handler.isFinishing());
        Intent next = Shadows.shadowOf(handler).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Builds the main activity from the forwarded intent itself, so whatever the handler put
        // into it is what has to open category 2.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The category screen appears asynchronously after the backend answers, so it is polled
        // for.
        AppTestSupport.waitUntil(() -> showsCategory(main.getSupportFragmentManager(), 2));
    }

    @Test
    public void aLinkWhileLoggedOutRestartsTheAppInstead() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mallcomm://links/category/2"));
        LinksHandlerActivity handler = Robolectric.buildActivity(LinksHandlerActivity.class, link).setup().get();
        // With no session, the one activity started is the splash screen; the null check below
        // proves nothing else was queued after it.
        Intent restart = Shadows.shadowOf(handler).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertNull(Shadows.shadowOf(handler).getNextStartedActivity());
    }

    @Test
    public void onlyTheAppsOwnCategoryLinksAreHandled() {
        AppTestSupport.login("alice@example.com", "Passw0rd!");
        // Even when signed in, handleLink returns false for a foreign scheme, and for the app's
        // own scheme with a store path instead of a category path.
        assertFalse(LinksHandlerActivity.handleLink("otherapp://links/category/2", RuntimeEnvironment.getApplication(), null));
        assertFalse(LinksHandlerActivity.handleLink("mallcomm://links/store/2", RuntimeEnvironment.getApplication(), null));
    }
}
