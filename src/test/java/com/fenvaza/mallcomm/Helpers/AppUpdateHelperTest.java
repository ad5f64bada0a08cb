/*
 * Sets the Remote Config update key through in-app defaults, opens the main screen, and finds
 * update dialogs among every dialog Robolectric has recorded by matching their title. One test
 * drives an enforced prompt through to the store link. The other dismisses an optional prompt and
 * then checks that a required version equal to the app's own adds no dialog. The @After hook
 * resets the defaults so one test's value cannot carry into the next.
 */
package com.fenvaza.mallcomm.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenvaza.mallcomm.MainActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mallcommapp.petersoncos.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import testsupport.AppTestSupport;

/** The update prompt: Remote Config names the version the app needs; an enforced update cannot be dismissed. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateHelperTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    private static void remoteConfig(String value) {
        // No fetch is made; the JSON is set as the in-app default for the key named in resources,
        // and that is the value the app reads in these tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap(
                RuntimeEnvironment.getApplication().getString(R.string.firebase_remote_config_prompt_update_key), value));
    }

    private static List<AlertDialog> updateDialogs() {
        String title = RuntimeEnvironment.getApplication().getString(R.string.prompt_update_title);
        // getShownDialogs keeps every dialog shown during the test, dismissed ones included, so
        // this list also counts earlier prompts.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && title.contentEquals(String.valueOf(Shadows.shadowOf((AlertDialog) d).getTitle())))
                .map(d -> (AlertDialog) d).collect(Collectors.toList());
    }

    @After
    public void clearRemoteConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
    }

    @Test
    public void enforcedUpdateCannotBeDismissedAndLeadsToTheStore() {
        // The required version is far above the app's own, so a prompt is expected, and enforced
        // makes it non-cancelable.
        remoteConfig("{\"app_version\": 99999, \"enforced\": true}");

        // the main screen checks for an update whenever it comes to the front
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        AppTestSupport.waitUntil(() -> !updateDialogs().isEmpty());
        AlertDialog dialog = updateDialogs().get(0);
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        // Back is pressed on the dialog itself; because it is not cancelable, it stays showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        AppTestSupport.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store;
        // Other activities may already be queued on the application; the loop drains them until
        // the first ACTION_VIEW intent.
        do {
            store = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (store != null && !Intent.ACTION_VIEW.equals(store.getAction()));
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        // started from the application, outside any activity
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void optionalUpdateCanBeDismissedAndACurrentVersionIsNotPrompted() {
        remoteConfig("{\"app_version\": 99999, \"enforced\": false}");
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");
        AppTestSupport.waitUntil(() -> !updateDialogs().isEmpty());
        assertTrue(Shadows.shadowOf(updateDialogs().get(0)).isCancelable());
        updateDialogs().get(0).dismiss();

        // Requiring exactly the installed version code must not prompt, even when enforced;
        // checkForUpdate is called directly instead of waiting for the screen to come to the front
        // again.
        remoteConfig("{\"app_version\": " + AppUpdateHelper.getVersionCode() + ", \"enforced\": true}");
        AppUpdateHelper.getInstance().checkForUpdate(main);
        AppTestSupport.waitUntil(() -> true);
        // Still one: the dismissed optional prompt stays in the shown-dialog list, and no second
        // dialog was added.
        assertEquals(1, updateDialogs().size());
    }
}
