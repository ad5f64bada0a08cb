/*
 * Walks a new user from centre search through the register form to a first login against the test
 * backend. A search for "river" lists centres, the first one is picked, and its intent builds the
 * register form, which the test fills and submits. The form then starts the policy screen and then
 * the password screen for results. The answer helper runs each screen, waits for it to finish and
 * hands its result back. The test ends by checking that the form opened main and that the new
 * credentials log in.
 */
package com.fenvaza.mallcomm.Registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.Policies.PolicyActivity;
import com.fenvaza.mallcomm.SearchCentreActivity;
import com.mallcommapp.petersoncos.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public ExternalResource backend = AppTestSupport.backend();

    /** Runs the screen the register form started for a result and hands its result back. */
    private static <T extends Activity> T answer(RegisterActivity register, Class<T> screen, java.util.function.Consumer<T> user) {
        // Takes the next activity the form started for a result and checks that it is the expected
        // screen before building it.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(register).getNextStartedActivityForResult();
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, request.intent).setup().get();
        // The caller's actions, such as clicking accept, must make the screen finish, because the
        // wait below depends on it.
        user.accept(activity);
        AppTestSupport.waitUntil(activity::isFinishing);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Whatever code and data the screen set are handed back to the form, as the system would
        // do after finish.
        Shadows.shadowOf(register).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
        return activity;
    }

    private static RegisterActivity openFromCentreSearch() {
        SearchCentreActivity search = Robolectric.buildActivity(SearchCentreActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.scInput)).setText("river");
        AppTestSupport.click(search.findViewById(R.id.scButton1));
        LinearLayout centres = search.findViewById(R.id.linearScrollViewChild);
        AppTestSupport.waitUntil(() -> centres.getChildCount() > 0);
        AppTestSupport.click(centres.getChildAt(0));
        Intent next = Shadows.shadowOf(search).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        // The form is usable only once its store list has arrived and it is no longer busy.
        AppTestSupport.waitUntil(() -> register.allStores != null && !register.isBusy());
        return register;
    }

    @Test
    public void aNewAccountRegistersAndCanLogIn() {
        RegisterActivity register = openFromCentreSearch();
        ((EditText) register.findViewById(R.id.regInput1)).setText("Dave");
        ((EditText) register.findViewById(R.id.regInput2)).setText("Dune");
        ((EditText) register.findViewById(R.id.regInput4)).setText("dave@harbourcoffee.example");
        // Stores are reloaded after the e-mail is typed. The wait then holds until the
        // registration's profile has localId 11.
        register.refreshStores();
        AppTestSupport.waitUntil(() -> register.registration.profile.localId == 11);
        ((CheckBox) register.findViewById(R.id.privacy_policy_check_box)).setChecked(true);

        // Submitting with the privacy box ticked starts the policy screen first, then the password
        // screen, which is the order the answer calls below expect.
        AppTestSupport.click(register.findViewById(R.id.regButton1));
        answer(register, PolicyActivity.class, policy -> AppTestSupport.click(policy.findViewById(R.id.policy_accept_button)));
        answer(register, PasswordActivity.class, password -> {
            ((EditText) password.findViewById(R.id.password_input)).setText("Dave1234");
            ((EditText) password.findViewById(R.id.password_confirm_input)).setText("Dave1234");
            AppTestSupport.click(password.findViewById(R.id.password_done));
        });
        AppTestSupport.waitUntil(register::isFinishing);
        Intent main = Shadows.shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // A fresh login with the password just chosen shows the account now exists on the backend.
        Intent afterLogin = AppTestSupport.login("dave@harbourcoffee.example", "Dave1234");
        assertNotNull(afterLogin);
        assertEquals(MainActivity.class.getName(), afterLogin.getComponent().getClassName());
    }
}
