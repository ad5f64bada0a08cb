/*
 * Checks that the dashboard's Staff Notices tile starts the policy screen, and that the category's
 * item list appears only after the user accepts. The setup signs alice in, waits for the tile, and
 * taps it. It then builds the policy activity from the recorded intent and waits for its accept
 * controls. Each test then either accepts the policy or backs out, and checks main's fragments and
 * the backend.
 */
package com.fenvaza.mallcomm.Policies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.fenvaza.mallcomm.MainActivity;
import com.mallcommapp.petersoncos.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.api.ApiEndpoints;
import app.screens.ItemsListFragment;
import dashboard.DashboardFragment;
import testsupport.AppTestSupport;

/** A category with a policy (Staff Notices) asks for it first and opens only once it is accepted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CategoryPolicyActivityTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    private MainActivity main;
    private CategoryPolicyActivity policy;

    @Before
    public void tapTheCategory() {
        main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        // A single-slot array lets the waiting lambda keep the fragment it finds, because a lambda
        // cannot assign a local variable. The click below reads the fragment back from it.
        DashboardFragment[] home = {null};
        AppTestSupport.waitUntil(() -> (home[0] = AppTestSupport.fragment(main.getSupportFragmentManager(), DashboardFragment.class)) != null
                && AppTestSupport.isTextShown(home[0].getView(), "Staff Notices"));
        AppTestSupport.clickText(home[0].getView(), "Staff Notices");
        // Robolectric records started activities instead of launching them, so the policy screen
        // is built by hand from this intent.
        Intent asked = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryPolicyActivity.class.getName(), asked.getComponent().getClassName());
        policy = Robolectric.buildActivity(CategoryPolicyActivity.class, asked).setup().get();
        // The accept group stays hidden until the policy has loaded, so clicking before then would
        // hit an invisible button.
        AppTestSupport.waitUntil(() -> policy.findViewById(R.id.policy_accept_group).getVisibility() == View.VISIBLE);
    }

    /**
     * The item list is looked up in main's fragment manager, so it shows whether main opened the
     * category. The policy screen's own views are not involved.
     */
    private boolean listShown() {
        ItemsListFragment list = AppTestSupport.fragment(main.getSupportFragmentManager(), ItemsListFragment.class);
        return list != null && list.isVisible();
    }

    @Test
    public void acceptingThePolicyOpensTheCategory() throws Exception {
        WebView text = policy.findViewById(R.id.policy_webview);
        // The policy text goes into the WebView as data, so the shadow's last loaded data is the
        // text the user reads.
        assertTrue(Shadows.shadowOf(text).getLastLoadData().data.contains("confidential"));
        AppTestSupport.click(policy.findViewById(R.id.policy_accept_button));
        AppTestSupport.waitUntil(this::listShown);
        assertTrue(policy.isFinishing());
        // Asks the backend directly whether the acceptance was stored, so the test covers the
        // server as well as the screen.
        assertTrue(ApiEndpoints.PolicyApi.getCategoryPolicy(9, 10).execute().getResultObject().getBoolean("accepted"));
    }

    @Test
    public void leavingThePolicyOpensNothing() {
        // Pressing back stands for declining. The screen must then finish, no list may show, and
        // main may start no other activity.
        policy.onBackPressed();
        AppTestSupport.waitUntil(policy::isFinishing);
        assertTrue(!listShown());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }
}
