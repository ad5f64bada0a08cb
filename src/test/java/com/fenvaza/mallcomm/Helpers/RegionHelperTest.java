package com.fenvaza.mallcomm.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.click;
import static testsupport.AppTestSupport.waitUntil;

import android.widget.Button;

import com.fenvaza.mallcomm.ScreenSlidePagerActivity;
import com.mallcommapp.petersoncos.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        RegionHelper.getInstance().setCountryCode(before);
    }

    @Test
    public void theLoginFormsButtonFlipsTheRegion() {
        ScreenSlidePagerActivity walkthrough = Robolectric.buildActivity(ScreenSlidePagerActivity.class).setup().get();
        Button button = walkthrough.findViewById(R.id.button_change_region);
        assertTrue(button.isShown() && button.getText().toString().contains(before.getDisplayName()));
        click(button);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        RegionHelper.CountryCode now = RegionHelper.getInstance().getCountryCode();
        assertNotEquals(before, now);
        assertEquals(now.getCode(), RegionHelper.getPreferences().getString("country_code", null));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(now.getDisplayName()));
        assertTrue(button.getText().toString().contains(now.getDisplayName()));
    }
}
