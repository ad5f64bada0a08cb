/*
 * Drives the settings screen of a signed-in user against the test backend. settings() signs in,
 * navigates through the SETTINGS action and waits for the device id view, and every test starts
 * from that point. The portfolio tests compare the switch state right after a tap with the state
 * it settles on once the server answers or fails. The developer test walks the ten-tap unlock, the
 * URL override screen and the disable button. The storage test checks that clearing the ticked
 * data removes the cached more-menu file. Developer mode is held by a singleton, so the After
 * method switches it off.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.click;
import static testsupport.AppTestSupport.clickText;
import static testsupport.AppTestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.JsonFileCache;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.LoginActivity.DevModeActivity;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.prelogin.splash.SplashActivity;
import com.fenvaza.mallcomm.storage.management.StorageManagement;
import com.mallcommapp.petersoncos.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiEndpoints;
import app.invite.ActionType;
import backend.BackendServer;
import testsupport.AppTestSupport;

/** The settings screen: portfolio toggle kept on the server, developer mode panel, storage management. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    @After
    public void developerModeOff() {
        // it outlives the test, and a later app start with it on would end the process
        if (DeveloperMode.getInstance().isEnabled()) DeveloperMode.getInstance().disableDeveloperMode();
    }

    private static MainActivity settings() {
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        // Navigates with a fresh NavigationTarget, null and zeros. The settings screen is then
        // awaited rather than assumed to be there.
        ActionType.SETTINGS.performPlain(new NavigationTarget(), null, 0, 0);
        waitUntil(() -> main.findViewById(R.id.deviceId) != null);
        return main;
    }

    private static SwitchCompat portfolioSwitch(Activity main) {
        // The switch id is looked up inside the portfolio row, so a switch with the same id in
        // another row is not picked.
        return main.findViewById(R.id.portfolioNotifications).findViewById(R.id.settings_switch);
    }

    @Test
    public void portfolioToggleIsKeptOnTheServer() throws Exception {
        MainActivity main = settings();
        // The test starts only once the section is shown and the switch is on.
        waitUntil(() -> main.findViewById(R.id.sectionPortfolioNotifications).isShown() && portfolioSwitch(main).isChecked());

        // The tap goes to the row, not the switch, and the switch flips at once, before any reply
        // arrives.
        click(main.findViewById(R.id.portfolioNotifications));
        assertFalse(portfolioSwitch(main).isChecked());
        // Polls the server's configs until the portfolio_notifications path is gone. Checked
        // exceptions are wrapped in AssertionError because the lambda cannot throw them.
        waitUntil(() -> {
            try {
                return !ApiEndpoints.AppProfileConfigApi.getConfigs("portfolio_notifications").execute().getValue().hasPath("portfolio_notifications");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void failedToggleSwitchesBack() throws Exception {
        MainActivity main = settings();
        waitUntil(() -> portfolioSwitch(main).isShown() && portfolioSwitch(main).isChecked());
        // With the server stopped the save fails, and that failure is what should switch the
        // toggle back on.
        BackendServer.stop();

        // the answer is applied on the main looper, so the tap's own effect is seen before idling it
        assertTrue(main.findViewById(R.id.portfolioNotifications).performClick());
        assertFalse(portfolioSwitch(main).isChecked());
        // Idling through waitUntil lets the failed reply arrive and turn the switch back on.
        waitUntil(() -> portfolioSwitch(main).isChecked());
    }

    @Test
    public void tenTapsOnTheDeviceIdOpenTheDeveloperPanel() {
        MainActivity main = settings();
        View panel = main.findViewById(R.id.devModePart);
        // Nine taps leave the panel hidden, so the tenth tap is the one that opens it.
        for (int i = 0; i < 9; i++) click(main.findViewById(R.id.deviceId));
        assertFalse(panel.isShown());
        click(main.findViewById(R.id.deviceId));
        assertTrue(panel.isShown());

        click(main.findViewById(R.id.button_launch));
        // The intent is taken from the application's shadow rather than the activity's, because
        // the launch is recorded there.
        Intent next = Shadows.shadowOf(MallcommApplication.getInstance()).getNextStartedActivity();
        assertEquals(DevModeActivity.class.getName(), next.getComponent().getClassName());

        // the URL overrides: a bad one is refused, a good one is kept and the app starts again on it
        DevModeActivity devMode = Robolectric.buildActivity(DevModeActivity.class, next).setup().get();
        // The first text field holds the API URL in use. It is kept so the test can check it stays
        // unchanged and can build the override from it.
        EditText api = AppTestSupport.views(devMode.getWindow().getDecorView(), EditText.class).get(0);
        String served = api.getText().toString();
        api.setText("no url");
        clickText(devMode.getWindow().getDecorView(), devMode.getString(android.R.string.ok));
        // The refusal toast repeats the rejected text, and the stored URL stays the served one.
        assertEquals("Invalid URL: no url", ShadowToast.getTextOfLatestToast());
        assertEquals(served, DeveloperMode.getInstance().getApiUrl());
        // Appending a path keeps the text a valid URL that differs from the served one.
        api.setText(served + "/v2");
        clickText(devMode.getWindow().getDecorView(), devMode.getString(android.R.string.ok));
        assertEquals(served + "/v2", DeveloperMode.getInstance().getApiUrl());
        // Accepting the override starts the splash screen again, so the app restarts on the new
        // URL.
        Intent restart = Shadows.shadowOf(MallcommApplication.getInstance()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        // The disable button belongs to the panel on the settings screen in main.
        click(main.findViewById(R.id.button_disable));
        assertFalse(DeveloperMode.getInstance().isEnabled());
    }

    @Test
    public void storageManagementClearsTheTickedData() {
        MainActivity main = settings();
        // Clearing can only be observed once the more-menu config has been written under this
        // profile's cache key.
        String key = ProfileHelper.getInstance().getCacheKey();
        waitUntil(() -> JsonFileCache.readJson(JsonFileCache.JsonFileName.MORE_MENU_CONFIG, key) != null);

        click(main.findViewById(R.id.data_storage_usage_button));
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        StorageManagement storage = Robolectric.buildActivity(StorageManagement.class, next).setup().get();
        View root = storage.getWindow().getDecorView();
        // The first checkbox is the database option, as the shared parent with the database title
        // confirms below.
        CheckBox database = AppTestSupport.views(root, CheckBox.class).get(0);
        database.performClick();
        assertTrue(database.isChecked());
        assertSame(database.getParent(), storage.findViewById(R.id.database_storage_title).getParent());
        clickText(root, storage.getString(R.string.storage_clear));

        // Clearing the database choice also removes the cached JSON and unticks the box.
        assertNull(JsonFileCache.readJson(JsonFileCache.JsonFileName.MORE_MENU_CONFIG, key));
        assertFalse(database.isChecked());
    }
}
