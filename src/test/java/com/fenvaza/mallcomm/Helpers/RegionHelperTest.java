package com.fenvaza.mallcomm.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.waitUntil;

import android.app.Activity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestSupport;

/** Switching the region between UK and US. */
@RunWith(RobolectricTestRunner.class)
public class RegionHelperTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    private final RegionHelper.CountryCode before = RegionHelper.getInstance().getCountryCode();

    @After
    public void restoreRegion() {
        // the helper outlives the test
        RegionHelper.getInstance().hideRegionSupportIfDisabled();
        RegionHelper.getInstance().setCountryCode(before);
    }

    @Test
    public void switchFlipsTheRegionAndKeepsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RegionHelper.getInstance().showMultipleRegionSupport();
        boolean[] done = {false};
        RegionHelper.changeRegion(activity, response -> done[0] = true);
        waitUntil(() -> done[0]);

        RegionHelper.CountryCode now = RegionHelper.getInstance().getCountryCode();
        assertNotEquals(before, now);
        assertEquals(now.getCode(), RegionHelper.getPreferences().getString("country_code", null));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(now.getDisplayName()));
    }

    @Test
    public void hiddenSwitchChangesNothing() throws Exception {
        RegionHelper.getInstance().hideRegionSupportIfDisabled();
        RegionHelper.CountryCode region = RegionHelper.getInstance().getCountryCode();
        boolean[] done = {false};
        RegionHelper.changeRegion(Robolectric.buildActivity(Activity.class).setup().get(), response -> done[0] = true);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(done[0]);
        assertEquals(region, RegionHelper.getInstance().getCountryCode());
    }
}
