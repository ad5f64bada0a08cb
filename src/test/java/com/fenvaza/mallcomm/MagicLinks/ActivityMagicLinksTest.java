/*
 * Builds the magic-link activity from a VIEW intent whose link ends in a given segment, waits for
 * it to finish, and then checks what it started and whether a profile is now logged in. A known
 * token reaches MainActivity as profile 101. An unknown token starts nothing and leaves the app
 * logged out. A segment without the token's form just closes the activity.
 */
package com.fenvaza.mallcomm.MagicLinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.ProfilePrefs;
import com.fenvaza.mallcomm.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ActivityMagicLinksTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    private ActivityMagicLinks open(String lastSegment) {
        // Only the last path segment changes between tests; the scheme and the rest of the path
        // stay fixed.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mallcomm://magic/login/" + lastSegment));
        ActivityMagicLinks activity = Robolectric.buildActivity(ActivityMagicLinks.class, link).setup().get();
        // Every case ends with the activity finishing, so that is the wait condition; the activity
        // is returned so the caller can inspect what it started.
        AppTestSupport.waitUntil(activity::isFinishing);
        return activity;
    }

    @Test
    public void aMagicLinkLogsIn() {
        ActivityMagicLinks activity = open("ml1-tokalice1");
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ProfilePrefs.getInstance().isLoggedIn());
        assertEquals(101, CentreHelper.getProfileId());
    }

    @Test
    public void aWrongTokenEndsWithoutLogin() {
        ActivityMagicLinks activity = open("ml1-tokbob9");
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(ProfilePrefs.getInstance().isLoggedIn());
    }

    @Test
    public void aMalformedLinkClosesAtOnce() {
        // For a last segment without the token's form, finishing is the only outcome checked.
        assertTrue(open("no_token").isFinishing());
    }
}
