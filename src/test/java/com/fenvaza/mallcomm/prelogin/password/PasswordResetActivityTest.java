/*
 * Drives the password reset screen through its first field and its continue button. A well-formed
 * address must record exactly one reset request on the backend, followed by a dialog. A malformed
 * address must show a dialog and record nothing.
 */
package com.fenvaza.mallcomm.prelogin.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.mallcommapp.petersoncos.R;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    /**
     * Fills the first FieldView found in the window and taps continue; setup() has to run first so
     * that the views exist.
     */
    private PasswordResetActivity typeAndContinue(String email) {
        PasswordResetActivity activity = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
        AppTestSupport.views(activity.getWindow().getDecorView(), FieldView.class).get(0).setText(email);
        AppTestSupport.click(activity.findViewById(R.id.prelogin_continue));
        return activity;
    }

    @Test
    public void aResetIsRequestedForTheAddress() {
        typeAndContinue("bob@example.com");
        // The request goes out asynchronously, so the store is polled before it is compared; the
        // recorded entry joins the endpoint and the address with a colon.
        AppTestSupport.waitUntil(() -> !BackendServer.store().passwordResets().isEmpty());
        assertEquals(Collections.singletonList("profiles/reset_password:bob@example.com"), BackendServer.store().passwordResets());
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anInvalidAddressIsRefusedWithoutARequest() {
        typeAndContinue("bob.example.com");
        // The refusal happens at once: the warning is already showing right after the click with
        // no waiting, and the store is still empty.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning != null && warning.isShowing());
        assertTrue(BackendServer.store().passwordResets().isEmpty());
    }
}
