/*
 * Builds and runs the my-profile editing screen. onCreateView inflates a data-bound form and wires
 * the name, email and phone fields. It decides from menu contents, registration eligibility,
 * stored credentials and SSO locks whether the change-password and register-another-store buttons
 * appear, then requests a remote profile config. That config restyles those buttons, may reveal a
 * security-phone section, and appends dynamic action buttons. onStart binds the demographic view
 * model and onResume refills every field from the shared ProfileHelper session. The Done menu
 * action compares each enabled field with the session values and submits the differences through
 * ProfileUpdateTask. Avatar and password changes run through their own dialogs.
 */
package app.profile2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.hbb20.CountryCodePicker;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.PasswordHelper;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.ProfilePrefs;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.RegionHelper;
import com.fenvaza.mallcomm.Helpers.PluginType;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.MenuVisibility;
import com.fenvaza.mallcomm.SearchCentreActivity;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.prelogin.fields.PreloginFields;
import com.fenvaza.mallcomm.views.AvatarView;
import com.fenvaza.mallcomm.views.ToggleImageView;

import app.api.ApiEndpoints;
import app.binding.ProfileFormBinding;
import app.fragments.BaseFragment;
import app.imagesize.MaxSizeRule;
import app.invite.ActionType;
import app.invite.AppTitle;
import app.links.LinkText;
import app.model.Category;
import app.model.UserProfile2;
import app.prelogin.Navigator;
import app.prelogin.PreloginState;
import app.profile.ProfileUpdateTask;
import app.resources.BaseActivity;
import apiresponse.ApiResponse;
import avatar.SetAvatarTask;
import imageupload.AvatarCallback;
import imageupload.AvatarResult;
import app.prelogin.PreloginViewModel;
import sso.SsoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProfileFragment extends BaseFragment {
    /**
     * securityPhoneEdit stays null until showSecurityProfile runs with the security section
     * enabled; the other edits are assigned in onCreateView.
     */
    private EditText firstNameEdit, lastNameEdit, emailEdit, phoneEdit, securityPhoneEdit;
    private AvatarView avatarView;
    /**
     * ProfileHelper singleton captured in onCreateView; its profile supplies both the values shown
     * in the fields and the originals that saveProfile compares against.
     */
    private ProfileHelper session;
    private ProfileFormBinding binding;
    private CountryCodePicker phoneCountryPicker, securityCountryPicker;
    private Button changePasswordButton, registerStoreButton;
    private TextView ssoErrorView;
    private View phoneUnderline;
    private LinearLayout profileButtonContainer;
    /**
     * Holds the demographic form fields; onStart attaches it to the layout binding and saveProfile
     * reads the entered values back from it by key.
     */
    private PreloginViewModel viewModel = new PreloginViewModel();

    /**
     * Set from the remote config's options before showSecurityProfile reads it; while false, the
     * security phone views are never looked up.
     */
    private Boolean showSecurityFields = false;
    /**
     * Filled from the config's lang object; both stay null when the config has no such object, and
     * showSecurityProfile then sets null text.
     */
    private String securityProfileTitle;
    private String securityProfileDetails;

    /**
     * Pending changes for one save; saveProfile clears it first so rows from an earlier attempt
     * are never resent.
     */
    private ArrayList<ProfileChange> fieldRows = new ArrayList<>();

    /**
     * Converts the corner radius and stroke width from dp to pixels using the application
     * instance. The stroke is rounded to the nearest whole pixel by adding 0.5 before the int
     * cast: if dpToPx returns 2.75 the stroke becomes 3, and 2.4 becomes 2. The radius keeps its
     * fractional value.
     */
    public static Drawable makeRoundedBackground(float radius, int fillColour, int strokeColour, float strokeWidth) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(BitmapUtils.dpToPx(radius, MallcommApplication.getInstance()));
        shape.setColor(fillColour);
        int intWidth = (int) (0.5F + BitmapUtils.dpToPx(strokeWidth, MallcommApplication.getInstance()));
        shape.setStroke(intWidth, strokeColour);
        return shape;
    }

    /**
     * On success the screen is left via back navigation; on failure the status alert is shown and
     * the form stays open so the user can correct and retry.
     */
    private static void handleProfileSaveResult(BaseActivity activity, ApiResponse result) {
        if (result.isSuccess()) {
            activity.onBackPressed();
        } else {
            result.showStatusAlert(activity);
        }
    }

    /**
     * Returns a listener that toggles the tick to match validity on every change. The spoken
     * announcement and content description are only set while the tick is visible. A hidden tick,
     * which means the phone text is empty, has its description cleared so nothing is read out for
     * it.
     */
    public static CountryCodePicker.PhoneNumberValidityChangeListener phoneValidityListener(final ToggleImageView tick) {
        return (isValidNumber) -> {
            if (tick.getVisibility() == View.VISIBLE) {
                String message = isValidNumber ? "Phone number is valid" : "Phone number is not valid";
                tick.announceForAccessibility(message);
                tick.setContentDescription(message);
            } else {
                tick.setContentDescription(null);
            }
            tick.setTogged(isValidNumber);
        };
    }

    /**
     * Does nothing once the fragment has no activity. A boolean resource picks between the new
     * registration flow, which opens with the current profile, and the older centre search.
     */
    private void onRegisterAnotherStoreClicked(View view) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            if (MallcommApplication.getBooleanResource(R.bool.new_login_registration_process) == true) {
                // The prelogin state is recreated before registration opens, so the flow starts
                // from a new instance rather than one left over from an earlier visit.
                PreloginState.createInstance();
                Navigator.openRegistration(activity, ProfileHelper.getInstance().profile);
            } else {
                SearchCentreActivity.startCentreSearch(activity);
            }
        }
    }

    /**
     * Static, so it uses the MainActivity singleton rather than this fragment's activity;
     * showPasswordDialog returns at once if that instance is null.
     */
    private static void onChangePasswordClicked(View view) {
        showPasswordDialog(MainActivity.getInstance());
    }

    /**
     * Both the avatar image and its helper text open the same options dialog.
     */
    private void onAvatarClicked(View view) {
        showAvatarOptions();
    }

    private void onAvatarHelperClicked(View view) {
        showAvatarOptions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Callback for the whitelabel check that decides the register button's final state. If the
     * request fails or returns no object, a button still INVISIBLE from the waiting period becomes
     * GONE, while an already VISIBLE button is left alone. On success the flag defaults to true
     * when the key is absent, so only an explicit false hides the button.
     */
    private void updateRegisterButtonVisibility(ApiResponse result) {
        if (!result.isSuccess() || result.getResultObject() == null) {
            // without an update, hide the button unless it is already shown
            if (registerStoreButton.getVisibility() != View.VISIBLE) {
                registerStoreButton.setVisibility(View.GONE);
            }
            return;
        }

        // retrieve configuration state and apply
        JSONObject configuration = result.getResultObject();
        boolean enabled = JsonHttpHelper.optBooleanOrDefault(configuration, "register_for_another_store_enabled", true);
        if (enabled) {
            registerStoreButton.setVisibility(View.VISIBLE);
        } else {
            registerStoreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once the profile config request completes and applies its options, language strings and
     * button list to the already inflated view. Whatever the response, the final block reveals the
     * buttons that onCreateView hid with INVISIBLE. Anything set to GONE earlier stays gone.
     */
    private void bindProfileConfig(View view, LayoutInflater inflater, ApiResponse result) {
        int defaultButtonBackground = MallcommApplication.getColorResource(R.color.profileButtonBackgroundColour);
        int defaultButtonForeground = MallcommApplication.getColorResource(R.color.profileButtonForegroundColour);

        profileButtonContainer = view.findViewById(R.id.profile_layout_container);

        // A failed or empty response leaves the layout as onCreateView built it, but execution
        // still falls through to the reveal step at the end.
        if (!result.isSuccess() || result.getResultObject() == null) {
            // leave layout as-is, if we didn't retrieve an update
        } else {
            final JSONObject json = result.getResultObject();

            // screen options
            if (json.has("options")) {
                JSONObject options = JsonHttpHelper.optJsonObject(json, "options");
                if (options != null) {
                    // Must be assigned before showSecurityProfile is called below, which reads
                    // this flag.
                    this.showSecurityFields = JsonHttpHelper.optBoolean(options, "show_security_fields");
                    JSONObject changeYourPasswordOptions = JsonHttpHelper.optJsonObject(options, "change_your_password");
                    // Styling is only applied to an enabled button; disabled ones were already set
                    // to GONE in onCreateView.
                    if(changeYourPasswordOptions != null && changePasswordButton.isEnabled()){
                        // Missing colours fall back to the resource defaults, and the outline and
                        // text share the foreground default, so an empty options object still
                        // gives a consistent rounded button.
                        int backgroundColour = JsonHttpHelper.optColorOrDefault(changeYourPasswordOptions, "background_colour", defaultButtonBackground);
                        int outlineColour = JsonHttpHelper.optColorOrDefault(changeYourPasswordOptions, "outline_colour", defaultButtonForeground);
                        int textColour = JsonHttpHelper.optColorOrDefault(changeYourPasswordOptions, "text_colour", defaultButtonForeground);
                        changePasswordButton.setBackgroundDrawable(makeRoundedBackground(25f, backgroundColour, outlineColour, 1f));
                        changePasswordButton.setTextColor(textColour);
                    }

                    JSONObject changeRegisterForAnotherStoreOptions = JsonHttpHelper.optJsonObject(options, "register_for_another_store");
                    if(changeRegisterForAnotherStoreOptions != null && registerStoreButton.isEnabled()){
                        int backgroundColour = JsonHttpHelper.optColorOrDefault(changeRegisterForAnotherStoreOptions, "background_colour", defaultButtonBackground);
                        int outlineColour = JsonHttpHelper.optColorOrDefault(changeRegisterForAnotherStoreOptions, "outline_colour", defaultButtonForeground);
                        int textColour = JsonHttpHelper.optColorOrDefault(changeRegisterForAnotherStoreOptions, "text_colour", defaultButtonForeground);
                        registerStoreButton.setBackgroundDrawable(makeRoundedBackground(25f, backgroundColour, outlineColour, 1f));
                        registerStoreButton.setTextColor(textColour);
                    }
                }
            }

            // profile language
            JSONObject lang = JsonHttpHelper.optJsonObject(json, "lang");
            if (lang != null) {
                // Stored in fields rather than applied here because showSecurityProfile sets the
                // text later and also needs the visibility flag.
                securityProfileTitle = JsonHttpHelper.optStringOrEmptyFromAny(lang, "security_profile_title");
                securityProfileDetails = JsonHttpHelper.optStringOrEmptyFromAny(lang, "security_profile_details");
            }
            // Called even when no lang object was present; it only changes the view when
            // showSecurityFields is true.
            showSecurityProfile(view);

            // dynamic buttons
            JSONArray buttons = JsonHttpHelper.optJsonArray(json, "buttons");
            // Each non-null entry adds one inflated row to the container in array order; null
            // entries are skipped and an absent array adds nothing.
            if (buttons != null) {
                for(int n = 0; n < buttons.length(); n++) {
                    JSONObject button = JsonHttpHelper.optJsonObjectAt(buttons, n);
                    if (button != null) {
                        String title = JsonHttpHelper.optStringOrEmptyFromAny(button, "label");
                        String url = JsonHttpHelper.optStringOrEmptyFromAny(button, "url");
                        String actionType = JsonHttpHelper.optStringOrEmptyFromAny(button, "action_type");
                        final int backgroundColour = JsonHttpHelper.optColorOrDefault(button, "background_colour", defaultButtonBackground);
                        final int outlineColour = JsonHttpHelper.optColorOrDefault(button, "outline_colour", defaultButtonForeground);
                        final int textColour = JsonHttpHelper.optColorOrDefault(button, "text_colour", defaultButtonForeground);

                        // An explicit url always wins. Only an empty url with action type
                        // DELETE_ME gets a derived address: the region's CMS base followed by
                        // "/delete-my-profile". Any other action type keeps the empty url.
                        if (url.isEmpty()) {
                            switch(actionType) {
                                case "DELETE_ME":
                                    RegionHelper region = RegionHelper.getInstance();
                                    url = region.getCountryCode().getCmsUrl() + "/delete-my-profile";
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Inflated without attaching so the parent's layout params are applied,
                        // then added by hand, which returns the row itself rather than the
                        // container.
                        LinearLayout linearLayout =  (LinearLayout)inflater.inflate(R.layout.button_my_profile, profileButtonContainer, false);
                        profileButtonContainer.addView(linearLayout);
                        Button b = linearLayout.findViewById(R.id.profileButton);

                        // Every dynamic button is wrapped in a Category typed with the
                        // delete-my-profile plugin and its code as id, with permissionToView set,
                        // so CentreHelper can open it like any other category.
                        final Category category = new Category();
                        category.name = title;
                        category.url = url;
                        category.setContentType(PluginType.segue_plugin_delete_my_profile);
                        category.id = PluginType.segue_plugin_delete_my_profile.getCode();
                        category.permissionToView = true;

                        // App type 5 stretches dynamic buttons to full width, matching the fixed
                        // buttons in onCreateView.
                        if (AppTypeHelper.isAppType5()) {
                            b.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        }

                        b.setText(category.name);
                        b.setTextColor(textColour);
                        b.setGravity(Gravity.CENTER);
                        b.setBackgroundDrawable(makeRoundedBackground(25f, backgroundColour, outlineColour, 1f));

                        // The Category is created per iteration and captured by the lambda, so
                        // each button opens its own label and url.
                        b.setOnClickListener(task -> onActionButtonClicked(category, task));
                    }
                }
            }
        }

        // Reveals the change-password button hidden while waiting; a GONE button stays hidden.
        if(changePasswordButton.getVisibility() != View.GONE)
            changePasswordButton.setVisibility(View.VISIBLE);

        // The register button is not revealed directly here; a separate whitelabel request
        // decides, and until it answers the button stays INVISIBLE.
        if(registerStoreButton.getVisibility() != View.GONE) {
            ApiEndpoints.AppConfigApi
                    .getWhitelabel("register_for_another_store_enabled")
                    .onResult(this::updateRegisterButtonVisibility);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_profile, container, false);
        View view = binding.getRoot();
        session = ProfileHelper.getInstance();
        // The demographic field list is built from the active account's demographics, with missing
        // fields added; saveProfile later reads these fields by key.
        viewModel.setFields(PreloginFields.withMissingFields(session.activeAccount.demographics));

        firstNameEdit = view.findViewById(R.id.nameEditText);
        lastNameEdit = view.findViewById(R.id.surnameEditText);

        phoneEdit = view.findViewById(R.id.phoneEditText);
        phoneEdit.setHintTextColor(MallcommApplication.getColorResource(R.color.colorGrey));
        phoneCountryPicker = view.findViewById(R.id.ccp2);
        // Registering the edit text lets the picker validate it and combine it with the chosen
        // country code into the full number used on save.
        phoneCountryPicker.registerCarrierNumberEditText(phoneEdit);
        phoneUnderline = view.findViewById(R.id.phoneUnderline);

        emailEdit = view.findViewById(R.id.emailEditText);

        ssoErrorView = view.findViewById(R.id.sso_error_view);

        changePasswordButton = view.findViewById(R.id.passwordButton);
        // The change-password button is disabled whenever the more menu already contains a
        // change-password item.
        changePasswordButton.setEnabled(!MoreMenuManager.getInstance().containsItem(ActionType.CHANGE_PASSWORD));
        registerStoreButton = view.findViewById(R.id.registerForAnotherStore);
        // Registering for another store needs canRegisterAnother plus both a stored email and a
        // stored password; missing either disables the button.
        registerStoreButton.setEnabled(ProfileHelper.canRegisterAnother());
        if(registerStoreButton.isEnabled()){
            if(!ProfilePrefs.getInstance().hasEmail() || !ProfilePrefs.getInstance().hasPassword()){
                registerStoreButton.setEnabled(false);
            }
        }
        bindPhoneField(phoneEdit, phoneCountryPicker, view.findViewById(R.id.phoneIcon));

        if(AppTypeHelper.isAppType5()){
            registerStoreButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            changePasswordButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // Must run after the enabled flags above and before the visibility checks below, because
        // SSO rules can disable both buttons and those checks read isEnabled.
        applySsoRestrictions();
        if (changePasswordButton.isEnabled()) {
            changePasswordButton.setVisibility(View.VISIBLE);
            changePasswordButton.setText(R.string.pref_title_password);
            // Listeners are only attached to enabled buttons; disabled ones become GONE and never
            // receive clicks.
            changePasswordButton.setOnClickListener(MyProfileFragment::onChangePasswordClicked);
        } else {
            changePasswordButton.setVisibility(View.GONE);
        }

        if (registerStoreButton.isEnabled()) {
            registerStoreButton.setVisibility(View.VISIBLE);
            registerStoreButton.setText(R.string.pref_title_register_for_another_store);
            registerStoreButton.setOnClickListener(this::onRegisterAnotherStoreClicked);
        } else {
            registerStoreButton.setVisibility(View.GONE);
        }

        avatarView = view.findViewById(R.id.profile_image);
        avatarView.setOnClickListener(this::onAvatarClicked);
        String changeAvatar = MallcommApplication.getStringResource(R.string.change_avatar);
        avatarView.setContentDescription(changeAvatar);
        View avatarHelper = view.findViewById(R.id.profile_image_helper_text);
        avatarHelper.setOnClickListener(this::onAvatarHelperClicked);

        //hide change password and register store buttons while waiting on profile config
        if(changePasswordButton.getVisibility() != View.GONE)
            changePasswordButton.setVisibility(View.INVISIBLE);
        if(registerStoreButton.getVisibility() != View.GONE)
            registerStoreButton.setVisibility(View.INVISIBLE);

        // The config is fetched asynchronously, and the callback captures this view and inflater
        // to build the dynamic buttons once the response arrives.
        ApiEndpoints.AppConfigApi
                .getMyProfile()
                .then(task -> bindProfileConfig(view, inflater, task));

        return view;
    }

    /**
     * Attaches the validity listener first, then keeps the tick visible only while the phone text
     * is non-empty, both initially and after every edit.
     */
    private static void bindPhoneField(EditText phoneEdit, CountryCodePicker phonePicker, final ToggleImageView tick) {
        phonePicker.setPhoneNumberValidityChangeListener(phoneValidityListener(tick));
        tick.setVisibility(LinkText.hasContent(phoneEdit.getText()) ? View.VISIBLE : View.INVISIBLE);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field hides the tick, so the next validity change clears its
                // content description instead of announcing it.
                tick.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
    }

    /**
     * The navigation key is stored as the title; getScreenTitle falls back to a string resource if
     * it is null or empty.
     */
    public static MyProfileFragment newInstance(String navKey) {
        MyProfileFragment fragment = new MyProfileFragment();
        fragment.setTitle(navKey);
        return fragment;
    }

    @Override
    public String getScreenKey() {
        return ActionType.MY_PROFILE.keyName();
    }

    @Override
    public String getScreenTitle() {
        String title = super.getScreenTitle();
        return title == null || title.isEmpty()
                ? MallcommApplication.getStringResource(R.string.fragment_title_my_profile)
                : title;
    }

    @Override
    public AppTitle getAppTitle() {
        // An app title handler is only supplied for sticky navigation targets; otherwise null is
        // returned.
        NavigationTarget target = getNavigationTarget();
        return target != null && target.isSticky()
                ? target.getHandler()
                : null;
    }

    @Override
    public boolean showsShareButton() {
        // The toolbar share, filter and search buttons are all turned off for this screen.
        return false;
    }

    @Override
    public boolean showsFilterButton() {
        return false;
    }

    @Override
    public boolean showsSearchButton() {
        return false;
    }

    /**
     * Each resume reloads the fields from the session, which replaces any unsaved text, and
     * refreshes the avatar with an animation.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshFields();
        recycleAvatar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view model is attached with the view lifecycle as owner, and pending bindings run
        // immediately so the demographic fields show their values at once rather than on the next
        // frame.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setVariable(8, viewModel);
        binding.executePendingBindings();
    }

    /**
     * The security phone is only filled once showSecurityProfile has created its picker; the other
     * fill methods also skip views that are still null.
     */
    @Override
    public void refreshFields() {
        fillFirstName();
        fillLastName();
        fillPhone();
        fillEmail();
        fillSecurityPhone();
    }

    public void clearAvatar() {
        avatarView.clearImage();
    }

    /**
     * Does nothing when MainActivity has no instance. Otherwise it captures a PNG at quality 100
     * under a 512 size rule. Media fragments are resumed when capture starts, and the result goes
     * to handleAvatarResult.
     */
    public void openCamera2() {
        final MainActivity activity = MainActivity.getInstance();
        if (activity != null) {
            activity.captureImage(Bitmap.CompressFormat.PNG, 100, new MaxSizeRule(512), new AvatarCallback() {
                @Override
                public void onStart() {
                    MallcommApplication.logWarning("Avatar", "openCamera() - onPreExecute");
                    MainActivity.getInstance().resumeMediaFragments();
                }

                @Override
                public void onResult(AvatarResult result) {
                    handleAvatarResult(activity, "openCamera()", result);
                }
            });
        }
    }

    /**
     * Same flow as openCamera2 but picks an existing image, tagged differently in the logs.
     */
    public void openFileExplorer2() {
        final MainActivity activity = MainActivity.getInstance();
        if (activity != null) {
            activity.pickImage(Bitmap.CompressFormat.PNG, 100, new MaxSizeRule(512), new AvatarCallback() {
                @Override
                public void onStart() {
                    MallcommApplication.logWarning("Avatar", "openFileExplorer() - onPreExecute");
                    MainActivity.getInstance().resumeMediaFragments();
                }

                @Override
                public void onResult(AvatarResult result) {
                    handleAvatarResult(activity, "openFileExplorer()", result);
                }
            });
        }
    }

    /**
     * An error is logged and reported. A result with data is uploaded as Base64 through
     * SetAvatarTask. A null result is logged and pauses the media fragments again. A non-null
     * result with neither error nor data leaves everything unchanged.
     */
    private void handleAvatarResult(MainActivity activity, String methodName, AvatarResult result) {
        if (result != null) {
            if (result.error != null) {
                MallcommApplication.logWarning("Avatar", methodName + " - onResult - Exception");
                MallcommApplication.reportError(result.error);
            } else if (result.getData() != null) {
                MallcommApplication.logWarning("Avatar", methodName + " - onResult - ExecuteSetAvatar");
                SetAvatarTask.setAvatar(MainActivity.getInstance(), result.getBase64());
            }
        } else {
            MallcommApplication.logWarning("Avatar", methodName + " - onResult - (null)");
            activity.pauseMediaFragments();
        }
    }

    private static void onActionButtonClicked(Category category, View view){
        // Opens the button's category with a fresh NavigationTarget and null for the second
        // argument.
        CentreHelper.openCategory(view.getContext(), null, category, new NavigationTarget());
    }

    public void recycleAvatar() {
        avatarView.refreshWithAnimation();
    }

    /**
     * Each fill method guards against its view being null, which lets refreshFields run before or
     * without onCreateView having assigned the field.
     */
    public void fillEmail() {
        if (emailEdit != null) {
            emailEdit.setText(session.profile.email);
        }
    }

    public void fillFirstName() {
        if (firstNameEdit != null) {
            firstNameEdit.setText(session.profile.firstName);
        }
    }

    public void fillLastName() {
        if (lastNameEdit != null) {
            lastNameEdit.setText(session.profile.lastName);
        }
    }

    /**
     * Only a non-empty session phone is pushed into the picker; an empty or null phone leaves
     * whatever the picker already shows.
     */
    public void fillPhone() {
        if(phoneCountryPicker != null && (session.profile.phone != null && !session.profile.phone.isEmpty())){
            phoneCountryPicker.setFullNumber(session.profile.phone);
        }
    }

    public void fillSecurityPhone(){
        if(securityCountryPicker != null && (session.profile.securityPhone != null && !session.profile.securityPhone.isEmpty())){
            securityCountryPicker.setFullNumber(session.profile.securityPhone);
        }
    }

    /**
     * Shows nothing if MainActivity has no instance. The remove option only appears when
     * ProfileHelper reports an avatar file. Every option dismisses the dialog before starting its
     * action.
     */
    public void showAvatarOptions(){
        Activity context = MainActivity.getInstance();
        if (context != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.custom_avatar_dialog, null);
            dialogBuilder.setView(dialogView);

            TextView take_photo = dialogView.findViewById(R.id.takePhotoTextView);
            TextView choose_image = dialogView.findViewById(R.id.chooseTextView);
            TextView remove_image = dialogView.findViewById(R.id.removeImageTextView);
            AlertDialog alertDialog = dialogBuilder.create();

            if ( ProfileHelper.getInstance().getAvatarFile() != null) {
                remove_image.setVisibility(View.VISIBLE);
                remove_image.setOnClickListener(v -> removeAvatar(alertDialog, v));
            }
            choose_image.setOnClickListener(v -> onChooseImageClicked(alertDialog, v));
            take_photo.setOnClickListener(v -> onTakePhotoClicked(alertDialog, v));

            alertDialog.setCancelable(true);
            alertDialog.show();
        }
    }

    /**
     * Clears the displayed image, deletes the local file if there is one (the delete result is not
     * checked), asks SetAvatarTask to clear the avatar, then closes the dialog.
     */
    private void removeAvatar(AlertDialog alertDialog, View v) {
        clearAvatar();
        File file = ProfileHelper.getInstance().getAvatarFile();
        if (file != null) {
            file.delete();
        }
        SetAvatarTask.clearAvatar(getContext());
        alertDialog.dismiss();
    }

    private void onChooseImageClicked(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
        openFileExplorer2();
    }

    private void onTakePhotoClicked(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
        Logger.log("CAMERA", "open camera");
        openCamera2();
    }

    /**
     * Applies only when SSO can be used. An edit lock disables the name, email and phone inputs
     * and greys the picker and underline, and addChanged fields then skip them on save. Under SSO
     * the change-password button is always hidden and disabled, and the register button only when
     * registration is locked.
     */
    public void applySsoRestrictions() {
        if(SsoManager.getInstance().canUseSso()) {
            if(SsoManager.getInstance().isProfileEditLocked()) {
                firstNameEdit.setEnabled(false);
                lastNameEdit.setEnabled(false);
                emailEdit.setEnabled(false);
                phoneEdit.setEnabled(false);
                phoneCountryPicker.setEnabled(false);
                phoneCountryPicker.setCcpClickable(false);

                // An alpha of 97 out of 255 is about 38 percent opaque black, giving the disabled
                // look.
                phoneCountryPicker.setContentColor(Color.argb(97, 0, 0, 0));
                phoneUnderline.setBackgroundColor(Color.argb(97, 0, 0, 0));

                ssoErrorView.setText(
                        MallcommApplication.getStringResource(R.string.sso_my_profile_update_not_allowed_message)
                );
            }
            changePasswordButton.setVisibility(View.GONE);
            changePasswordButton.setEnabled(false);
            if(SsoManager.getInstance().isRegistrationLocked()) {
                registerStoreButton.setVisibility(View.GONE);
                registerStoreButton.setEnabled(false);
            }
        }
    }

    /**
     * Compares the entry with the password held in the session profile. A null entry gives false,
     * and any exception thrown while reading the profile is printed and also gives false.
     */
    private static boolean isCurrentPassword(String password) {
        try {
            ProfileHelper session = ProfileHelper.getInstance();
            UserProfile2 profile = session.profile;
            return password != null && password.equals(profile.password);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean hasMenuAction(MenuVisibility.MenuAction action) {
        switch(action)
        {
            // Declaring Done here shows the action; onMenuAction maps it to saveProfile.
            case Done:
                return true;
            default:
                return super.hasMenuAction(action);
        }
    }

    @Override
    public void onMenuAction(MenuVisibility.MenuAction action) {
        switch(action)
        {
            case Done:
                saveProfile();
                break;
            default:
                super.onMenuAction(action);
                break;
        }
    }

    /**
     * Collects one ProfileChange per differing text or phone field, then one row per recognised
     * demographic field. It submits the rows if there are any, and otherwise just navigates back.
     * On a successful submit, handleProfileSaveResult also navigates back.
     */
    public void saveProfile() {
        fieldRows.clear();
        addChangedTextField(firstNameEdit, session.profile.firstName, ProfileUpdateTask.ProfileField.FIRSTNAME);
        addChangedTextField(lastNameEdit, session.profile.lastName, ProfileUpdateTask.ProfileField.LASTNAME);
        addChangedTextField(emailEdit, session.profile.email, ProfileUpdateTask.ProfileField.EMAIL);
        addChangedPhoneField(phoneCountryPicker, session.profile.phone, ProfileUpdateTask.ProfileField.PHONE);
        addChangedPhoneField(securityCountryPicker, session.profile.securityPhone, ProfileUpdateTask.ProfileField.SECURITYPHONE);

        // Unlike the text and phone fields, demographic rows are added without comparing old and
        // new values, and keys other than the six listed are ignored.
        List<FormField> fields = viewModel.getFieldList();
        if(fields != null) {
            for(FormField field : fields) {
                switch (field.getKey()) {
                    case "dob":
                        fieldRows.add(new ProfileChange(
                                session.activeAccount.demographics.getDob(),
                                field.getValue().value,
                                ProfileUpdateTask.ProfileField.DOB));
                        break;
                    case "gender":
                        fieldRows.add(new ProfileChange(
                                session.activeAccount.demographics.getGender(),
                                field.getValue().value,
                                ProfileUpdateTask.ProfileField.GENDER));
                        break;
                    case "age_range":
                        fieldRows.add(new ProfileChange(
                                session.activeAccount.demographics.getAgeRange(),
                                field.getValue().value,
                                ProfileUpdateTask.ProfileField.AGE_RANGE));
                        break;
                    case "postcode":
                        fieldRows.add(new ProfileChange(
                                session.activeAccount.demographics.getPostcode(),
                                field.getValue().value,
                                ProfileUpdateTask.ProfileField.POSTCODE));
                        break;
                    case "question_yes_no":
                        fieldRows.add(new ProfileChange(
                                session.activeAccount.demographics.getQuestionYesNo(),
                                field.getValue().value,
                                ProfileUpdateTask.ProfileField.QUESTION_YES_NO));
                        break;
                    case "activity":
                        fieldRows.add(new ProfileChange(
                                session.activeAccount.demographics.getActivity(),
                                field.getValue().value,
                                ProfileUpdateTask.ProfileField.ACTIVITY));
                        break;
                }
            }
        }

        // With no activity attached, neither branch does anything, so the form simply stays open.
        if(fieldRows.size() > 0) {
            BaseActivity activity = getBaseActivity();
            if (activity != null) {
                ProfileUpdateTask.execute(activity, fieldRows, result -> handleProfileSaveResult(activity, result));
            }
        } else {
            ComponentActivity activity = getBaseActivity();
            if(activity != null) {
                activity.onBackPressed(); //nothings changed
            }
        }
    }

    /**
     * Null or disabled fields are skipped, so SSO-locked fields never produce rows. For example,
     * original "Ann" with text "Ann" adds nothing, while text "Anne" adds a row from "Ann" to
     * "Anne". A null original never equals the text, so that field always produces a row.
     */
    public void addChangedTextField(EditText field, String original, ProfileUpdateTask.ProfileField profileField) {
        if(field == null || !field.isEnabled()) {
            return;
        }

        String value = field.getText().toString();
        if(!value.equals(original)) {
            fieldRows.add(new ProfileChange(original, value, profileField));
        }
    }

    /**
     * Uses the picker's formatted full number, with null read as "". A row is added when this
     * differs from the session value; for instance, an empty picker and a null original give ""
     * against null, which adds a row.
     */
    public void addChangedPhoneField(CountryCodePicker field, String original, ProfileUpdateTask.ProfileField profileField){
        if(field == null || !field.isEnabled()) {
            return;
        }

        String value = field.getFormattedFullNumber();
        if(value == null) {
            value = "";
        }
        if(!value.equals(original)) {
            fieldRows.add(new ProfileChange(original, value, profileField));
        }

    }

    /**
     * The positive button gets an empty listener only so the builder creates it. After show() its
     * click handler is replaced, because AlertDialog buttons exist only once shown. This keeps the
     * dialog open when validation fails instead of dismissing it automatically.
     */
    public static void showPasswordDialog(BaseActivity activity) {
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.pref_title_password);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.password_change, null);
        builder.setView(dialogView);

        builder.setPositiveButton(R.string.regUpdate1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.cancel();
            dialog.dismiss();
        });

        final AlertDialog dialog = builder.create();
        dialog.show();

        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setOnClickListener(view -> validateAndSubmitPassword(dialogView, activity, dialog, view));
    }

    /**
     * Runs three checks in order: current password, complexity, then match. The first failure sets
     * an error on that field, focuses it and returns with the dialog still open. Each passed check
     * clears its field's earlier error. Once all pass, the change is submitted and the dialog
     * closed straight away; the server's answer arrives later in onPasswordChangeResult.
     */
    private static void validateAndSubmitPassword(View dialogView, BaseActivity activity, AlertDialog dialog, View view) {
        EditText oldField = dialogView.findViewById(R.id.edit_old);
        EditText newField = dialogView.findViewById(R.id.edit_new);
        EditText rtyField = dialogView.findViewById(R.id.edit_retype);

        String oldPassword = oldField.getText().toString();
        String newPassword = newField.getText().toString();
        String rtypePassword = rtyField.getText().toString();

        if (!isCurrentPassword(oldPassword)) {
            oldField.setError(activity.getString(R.string.error_incorrect_password));
            oldField.requestFocus();
            return;
        } else {
            oldField.setError(null);
        }

        if (!PasswordHelper.isComplexEnough(newPassword)) {
            newField.setError(activity.getString(R.string.password_complexity));
            newField.requestFocus();
            return;
        } else {
            newField.setError(null);
        }

        if (!newPassword.equals(rtypePassword)) {
            rtyField.setError(activity.getString(R.string.password_does_not_match));
            rtyField.requestFocus();
            return;
        } else {
            rtyField.setError(null);
        }

        // Exceptions thrown while starting the request are reported, and the dialog is still
        // closed afterwards.
        try {
            ProfileUpdateTask.changePassword(
                    activity,
                    oldPassword, newPassword,
                    result -> onPasswordChangeResult(activity, result));
        } catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }

        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * Success shows the confirmation dialog; failure shows the response's own error dialog with
     * the failure string as its message.
     */
    private static void onPasswordChangeResult(BaseActivity activity, ApiResponse result) {
        if (result.isSuccess() == true) {
            showPasswordChangeResult(activity, true);
        } else {
            result.showErrorDialog(activity, activity.getString(R.string.password_changed_failure));
        }
    }

    /**
     * Does nothing without an activity; the flag chooses between the success and failure messages
     * in a single OK dialog.
     */
    public static void showPasswordChangeResult(BaseActivity activity, boolean success) {
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(success ? R.string.password_changed_success : R.string.password_changed_failure);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.cancel();
            dialog.dismiss();
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Only acts when the config enabled security fields. It then shows the section, sets the title
     * and detail text, and wires the security picker to its edit text. It fills the picker from
     * the session and binds its tick. Until this runs, securityCountryPicker is null, so saves and
     * refreshes skip the security phone.
     */
    public void showSecurityProfile(View view) {
        if(showSecurityFields == true) {
            view.findViewById(R.id.security_profile_layout).setVisibility(View.VISIBLE);

            TextView title = view.findViewById(R.id.securityProfileTitle);
            TextView text = view.findViewById(R.id.securityProfileText);

            title.setText(securityProfileTitle);
            text.setText(securityProfileDetails);

            securityPhoneEdit = view.findViewById(R.id.securityPhoneEditText);
            securityPhoneEdit.setHintTextColor(MallcommApplication.getColorResource(R.color.colorGrey));
            securityCountryPicker = view.findViewById(R.id.ccp3);
            securityCountryPicker.registerCarrierNumberEditText(securityPhoneEdit);
            fillSecurityPhone();
            bindPhoneField(securityPhoneEdit, securityCountryPicker, view.findViewById(R.id.securityPhoneIcon));
        }
    }

}
