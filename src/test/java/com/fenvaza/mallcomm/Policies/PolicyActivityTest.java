/*
 * Drives bob's sign-in through the policy gate. For each policy, main shows an alert identified by
 * its message. The alert's positive button starts the policy screen for a result, and the helpers
 * accept it there and feed result code 1 back into main by hand. After both policies the e-mail
 * code dialog follows, and its wrong-code, changed-address and correct-code paths are exercised
 * with the code read from the backend store. Other tests check that an enforced policy can't be
 * backed out of, and that centre terms without a policy id are saved in the local profile.
 */
package com.fenvaza.mallcomm.Policies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.fenvaza.mallcomm.DataBaseWithORM.ProfileInfo;
import com.fenvaza.mallcomm.Helpers.LoginFlowHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    /**
     * The alert's message is how the terms alert is told apart from other dialogs, and it is
     * compared exactly.
     */
    private static final String TERMS_ALERT = "Please accept the updated terms and conditions.";

    /** The gate's alert for a policy, once it shows. */
    private static android.app.AlertDialog policyAlert(String alertText) {
        // First polls until a showing alert has this exact message. Only then is the latest alert
        // taken, and its message is checked again in case another alert was shown after it.
        AppTestSupport.waitUntil(() -> policyAlerts(alertText) > 0);
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(alertText, String.valueOf(Shadows.shadowOf(alert).getMessage()));
        return alert;
    }

    private static long policyAlerts(String alertText) {
        // Counts only alerts that are still showing and whose message equals the text. Dismissed
        // alerts and other dialog types are ignored, so zero means the gate is not asking.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.AlertDialog && d.isShowing()
                && alertText.contentEquals(String.valueOf(Shadows.shadowOf((android.app.AlertDialog) d).getMessage()))).count();
    }

    /** The policy screen the gate opened for a result. */
    private static ShadowActivity.IntentForResult policyRequest(MainActivity main) {
        // Skips past other activities main started for a result until one targets PolicyActivity.
        // Each call consumes the entries it reads, and it returns null when the queue runs out.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(main).getNextStartedActivityForResult();
        while (request != null && !request.intent.getComponent().getClassName().equals(PolicyActivity.class.getName())) {
            request = Shadows.shadowOf(main).getNextStartedActivityForResult();
        }
        return request;
    }

    /** Views the policy from the gate's alert and accepts it on the policy screen. */
    private static void viewAndAccept(MainActivity main, String alertText) {
        AppTestSupport.click(policyAlert(alertText).getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult request = policyRequest(main);
        assertEquals(PolicyActivity.class.getName(), request.intent.getComponent().getClassName());
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, request.intent).setup().get();
        View accept = policy.findViewById(R.id.policy_accept_group);
        AppTestSupport.waitUntil(() -> accept.getVisibility() == View.VISIBLE);
        AppTestSupport.click(policy.findViewById(R.id.policy_accept_button));
        AppTestSupport.waitUntil(policy::isFinishing);
        // The policy screen finishes with result code 1 on acceptance. That code is passed to main
        // by hand, because activities built by Robolectric don't deliver results to each other.
        assertEquals(1, Shadows.shadowOf(policy).getResultCode());
        Shadows.shadowOf(main).receiveResult(request.intent, 1, null);
    }

    /** Signs bob in and accepts both policies; his e-mail is not verified, so the code dialog comes next. */
    private static MainActivity bobPastThePolicies() {
        Intent start = AppTestSupport.login("bob@example.com", "Secret123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // Terms first, then the privacy policy, in the order the gate asks for them. Each call
        // waits for its own alert by message.
        viewAndAccept(main, TERMS_ALERT);
        viewAndAccept(main, "Please accept the privacy policy.");
        return main;
    }

    /** The verification dialog, once it shows. */
    private static android.app.Dialog codeDialog() {
        // Requires a showing dialog that holds the code field, so the policy alerts shown before
        // it don't match.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_code) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Types the code into the verification dialog once it shows, and submits it. */
    private static void enterCode(String code) {
        android.app.Dialog dialog = codeDialog();
        ((EditText) dialog.findViewById(R.id.edit_code)).setText(code);
        AppTestSupport.click(dialog.findViewById(R.id.button_submit));
    }

    @Test
    public void aPolicyAcceptedIsNotAskedAgainAndTheEmailIsVerifiedByCode() {
        bobPastThePolicies();

        // bob's e-mail is not verified: a wrong code is refused and the dialog comes back
        enterCode("12");
        // A wrong code brings up an alert that must be dismissed. Content stays hidden until the
        // right code is entered.
        AppTestSupport.waitUntil(() -> AppTestSupport.shownDialog("The code is not correct") != null);
        AppTestSupport.click(((android.app.AlertDialog) AppTestSupport.shownDialog("The code is not correct")).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(LoginFlowHelper.getInstance().isContentShown());
        // The code the backend issued is read from its store, so the test needs no fixed value.
        enterCode(BackendServer.store().emailCode(102));
        AppTestSupport.waitUntil(() -> LoginFlowHelper.getInstance().isContentShown());

        Intent again = AppTestSupport.login("bob@example.com", "Secret123");
        // Clears the record of shown dialogs, so the count of terms alerts below covers only this
        // second start.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class, again).setup();
        AppTestSupport.waitUntil(() -> LoginFlowHelper.getInstance().isContentShown());
        // Both flags come from the acceptance in the first run. The second start must reach
        // content with no alert asking again.
        assertFalse(Policy.needsAcceptance(Policy.PolicyType.TermsAndConditions));
        assertFalse(Policy.needsAcceptance(Policy.PolicyType.PrivacyPolicy));
        assertEquals(0, policyAlerts(TERMS_ALERT));
    }

    @Test
    public void anAddressGivenDuringVerificationIsCheckedAndGetsTheCode() {
        MainActivity main = bobPastThePolicies();
        // This button opens a second dialog with the account's address already filled in.
        AppTestSupport.click(codeDialog().findViewById(R.id.button_code_not_working));
        android.app.Dialog resend = ShadowDialog.getLatestDialog();
        EditText address = resend.findViewById(R.id.edit_email);
        assertEquals("bob@example.com", address.getText().toString());

        // An address with no domain is refused on the spot: the error text shows and the dialog
        // stays open.
        address.setText("bob@");
        AppTestSupport.click(resend.findViewById(R.id.button_submit));
        assertEquals(main.getString(R.string.error_invalid_email), ((TextView) resend.findViewById(R.id.text_error)).getText().toString());
        assertTrue(resend.isShowing());

        address.setText("bob.new@example.com");
        AppTestSupport.click(resend.findViewById(R.id.button_submit));
        // The next dialog must be a different one whose subtitle names the new address, which
        // shows the code went there.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != resend && ShadowDialog.getLatestDialog().findViewById(R.id.text_subtitle) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_subtitle)).getText().toString().contains("bob.new@example.com"));
        // Entering the store's code for the same account still verifies it and reaches content.
        enterCode(BackendServer.store().emailCode(102));
        AppTestSupport.waitUntil(() -> LoginFlowHelper.getInstance().isContentShown());
    }

    @Test
    public void anEnforcedPolicyOffersNoWayAround() {
        Intent start = AppTestSupport.login("bob@example.com", "Secret123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        android.app.AlertDialog alert = policyAlert(TERMS_ALERT);
        // With the neutral button hidden, the alert's only way on is the positive button to the
        // policy screen.
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        AppTestSupport.click(alert.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult request = policyRequest(main);
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, request.intent).setup().get();
        // Back is ignored on an enforced policy, so the screen stays open and content stays
        // hidden.
        policy.onBackPressed();
        assertFalse(policy.isFinishing());
        assertFalse(LoginFlowHelper.getInstance().isContentShown());
    }

    @Test
    public void centreTermsAcceptedWithoutAPolicyIdAreKeptOnTheDevice() {
        AppTestSupport.login("bob@example.com", "Secret123");
        Policy terms = new Policy(Policy.PolicyType.TermsAndConditions);
        accounts.AccountIdSet ids = new accounts.AccountIdSet();
        // Only the centre id is set. Terms fetched from the centre carry policy id 0, which the
        // asserts below rely on.
        ids.centreId = 1;
        assertEquals(apiresponse.ResponseStatus.Success, terms.fetchTermsFromCentre(ids));
        assertEquals(0, terms.getPolicyId());
        assertTrue(terms.getPolicyText().contains("Registration terms"));

        assertEquals(apiresponse.ResponseStatus.Success, terms.submit(RuntimeEnvironment.getApplication()));
        // With no policy id, the acceptance is looked for in the local profile stored for this
        // account and centre 1.
        ProfileInfo saved = ProfileInfo.find(RuntimeEnvironment.getApplication(), 102, 1);
        assertTrue(saved.confirmedTermsAndConditions);
        assertFalse(Policy.needsAcceptance(Policy.PolicyType.TermsAndConditions));
    }
}
