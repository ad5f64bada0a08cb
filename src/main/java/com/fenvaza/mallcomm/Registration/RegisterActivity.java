/*
 * Runs the new-user registration screen and, when launched with a mode extra of 1, an edit form
 * prefilled from the saved profile. onCreate reads the mode and, outside mode 1, calls
 * fetchStores. That starts LoadStoresTask, which loads the centre's stores and both policies, then
 * fills the store spinner filtered by the typed email domain. registerGo validates the form and
 * fills the shared RegistrationData. Depending on mode it either submits at once or first sends
 * the user through the terms screen (request 1), the password screen (request 3) and then
 * SetupProfileTask. That task is chained to AcceptPoliciesTask, which opens MainActivity on
 * success. The progress dialog field is shared state: isBusy blocks repeat taps while it is
 * showing, and each task dismisses it when done.
 */
package com.fenvaza.mallcomm.Registration;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.hbb20.CountryCodePicker;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.EmailValidator;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.ProfilePrefs;
import com.fenvaza.mallcomm.Helpers.ActionBarHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.Policies.PolicyActivity;
import com.fenvaza.mallcomm.views.ToggleImageView;

import java.util.HashSet;
import java.util.List;

import app.resources.AnalyticsTracker;
import app.api.ApiEndpoints;
import apiresponse.ApiResponse;
import apiresponse.ResponseStatus;
import app.model.StoreSummary;
import app.model.UserProfile;
import app.prelogin.FormActivity;
import app.profile2.MyProfileFragment;
import sso.SsoManager;
import app.model2.CentreStores;

/*
New user registration screen
When the screen is created, the list of stores for the centre is fetched,
so that the user can choose their store.

The list is filtered using the email domain as the key, eg example.com.
If there is only one result, the store is auto selected.

The user completes the form and presses the Register button, which runs the registerGo() method
 */

public class RegisterActivity extends AppCompatActivity {
    /**
     * Position 0 of this spinner is treated as "no store"; the item listener maps position p to
     * shownStores.stores index p - 1.
     */
    MySpinner storeSpinner;
    CheckBox marketingOptIn;
    Policy privacyPolicy;
    Policy termsAndConditions;
    EditText firstNameInput;
    EditText lastNameInput;
    EditText phoneInput;
    EditText emailInput;
    ViewGroup phoneLayout;
    CountryCodePicker countryCodePicker;
    ProgressDialog progressDialog;

    /**
     * Single mutable record shared by every task and callback here; it is created in onCreate
     * before any other use, and registerGo writes into it through an alias.
     */
    RegistrationData registration;
    /**
     * allStores holds the full list from the server; shownStores holds the subset for the current
     * email domain and is what spinner positions index into.
     */
    CentreStores allStores = null;
    CentreStores shownStores = null;

    /**
     * Kept so showStores can reselect the same store by its text after the list is filtered again.
     */
    String selectedStoreName = "";

    Typeface typeface;
    TextView registerButton;
    TextView ssoErrorView;
    /**
     * Only set in mode 2; registerGo compares its centreId with the profile's to decide whether
     * the terms screen can be skipped.
     */
    UserProfile activeAccount = null;

    @SuppressLint("CommitPrefEdits")
    private class LoadStoresTask extends AsyncTask<String, Void, ApiResponse> {
        @Override
        protected ApiResponse doInBackground(String... programids) {
            ApiResponse result = null;

            try {
                // Runs off the main thread. It reads the centre id set by fetchStores rather than
                // the string argument passed to execute.
                result = ApiEndpoints.OrganisationApi.getCentreLocals(registration.profile.centreId).getResult();

                if (result.isSuccess()) {
                    Object o = result.getValue();
                    if (o instanceof CentreStores) {
                        CentreStores stores = (CentreStores) o;
                        // A positive centre id from the server replaces the requested one, so the
                        // policies fetched below and the later profile submit use the centre the
                        // server returned.
                        if (stores.centreId > 0) {
                            registration.profile.centreId = stores.centreId;
                        }

                    }

                    // The policies are fetched here on the background thread so that
                    // setupPrivacyPolicy, called from onStoresLoaded, can read their text without
                    // blocking the UI.
                    if (termsAndConditions != null) {
                        termsAndConditions.fetch(RegisterActivity.this, registration.profile);
                    }

                    if (privacyPolicy != null) {
                        privacyPolicy.fetch(RegisterActivity.this, registration.profile);
                    }
                }

                // A failed status is still returned so onPostExecute can show its dialog; only an
                // exception yields null.
                return result;
            }
            catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            try {
                // Null means the load threw, so the screen is simply closed. A non-success
                // response shows its status dialog, and pressing its button closes the screen.
                if (apiResponse != null) {

                    if (apiResponse.isSuccess()) {
                        Object o = apiResponse.getValue();
                        if (o instanceof CentreStores) {
                            CentreStores stores = (CentreStores) o;
                            onStoresLoaded(stores);
                        }
                    }
                    else {
                        apiResponse.showStatusDialog(RegisterActivity.this, (dialog, which) -> closeActivity(dialog, which));
                    }
                }
                else {
                    RegisterActivity.this.finish();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            // Runs on every path, including after onStoresLoaded, which has already dismissed the
            // dialog; a second dismiss does nothing because the field is nulled.
            RegisterActivity.this.dismissProgress();
        }

        private void closeActivity(DialogInterface dialog, int which) {
            RegisterActivity.this.finish();
        }
    }

    private class SetupProfileTask extends AsyncTask<Void, Void, ApiResponse>
    {
        @Override
        protected ApiResponse doInBackground(Void... params) {
            Logger.log("RegisterActivity", "SetupProfile.doInBackground()");
            try {
                CentreHelper helper = new CentreHelper(RegisterActivity.this);
                ApiResponse result;

                // Uses the "profiles/set/" call, which also sends old_email, when a profile id
                // already exists and mode is not 2. Otherwise it uses "profiles/setup/", which has
                // no old_email. Both send the password hashed two ways and never in plain text.
                if (CentreHelper.getProfileId() > 0 && registration.mode != 2) {
                    result = JsonHttpHelper.getJsonResult(
                            helper.buildApiUrlFor(registration.profile, "profiles/set/",
                                    "firstname=" + registration.firstName,
                                    "lastname=" + registration.lastName,
                                    "phone=" + registration.phone,
                                    "email=" + registration.email,
                                    "password=" + CentreHelper.md5(registration.password),
                                    "password_sha=" + CentreHelper.sha256Base64(registration.password),
                                    "old_email=" + registration.oldEmail,
                                    "marketing=" + registration.marketing),
                            false);
                } else {
                    result = JsonHttpHelper.getJsonResult(
                            helper.buildApiUrlFor(registration.profile, "profiles/setup/",
                                    "firstname=" + registration.firstName,
                                    "lastname=" + registration.lastName,
                                    "phone=" + registration.phone,
                                    "email=" + registration.email,
                                    "password=" + CentreHelper.md5(registration.password),
                                    "password_sha=" + CentreHelper.sha256Base64(registration.password),
                                    "marketing=" + registration.marketing),
                            false);
                }


                if (result.isSuccess()) {
                    SharedPreferences prefs = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);

                    // The current ids are read before overwriting so they can be put back if the
                    // login below fails.
                    int centreid = prefs.getInt("centreid", 0);
                    int localid = prefs.getInt("localid", 0);
                    int roleid = prefs.getInt("roleid", 0);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("centreid", registration.profile.centreId);
                    editor.putInt("localid", registration.profile.localId);
                    editor.putInt("roleid", registration.profile.roleId);
                    // commit() writes synchronously, so loginWithSavedAccount sees the new centre,
                    // store and role ids.
                    editor.commit();

                    CentreHelper centreHelper = new CentreHelper(RegisterActivity.this);
                    Boolean loggedIn = centreHelper.loginWithSavedAccount(registration.email, registration.password, result.getResultObject());
                    Logger.log("loggedIn", String.valueOf(loggedIn));

                    // Only a successful login keeps the new ids; any other outcome restores the
                    // old values and returns null, which onPostExecute reports with the terms
                    // warning dialog.
                    if (loggedIn) {
                        return result;
                    }

                    //////////////////
                    // revert to old settings

                    editor = prefs.edit();
                    editor.putInt("centreid", centreid);
                    editor.putInt("localid", localid);
                    editor.putInt("roleid", roleid);
                    editor.commit();

                    return null;
                }

                // A non-success server result is returned unchanged, so onPostExecute can show the
                // server's own status alert.
                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ApiResponse result) {

            if (result != null) {
                if (result.isSuccess()) {

                    // go ahead and accept terms etc before going into app

                    new AcceptPoliciesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    result.showStatusAlert(RegisterActivity.this);
                }
            } else {
                // isFinishing() guards against showing a dialog on an activity that is closing,
                // since showing one there can fail.
                if (!isFinishing()) {
                    Dialog dialog = AlertCreator.createOkDialog(RegisterActivity.this,
                            R.string.alert_title_sorry,
                            R.string.terms_warning, true, true, false);
                    if (dialog != null) dialog.show();
                }
            }

            // Dismissed here even when AcceptPoliciesTask has just been started, so that task runs
            // without a progress dialog of its own.
            dismissProgress();
        }
    }

    private class AcceptPoliciesTask extends AsyncTask<String, Void, ResponseStatus> {
        /**
         * Read on the main thread in onPreExecute, because doInBackground must not touch views.
         */
        private boolean privacyChecked = false;

        @Override
        protected ResponseStatus doInBackground(String... programids) {
            // Starts as Success so a missing terms policy does not block the privacy step.
            ResponseStatus response = ResponseStatus.Success;
            if (termsAndConditions != null) {
                response = termsAndConditions.submit(RegisterActivity.this);
            }
            // Privacy acceptance is sent only after terms succeeded, and only when the policy has
            // text and its box was ticked.
            if (response == ResponseStatus.Success) {
                if (privacyPolicy != null) {
                    if (privacyPolicy.hasPolicyText() && privacyChecked) {
                        response = privacyPolicy.submit(RegisterActivity.this);
                    }
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(ResponseStatus response) {

            // Any non-Success status, including a terms failure, leads to the cancel/retry alert.
            // Cancel leaves the user on this screen with the profile already saved.
            if (response == ResponseStatus.Success) {
                AnalyticsTracker.onRegistered();
                MainActivity.launch(RegisterActivity.this);
                finish();
            }
            else {
                AlertCreator.showNoInternetCancelRetryAlert(RegisterActivity.this, new AlertCreator.CancelRetryCallback() {
                    @Override
                    public void onCancel() {
                        // Don't do anything
                    }

                    @Override
                    public void onRetry() {
                        // A fresh task is built because an AsyncTask instance can be executed only
                        // once. The retry re-reads the privacy checkbox and submits the terms
                        // again.
                        new AcceptPoliciesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                });

            }
            RegisterActivity.this.dismissProgress();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            privacyChecked = ((CheckBox) RegisterActivity.this.findViewById(R.id.privacy_policy_check_box)).isChecked();
        }
    }

    private void submitProfile() {
        // With no password yet, PasswordActivity is opened with request code 3. Its result sets
        // registration.password in onActivityResult and calls this method again, so the setup task
        // only ever starts with a non-empty password.
        if ((registration.password != null) && (registration.password.length() > 0)) {
            showProgress(null, getString(R.string.please_wait));
            new SetupProfileTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            PasswordActivity.startForResult(RegisterActivity.this, 3);
        }
    }

    /**
     * The mode and centreid extras are read by onCreate and fetchStores. A value of 0 or below for
     * either falls back to the default (mode 0, centre 0).
     */
    public static void start(Context ctx, int mode, int centreid) {
        Intent intent = new Intent(ctx, RegisterActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("centreid", centreid);
        ctx.startActivity(intent);
    }

    // 1. initial stuff

    public void fetchStores()
    {
        showProgress(getString(R.string.please_wait), getString(R.string.fetching_data));

        // Reset first so a missing or non-positive centreid extra leaves the centre id at 0, which
        // validateFields reports as a missing store unless the server returns a centre.
        registration.profile.centreId = 0;

        termsAndConditions = new Policy(Policy.PolicyType.TermsAndConditions);
        privacyPolicy = new Policy(Policy.PolicyType.PrivacyPolicy);

        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("centreid", 0) > 0) {
            registration.profile.centreId = getIntent().getExtras().getInt("centreid", 0);
            Logger.log("REGISTER", "centreid: " + registration.profile.centreId);
        }

        Logger.log("REGISTER", "get stores()");
        new LoadStoresTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(registration.profile.centreId));
    }

    // 2. methods for validating fields

    public HashSet<String> validateFields()
    {
        // Returns the keys of the failed checks; an empty set means the form may be submitted.
        // registerGo turns each key into a line of the error dialog.
        HashSet<String> result = new HashSet<String>();

        // required fields

        if (registration.mode == 0 || registration.mode == 1) {
            if (firstNameInput.getText().toString().trim().equals("")) {
                result.add("firstname");
            }
            if (lastNameInput.getText().toString().trim().equals("")) {
                result.add("lastname");
            }
            if (!EmailValidator.isValid(emailInput.getText().toString().trim())) {
                result.add("email");
            }
        }

        // The store check runs in every mode. In mode 1 it passes on the centre and store ids
        // loaded from UserPrefs, since the spinner is removed there.
        if (registration.profile.centreId <= 0 || registration.profile.localId <= 0) {
            result.add("store");
        }

        // The privacy box is only required when the policy has text, matching setupPrivacyPolicy,
        // which hides the box otherwise.
        if (privacyPolicy != null && privacyPolicy.hasPolicyText()) {
            CheckBox pPBox = RegisterActivity.this.findViewById(R.id.privacy_policy_check_box);
            if (!pPBox.isChecked()) {
                result.add("privacyPolicy");
            }
        }

        Logger.log("ERRORS", String.valueOf(result.size()));

        return result;
    }

    public boolean checkSsoAllowed() {
        // Returns false and shows an error when the email belongs to an SSO domain
        // that may not register here; otherwise clears the error and returns true.

        SsoManager manager = SsoManager.getInstance();
        // With SSO disabled or no domains configured, nothing is checked and the register button's
        // visibility is left as it is.
        if (manager.isSsoEnabled() && manager.hasDomains()) {
            String email = getEmail();
            boolean isSso = manager.isSsoDomain(email);
            if (isSso) {
                if (ssoErrorView != null) {
                    ssoErrorView.setText(MallcommApplication.getStringResource(R.string.sso_registration_not_allowed_error));
                    ssoErrorView.setVisibility(View.VISIBLE);
                }
                registerButton.setVisibility(View.GONE);
                return false;
            } else {
                if (ssoErrorView != null) {
                    ssoErrorView.setText("");
                    ssoErrorView.setVisibility(View.GONE);
                }
                registerButton.setVisibility(View.VISIBLE);
            }
        }


        return true;
    }

    // 3. occasional internal methods

    public String getEmail()
    {
        return emailInput.getText().toString();
    }

    public void dismissProgress()
    {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Nulling the field is what makes isBusy return false again.
        progressDialog = null;
    }

    public boolean isBusy()
    {
        return progressDialog != null;
    }

    // methods to implement onCreate, Menu, and home press

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // registerGo leaves a progress dialog showing while PolicyActivity is open, so it is
        // dismissed as soon as any result comes back.
        dismissProgress();
        // Request 2 is the privacy policy screen opened from the link; a result code of 1 ticks
        // the privacy checkbox on the user's behalf.
        if (requestCode == 2) {
            if (resultCode == 1) {
                ((CheckBox) findViewById(R.id.privacy_policy_check_box)).setChecked(true);
            }
        }
        else if (requestCode == 1)
        {
            if (resultCode == 1) {
                if (registration.mode == 2) {
                    submitProfile();
                } else {
                    PasswordActivity.startForResult(this, 3);
                }
            }
        }
        else if (requestCode == 3)
        {
            // Request 3 is the password screen; the result is used only when it is RESULT_OK and
            // carries a "Password" extra, otherwise nothing is submitted.
            if ((resultCode == RESULT_OK) && (data.hasExtra("Password")))
            {
                registration.password = data.getStringExtra("Password");
                submitProfile();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // In mode 1 the main screen is launched before this activity closes.
        if (registration.mode == 1) MainActivity.launch(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_register);
        ActionBarHelper.setupActionBar(this, true);

        registration = new RegistrationData();

        firstNameInput = findViewById(R.id.regInput1);
        lastNameInput = findViewById(R.id.regInput2);
        phoneLayout = findViewById(R.id.phoneLayout);
        phoneInput = findViewById(R.id.regInput3);
        emailInput = findViewById(R.id.regInput4);
        // Debounces typing: each change cancels the pending run and reschedules it. As a result,
        // refreshStores runs once, 700 ms after the last keystroke, instead of refiltering on
        // every character.
        emailInput.addTextChangedListener(new TextWatcher() {
            Handler m = new Handler();
            Runnable n  = new Runnable() {
                @Override
                public void run() {
                    refreshStores();
                }
            };
            @Override
            public void afterTextChanged(Editable s) {
                m.removeCallbacks(n);
                m.postDelayed(n,700) ;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        countryCodePicker = findViewById(R.id.ccp);
        countryCodePicker.registerCarrierNumberEditText(phoneInput);
        // The listener toggles the phone icon as the number becomes valid or invalid; registerGo
        // itself does not check the phone.
        countryCodePicker.setPhoneNumberValidityChangeListener(MyProfileFragment.phoneValidityListener((ToggleImageView) findViewById(R.id.phoneIcon)));
        marketingOptIn = findViewById(R.id.marketing_opt_in);
        // A resource integer of 0 hides the marketing box; it stays unticked otherwise, and
        // registerGo then sends marketing as "0".
        if (getResources().getInteger(R.integer.marketing_opt_in_button) == 0)
            marketingOptIn.setVisibility(View.GONE);
        else {
            marketingOptIn.setChecked(false);
            marketingOptIn.setVisibility(View.VISIBLE);
        }
        TextView regText1 = findViewById(R.id.regText1);
        TextView regText2 = findViewById(R.id.regText2);
        registerButton = findViewById(R.id.regButton1);
        registerButton.setOnClickListener(this::registerGo);
        AppTypeHelper.applyViewOverride(registerButton);
        ssoErrorView = findViewById(R.id.sso_error_view);
        if (ssoErrorView != null) ssoErrorView.setVisibility(View.GONE);

        storeSpinner = findViewById(R.id.regSpinner);
        // Opening the spinner refilters the stores, so the list matches the email even if the 700
        // ms debounce has not fired yet.
        storeSpinner.setSpinnerClickListener(this::refreshStores);

        storeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 is the "please choose" prompt, so any later position p selects
                // shownStores.stores[p - 1]; for example position 3 takes the store at index 2.
                if (position > 0) {
                    registration.profile.localId = shownStores.stores.get(position - 1).id;
                    selectedStoreName = shownStores.stores.get(position - 1).name;
                } else {
                    registration.profile.localId = 0;
                    selectedStoreName = "";
                }
                // The selected-item view turns the normal text colour once a real store is chosen,
                // and the hint colour while the prompt is showing.
                if ((view instanceof TextView))
                {
                    if (registration.profile.localId > 0) {
                        ((TextView)view).setTextColor(getResources().getColor(R.color.registerEditTextColor));
                    }
                    else {
                        ((TextView)view).setTextColor(getResources().getColor(R.color.registerEditTextHintColor));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                registration.profile.localId = 0;
                selectedStoreName = "";
            }
        });

        // The loaded typeface is also kept in the field so the spinner adapter in showStores
        // applies it to each row.
        if (AppTypeHelper.isAppType26()) {
            typeface = AppTypeHelper.loadTypeface(this, "fonts/Interstate-Light.otf");
            firstNameInput.setTypeface(typeface);
            lastNameInput.setTypeface(typeface);
            phoneInput.setTypeface(typeface);
            emailInput.setTypeface(typeface);
        }
        if (AppTypeHelper.isAppType33()) {
            typeface = AppTypeHelper.loadTypeface(this, "fonts/Gotham-Ultra.otf");
            firstNameInput.setTypeface(typeface);
            lastNameInput.setTypeface(typeface);
            phoneInput.setTypeface(typeface);
            emailInput.setTypeface(typeface);
        }
        try
        {
            registration.mode = 0;
            if ((getIntent().getExtras() != null) && (getIntent().getExtras().getInt("mode", 0) > 0)) {
                registration.mode = getIntent().getExtras().getInt("mode", 0);
            }
            // Mode 1 prefills every field from ProfilePrefs and the ids from UserPrefs, and skips
            // the store fetch. The spinner is then hidden and removed from its parent layout,
            // which this cast assumes is a LinearLayout.
            if (registration.mode == 1)
            {
                regText1.setText(getString(R.string.regUpdate1));
                regText2.setText(getString(R.string.regUpdate2));
                registerButton.setText(getString(R.string.regUpdate1));
                ProfilePrefs prefs = ProfilePrefs.getInstance();
                firstNameInput.setText(prefs.getFirstName());
                lastNameInput.setText(prefs.getLastName());
                countryCodePicker.setFullNumber(prefs.getPhone());
                emailInput.setText(prefs.getEmail());
                SharedPreferences localPrefs = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
                registration.profile.deviceId = localPrefs.getInt("deviceid", 0);
                registration.profile.profileId = CentreHelper.getProfileId();
                registration.profile.localId = localPrefs.getInt("localid", 0);
                registration.profile.centreId = localPrefs.getInt("centreid", 0);
                registration.profile.roleId = 0;
                marketingOptIn.setChecked(prefs.isMarketingEnabled());
                storeSpinner.setVisibility(View.INVISIBLE);
                LinearLayout vg = ((LinearLayout) storeSpinner.getParent());
                vg.removeView(storeSpinner);
            }
            else
            {
                fetchStores();
                // Mode 2 hides the personal fields because registerGo takes them from
                // ProfilePrefs; the active account is kept for the centre comparison there.
                if (registration.mode == 2) {
                    firstNameInput.setVisibility(View.GONE);
                    lastNameInput.setVisibility(View.GONE);
                    phoneLayout.setVisibility(View.GONE);
                    emailInput.setVisibility(View.GONE);
                    activeAccount = ProfileHelper.getInstance().activeAccount;
                } else {
                    // Mode 0 resets the saved profile id to 0 and reloads the profile before a new
                    // registration.
                    ProfilePrefs.getInstance().setProfileId(0);
                    ProfileHelper.getInstance().loadProfile();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_help_and_support, menu);

        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                // mutate() gives this icon its own drawable state, so the colour filter does not
                // change other users of the same drawable resource.
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.prelogin_action_bar_icon_colour), PorterDuff.Mode.SRC_ATOP);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Calls the superclass directly, so the mode 1 launch of the main screen in
            // onBackPressed is skipped for the toolbar's up button.
            super.onBackPressed();
            return true;

        }
        else if (id == R.id.action_help_and_support) {
            FormActivity.openHelpAndSupport(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openPrivacyPolicy(View v) {
        // Request code 2 sends the result back to onActivityResult, which ticks the checkbox on
        // result code 1.
        PolicyActivity.startPolicyForResultWithProfiles(this, registration.profile, privacyPolicy, MallcommApplication.getStringResource(R.string.terms_happy_to_continue), 2);
    }

    public void setupPrivacyPolicy() {
        // Called only after the stores load, because privacyPolicy is fetched in LoadStoresTask.
        // The policy's own accept text replaces the checkbox label only when it is not blank.
        if (privacyPolicy.hasPolicyText()) {
            CheckBox privacyPolicyCheckBox = findViewById(R.id.privacy_policy_check_box);
            String pText = privacyPolicy.getAcceptText();
            if (pText != null && pText.trim().length() > 0) {
                privacyPolicyCheckBox.setText(pText);
            }
            privacyPolicyCheckBox.setVisibility(View.VISIBLE);
            View privacyPolicyView = findViewById(R.id.view_privacy_policy);
            privacyPolicyView.setVisibility(View.VISIBLE);
            privacyPolicyView.setOnClickListener((v) -> openPrivacyPolicy(v));
        } else {
            findViewById(R.id.privacy_policy_check_box).setVisibility(View.GONE);
            findViewById(R.id.view_privacy_policy).setVisibility(View.GONE);
        }
    }

    // 4. public methods for registration

    public void refreshStores()
    {

        // Runs the SSO check even before the stores arrive; until allStores is set, filtering is
        // skipped.
        checkSsoAllowed();
        if (allStores != null) {
            CentreStores filteredStores = allStores.filterByCategory(getEmailDomain());
            showStores(filteredStores);
        }
    }

    public String getEmailDomain()
    {
        try
        {
            String str = getEmail();
            return str.substring(str.indexOf("@") + 1);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public void showStores(CentreStores stores) {
        try
        {
            // Set before the adapter so the item listener indexes the same list the spinner is
            // showing.
            shownStores = stores;
            List<String> spinnerArray =  StoreSummary.collectNames(stores.stores, MallcommApplication.getStringResource(R.string.please_choose), "" );

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    this, R.layout.spinner_dropdown_item, spinnerArray)
            {
                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    TextView v = (TextView) super.getDropDownView(position, convertView, parent);
                    if (typeface != null) {
                        v.setTypeface(typeface);
                    }
                    return v;
                }
                @Override
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    TextView v = (TextView) super.getView(position, convertView, parent);
                    if (typeface != null) {
                        v.setTypeface(typeface);
                    }
                    return v;
                }
            };

            storeSpinner.setAdapter(adapter);
            storeSpinner.setTitle("");
            storeSpinner.setEnabled(true);
            storeSpinner.setEnabled(true);
            storeSpinner.setPositiveButton(getString(R.string.action_close_dialog));

            // Exactly two entries means the prompt plus one store, so position 1 auto-selects that
            // store. Otherwise a previously chosen store is reselected by its name, or the prompt
            // is shown when none was chosen.
            int startIndex = 0;
            if (spinnerArray.size() != 2) {
                if (registration.profile.localId > 0) {
                    try {
                        startIndex = spinnerArray.indexOf(selectedStoreName);
                    } catch (Exception ex) {
                        startIndex = 0;
                    }
                } else {
                    startIndex = 0;
                }
            } else {
                startIndex = 1;
            }
            // The false argument selects without the animation.
            storeSpinner.setSelection(startIndex, false);

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onStoresLoaded(CentreStores stores)
    {
        // Stores the list before refreshStores so the first filter runs against it; the privacy
        // section is set up here because the policy text was fetched in the same task.
        allStores = stores;
        setupPrivacyPolicy();
        dismissProgress();
        refreshStores();
    }

    public void showProgress(String title, String msg)
    {

        // Any existing dialog is closed first, so at most one progress dialog is ever held and
        // isBusy reflects it.
        dismissProgress();
        progressDialog = ProgressDialog.show(this, title, msg);
    }

    public void registerGo(View view) {
        // A showing progress dialog means a load or submit is in progress, so extra taps are
        // ignored.
        if (isBusy())
        {
            return;
        }
        if (!checkSsoAllowed()) { // if an sso check find errors
            return;
        }

        // Shown before validation so a quick second tap is ignored through isBusy; the failure
        // branch dismisses it again.
        showProgress(null, getString(R.string.please_wait));

        try
        {
            HashSet<String> errors = validateFields();
            if (errors.size() <= 0) {
                Logger.log("password", "no errors");

                // data is the same object as registration, so every field written below is what
                // SetupProfileTask sends.
                RegistrationData data = registration;

                ProfilePrefs prefs = ProfilePrefs.getInstance();

                int marketing_opt_in = marketingOptIn.isChecked() ? 1 : 0;


                if (registration.mode == 0 || registration.mode == 1) {
                    data.firstName = firstNameInput.getText().toString().trim();
                    data.lastName = lastNameInput.getText().toString().trim();
                    data.phone = String.valueOf(countryCodePicker.getFullNumberWithPlus());
                    data.email = emailInput.getText().toString().trim();
                    // For a new registration the old email is the same as the new one; mode 1
                    // replaces it with the saved email so the server can match the existing
                    // profile.
                    data.oldEmail = data.email;
                    data.marketing = String.valueOf(marketing_opt_in);

                    if (registration.mode == 1) {
                        data.oldEmail = prefs.getEmail();
                        // If no password is stored, registration.password stays empty and
                        // submitProfile opens the password screen.
                        if (prefs.hasPassword()) registration.password = prefs.getPassword();
                    }
                } else if (registration.mode == 2) {
                    data.firstName = prefs.getFirstName();
                    data.lastName = prefs.getLastName();
                    data.phone = prefs.getPhone();
                    data.email = prefs.getEmail();
                    data.password = prefs.getPassword();
                    data.oldEmail = prefs.getEmail();
                    data.marketing = prefs.getMarketing();
                }

                // Mode 1, or mode 2 for the same centre as the active account, skips the terms
                // screen. Every other case opens the terms screen with request code 1 and
                // continues in onActivityResult.
                if (registration.mode == 1 || (registration.mode == 2 && activeAccount != null && activeAccount.centreId == data.profile.centreId)) { // already has terms and privacy confirmed so just go ahead
                    submitProfile();
                } else {
                    showProgress(null, getString(R.string.please_wait));
                    PolicyActivity.startPolicyForResultWithProfiles(this, registration.profile, termsAndConditions, MallcommApplication.getStringResource(R.string.terms_happy_to_continue), 1);
                }

            }
            else
            {
                dismissProgress();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.alert_title_sorry);
                // Builds one line per failed key after a shared warning; for example, missing
                // first name and store give the warning followed by two "\n - " lines.
                String errMsg = getString(R.string.registration_warning) + "\n";
                if (errors.contains("firstname"))
                {
                    errMsg = errMsg + "\n - " + getString(R.string.regInput1);
                }
                if (errors.contains("lastname"))
                {
                    errMsg = errMsg + "\n - " + getString(R.string.regInput2);
                }

                if (errors.contains("email"))
                {
                    errMsg = errMsg + "\n - " + getString(R.string.regInput4);
                }
                if (errors.contains("password"))
                {
                    errMsg = errMsg + "\n - " + getString(R.string.password_complexity);
                }

                if (errors.contains("password2"))
                {
                    errMsg = errMsg + "\n - " + getString(R.string.password_does_not_match);
                }
                if (errors.contains("store"))
                {
                    errMsg = errMsg + "\n - " + getString(R.string.regInput6);
                }
                if (errors.contains("privacyPolicy")) {
                    errMsg = errMsg + "\n - " + getString(R.string.privacy_policy);
                }

                builder.setMessage(errMsg);

                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
