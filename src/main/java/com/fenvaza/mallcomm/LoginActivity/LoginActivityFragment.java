/*
 * Drives the login screen: email and password login, an optional remembered password token, and
 * SSO. When remember-login is on, the saved email and token are preloaded and the password field
 * shows a mask; focusing that field discards the token so a new password must be typed. Password
 * sign-in validates the fields and runs a LoginTask whose callback, onLoginFinished, clears the
 * busy state and restores the form. SSO sign-in hands off to SsoManager and sets ssoInProgress,
 * which onResume clears after a delay. While SSO is enabled, email edits re-query SsoManager, and
 * views tagged in the form switch between the password layout and the SSO layout. loginTask and
 * ssoInProgress together block overlapping attempts.
 */
package com.fenvaza.mallcomm.LoginActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.password.PasswordResetActivity;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.ProfilePrefs;
import com.fenvaza.mallcomm.Helpers.RegionHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Registration.RegisterActivity;
import com.fenvaza.mallcomm.SearchCentreActivity;

import apiresponse.ApiResponse;
import sso.SsoCallback;
import sso.SsoManager;
import sso.SsoUserInfo;

public class LoginActivityFragment extends Fragment {

    private EditText emailField;
    private EditText passwordField;
    private SwitchCompat rememberSwitch;
    private Button ssoSignInButton;
    private TextView ssoErrorView;
    private View loginForm;
    private View loginProgress;

    /**
     * Non-null while a password login is running, and reset only in onLoginFinished.
     */
    private LoginTask loginTask = null;

    private View fragmentView;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;

    /**
     * Bound to the main looper so the delayed onLoginFinished runs on the UI thread.
     */
    private Handler handler;
    private boolean ssoInProgress = false;
    private Typeface typeface;
    /**
     * Stored password token from ProfilePrefs. While it is non-null, sign-in sends it instead of
     * the field's text; it is cleared when the password field gains focus or when the email
     * belongs to an SSO user.
     */
    private String savedToken = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_activity, container, false);

        this.fragmentView = view;
        this.handler = new Handler(Looper.getMainLooper());

        emailLayout = view.findViewById(R.id.email_layout);
        emailField = view.findViewById(R.id.email);
        passwordLayout = view.findViewById(R.id.password_layout);
        passwordField = view.findViewById(R.id.password);
        ProfilePrefs profilePrefs = ProfilePrefs.getInstance();
        if (profilePrefs.isRememberLogin()) {
            emailField.setText(profilePrefs.getEmail());
            savedToken = profilePrefs.getPassword();
            if (savedToken != null && savedToken.length() > 0)
                passwordField.setText("**************");
            // The listener is attached only in remembered mode, because savedToken can only be set
            // in this branch.
            passwordField.setOnFocusChangeListener((view1, hasFocus) -> onPasswordFocusChanged(view1, hasFocus));
        }

        View mSignInButton = view.findViewById(R.id.email_sign_in_button);
        mSignInButton.setOnClickListener(this::attemptLogin);


        if (AppTypeHelper.isAppType33()) {
            // Only app type 33 swaps the text input fonts; other types keep the layout defaults.
            typeface = AppTypeHelper.loadTypeface(getContext(), "fonts/Gotham-Ultra.otf");
            emailLayout.setTypeface(typeface);
            passwordLayout.setTypeface(typeface);
        }

        AppTypeHelper.applyViewOverride(mSignInButton);
        if (mSignInButton instanceof Button) {
            // Only app type 19 loads a different typeface for the sign-in button, taken from a
            // string resource. This happens after applyViewOverride, so the chosen typeface is the
            // one left in place.
            if (AppTypeHelper.isAppType19()) {
                Button button = (Button) mSignInButton;
                button.setTypeface(AppTypeHelper.loadTypeface(MallcommApplication.getInstance(), getString(R.string.font_slideButton1)));
            }
        }

        loginForm = view.findViewById(R.id.login_form);
        loginProgress = view.findViewById(R.id.login_progress);


        View button = view.findViewById(R.id.register_button);
        button.setOnClickListener(this::openRegister);

        button = view.findViewById(R.id.forgotten_password);
        button.setOnClickListener(this::goToForgottenPassword);

        button = view.findViewById(R.id.button_remember_my_details);
        button.setOnClickListener(this::toggleRemember);

        button = view.findViewById(R.id.button_change_region);
        button.setOnClickListener(this::onClick);

        rememberSwitch = view.findViewById(R.id.switch_remember_my_details);
        // The switch is checked before its listener is attached, so setting the initial state does
        // not write it back to preferences.
        rememberSwitch.setChecked(ProfilePrefs.getInstance().isRememberLogin());
        rememberSwitch.setOnCheckedChangeListener(LoginActivityFragment::onRememberChanged);

        ssoSignInButton = view.findViewById(R.id.sso_sign_in_button);
        ssoErrorView = view.findViewById(R.id.sso_error_view);
        // SSO wiring happens only when SSO is enabled. Otherwise no status check is made here and
        // the tagged views keep their layout visibility.
        if (SsoManager.getInstance().isSsoEnabled()) {

            if (ssoSignInButton != null) {
                ssoSignInButton.setOnClickListener(this::attemptSsoLogin);
            }

            // Uses the email stored in preferences, which matches the field's text only when
            // remember-login filled the field in.
            checkSsoAvailability(profilePrefs.getEmail());

            emailField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // not used
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // not used
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit starts a new lookup. Each result is applied through
                    // onSsoStatusLoaded as it comes back, so the last one to return decides the
                    // visibility.
                    checkSsoAvailability(s.toString());
                }
            });

        }

        return view;
    }

    private void checkSsoAvailability(String email) {
        SsoManager.getInstance().checkSsoUser(email)
                .onResult(this::onSsoStatusLoaded);
    }

    //region Login
    //region onClick
    private void attemptLogin(View v) {
        CentreHelper.hideKeyboard(getActivity());

        if (isLoginBusy())
            return;

        boolean cancel = false;
        View focusView = null;

        // Reset errors.
        emailLayout.setError(null);
        passwordLayout.setError(null);

        // Store values at the time of the login attempt.
        String email = getEmail();
        String password = passwordField.getText().toString();

        // Check that an email address was entered.
        if (cancel = TextUtils.isEmpty(email)) {
            emailLayout.setError(getString(R.string.error_field_required));
            focusView = emailField;
        }

        // Check that a password was entered, unless a saved one is used.
        if (savedToken == null && TextUtils.isEmpty(password)) {
            passwordLayout.setError(getString(R.string.error_field_required));
            focusView = passwordField;
            cancel = true;
        }

        // focusView holds the last field that failed: when both are empty, the password field gets
        // focus.
        if (cancel) {
            // There was an error; don't attempt login and focus the last
            // form field with an error.
            focusView.requestFocus();
            return;
        }


        // Show a progress spinner, and kick off a background task to
        // perform the user login attempt.
        executeLogin(new LoginTask(email, savedToken != null ? savedToken : password, getActivity(), this::onLoginFinished));
    }

    private void attemptSsoLogin(View view) {
        CentreHelper.hideKeyboard(getActivity());

        if (isLoginBusy())
            return;

        String email;

        // The flag is set before startSsoLogin and stays set until onLoginFinished runs, for
        // example through the delayed post in onResume, so further taps are ignored in the
        // meantime.
        ssoInProgress = true;
        if (ssoErrorView != null) {
            ssoErrorView.setText("");
            ssoErrorView.setVisibility(View.GONE);
        }

        email = getEmail();

        boolean success = SsoManager.getInstance().startSsoLogin(getActivity(), email, new SsoCallback() {
        });
        // The progress view is shown only when SsoManager reports that the SSO flow started.
        if (success) {
            showProgress(true);
        }
    }

    private void executeLogin(LoginTask loginTask) {
        // The form is hidden and the task stored before execute, so isLoginBusy already returns
        // true by the time the task runs.
        showProgress(true);
        this.loginTask = loginTask;
        loginTask.execute();
    }

    private void goToForgottenPassword(View v) {
        Intent intent = new Intent(getActivity(), PasswordResetActivity.class);
        startActivity(intent);
    }

    private void openRegister(View v) {
        Intent intent;
        // Resource configuration picks the flow: a value of 1 sends the user to the centre search
        // first; any other value opens registration directly, adding centreid only when it is
        // positive.
        if (getResources().getInteger(R.integer.search_centres) == 1) {
            intent = new Intent(getActivity(), SearchCentreActivity.class);
        } else {
            intent = new Intent(getActivity(), RegisterActivity.class);
            if (getResources().getInteger(R.integer.centreid) > 0)
                intent.putExtra("centreid", getResources().getInteger(R.integer.centreid));
        }
        startActivity(intent);
    }

    private void toggleRemember(View v) {
        // Toggling the switch fires onRememberChanged, so tapping this row persists the choice in
        // the same way as tapping the switch itself.
        rememberSwitch.toggle();
    }

    private static void onRememberChanged(CompoundButton buttonView, boolean isChecked) {
        ProfilePrefs.getInstance().setRememberLogin(isChecked);
    }

    private void onPasswordFocusChanged(View view, boolean hasFocus) {
        // The first focus on the masked field clears both the mask and the token; later focus
        // changes do nothing because savedToken is then null.
        if (hasFocus && savedToken != null) {
            passwordField.setText("");
            savedToken = null;
        }
    }
    //endregion

    //region Utility
    private String getEmail() {
        return emailField.getText().toString();
    }

    //endregion

    private boolean isLoginBusy() {
        // Either a running password task or a pending SSO attempt blocks a new attempt.
        return loginTask != null || ssoInProgress;
    }

    private void onLoginFinished() {
        // Leaves the views and the busy flags untouched once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        loginTask = null;
        ssoInProgress = false;
        showProgress(false);
    }

    private void showProgress(final boolean show) {
        final int shortAnimTime = MallcommApplication.getIntegerResource(android.R.integer.config_shortAnimTime);

        // Visibility is applied at once and again when each fade ends, so the final state matches
        // show whatever alpha the animation leaves.
        loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
        loginForm.animate().setDuration(shortAnimTime).alpha(
            show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        loginProgress.animate().setDuration(shortAnimTime).alpha(
            show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
    //endregion

    @Override
    public void onResume() {
        super.onResume();

        updateRegionButton();

        // An SSO attempt was started before leaving; re-enable the form after a delay
        if (ssoInProgress) {
            // After 2000 ms, onLoginFinished clears ssoInProgress and hides the spinner, unless
            // the activity is finishing by then.
            handler.postDelayed(this::onLoginFinished, 2000);
        }

        String email = getEmail();
        // Unlike in onCreateView, this check runs on every resume, whether or not SSO is enabled.
        checkSsoAvailability(email);
    }

    public void onClick(View view) {
        if (view == null)
            return;

        // Only the region button is handled; any other id is ignored. The region changes only when
        // RegionHelper allows it on the login screen.
        switch (view.getId()) {
            case R.id.button_change_region:
                if (RegionHelper.isRegionChangeInLogin())
                    RegionHelper.changeRegion(getActivity(), this::onRegionChanged);
                break;
        }
    }

    private void onRegionChanged(ApiResponse response) {
        updateRegionButton();
    }

    private void setSsoVisibility(boolean isSso) {
        // Views tagged "sso_gone" hide for SSO users, "sso_visible" ones show
        forEachChildView(loginForm, view -> {
            Object tag = view.getTag();
            if ("sso_gone".equals(tag)) {
                view.setVisibility(isSso ? View.GONE : View.VISIBLE);
            } else if ("sso_visible".equals(tag)) {
                view.setVisibility(isSso ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void updateRegionButton() {
        if (!RegionHelper.isRegionChangeInLogin())
            return;

        Button button;

        // Looked up on every call from the stored root view rather than kept in a field.
        button = fragmentView.findViewById(R.id.button_change_region);
        RegionHelper.updateRegionButton(button);
    }

    private void onSsoStatusLoaded(ApiResponse response) {
        boolean isSso = SsoUserInfo.isSsoUserResult(response);
        if (isSso) {
            // For an SSO user, the typed password and the saved token are cleared, so a password
            // login cannot send them.
            passwordField.setText("");
            savedToken = null;
        }
        setSsoVisibility(isSso);
    }

    //region Utility

    private void forEachChildView(View view, ViewVisitor visitor) {
        // Depth-first, with children visited before their parent; the starting view is visited
        // too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                forEachChildView(child, visitor);
            }
        }
        visitor.visit(view);
    }

    private interface ViewVisitor {
        void visit(View view);
    }
    //endregion
}
