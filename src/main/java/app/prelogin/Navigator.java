/*
 * Runs the registration wizard as an ordered list of screens indexed 0 to 5. proceed takes a step
 * index, lets prepare load that step's data into the shared PreloginState, then either starts the
 * screen or, when isNeeded finds nothing to ask, moves straight to the next index. Each screen
 * calls nextStep when done, which saves its fields and resumes after its own index. Past the last
 * index, submit sends the collected values to set up the profile, logs in and opens the main
 * activity.
 */
package app.prelogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.ProfilePrefs;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.prelogin.fields.PreloginFields;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationCentreActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationChannelTypeActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationDetailsActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationGroupsActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationPasswordPoliciesActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationProfileActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import app.api.ApiEndpoints;
import app.model.Store;
import app.model.UserProfile2;
import app.model2.AccountsResponse;
import app.model2.StoreList;

/**
 * Drives the registration wizard: centre, channel, registration group, profile, details and
 * password/policies screens, each shown only when it has something to ask. Before a screen the
 * data it needs is loaded into PreloginState; after the last one the profile is set up and the
 * user logged in.
 */
public class Navigator {
    public static final String OPTION_REQUIRE_POLICY = "require_policy";

    /**
     * The order here is the step index used by isNeeded and prepare, so moving an entry changes
     * which checks and loads apply to it.
     */
    private static final List<Class<? extends FormActivity>> STEPS = Arrays.asList(
            RegistrationCentreActivity.class,
            RegistrationChannelTypeActivity.class,
            RegistrationGroupsActivity.class,
            RegistrationProfileActivity.class,
            RegistrationDetailsActivity.class,
            RegistrationPasswordPoliciesActivity.class);

    /** Fields set by the user that are sent as they are when the profile is set up */
    private static final List<String> DETAIL_KEYS = Arrays.asList("gender", "dob", "age_range", "postcode", "activity", "question_yes_no");

    /** Starts the wizard; a logged-in profile registers for another account */
    public static void startRegistration(Activity activity, UserProfile2 profile) {
        PreloginState state = PreloginState.getInstance();
        // Details of an existing profile are copied in only when someone is logged in.
        if (profile != null && ProfilePrefs.getInstance().isLoggedIn()) {
            state.applyUserDetails(profile, true);
        }
        proceed(activity, 0, new Bundle());
    }

    public static void openRegistration(Activity activity, UserProfile2 profile) {
        startRegistration(activity, profile);
    }

    /** Stores the screen's values and moves on to the next screen that is needed */
    public static void nextStep(FormActivity activity, Bundle options) {
        PreloginState.getInstance().addAllFields(activity.getDisplayFields());
        // Resumes after the calling screen's index; a class missing from STEPS gives index -1 and
        // restarts at step 0.
        proceed(activity, STEPS.indexOf(activity.getClass()) + 1, options);
    }

    /** After the centre screen the channels, groups and stores of the new centre are loaded */
    public static void nextStepAfterCentre(FormActivity activity, Bundle options) {
        nextStep(activity, options);
    }

    private static void proceed(Activity activity, int step, Bundle options) {
        // Past the last screen, e.g. step 6, the form is submitted instead.
        if (step >= STEPS.size()) {
            submit(activity);
            return;
        }
        prepare(activity, step, () -> {
            // The check runs after prepare, since it reads the lists prepare has just loaded.
            if (isNeeded(step)) {
                Intent intent = new Intent(activity, STEPS.get(step));
                intent.putExtras(options);
                activity.startActivity(intent);
            } else {
                proceed(activity, step + 1, options);
            }
        });
    }

    private static boolean isNeeded(int step) {
        PreloginState state = PreloginState.getInstance();
        switch (step) {
            case 0:
                // Each choice screen appears only with more than one option; with one or none
                // there is nothing to pick.
                return state.isSearchCentres() && state.centreList != null && state.centreList.size() > 1;
            case 1:
                return state.getStoreGroup() != null && state.getStoreGroup().size() > 1;
            case 2:
                return state.registrationGroupList != null && state.registrationGroupList.size() > 1;
            case 3:
                return state.isNotOptedIn() || state.getStoreField() != null;
            case 4:
                // The details screen is shown only while some registration field is still empty.
                return !PreloginFields.getEmptyRegistrationFields().isEmpty();
            default:
                return true;
        }
    }

    /** Loads what the given screen (or the ones after it) needs, then runs next on the main thread */
    private static void prepare(Activity activity, int step, Runnable next) {
        PreloginState state = PreloginState.getInstance();
        switch (step) {
            case 0:
                // Centres are fetched only once; a list already held is reused.
                if (state.isSearchCentres() && state.centreList == null) {
                    load(activity, ApiEndpoints.CentreApi.getAppCentres(), list -> state.setCentreList(list), next);
                    return;
                }
                break;
            case 1:
                // Channels and registration groups need a chosen centre; without one no request is
                // made and the step goes on at once.
                if (state.getCentre() != null) {
                    load(activity, ApiEndpoints.CentreApi.getAppChannels(state.getCentre().getId()), state::setStoreGroup, next);
                    return;
                }
                break;
            case 2:
                if (state.getCentre() != null) {
                    load(activity, ApiEndpoints.CentreApi.getRegistrationGroups(state.getCentre().getId(), getSession(state)), state::setRegistrationGroupList, next);
                    return;
                }
                break;
            case 3:
                // A null request means there is no store list to fetch for this step.
                AsyncRequest<StoreList> request = state.buildStoreListRequest();
                if (request != null) {
                    load(activity, request, state::setStoreList, next);
                    return;
                }
                break;
            case 5:
                // The two policies load one after the other, and next runs only from the privacy
                // policy callback.
                state.loadPolicy(Policy.PolicyType.TermsAndConditions,
                        terms -> state.loadPolicy(Policy.PolicyType.PrivacyPolicy, privacy -> next.run()));
                return;
        }
        // Steps with nothing to load, and those whose condition failed, continue at once.
        next.run();
    }

    private static app.model.AppChannel getSession(PreloginState state) {
        return state.getSelectedStore() != null ? state.getSelectedStore().getType() : null;
    }

    private interface ValueSink<T> {
        void accept(T value);
    }

    private static <T> void load(Activity activity, AsyncRequest<T> request, ValueSink<T> sink, Runnable next) {
        showProgress(activity, true);
        request.start(response -> {
            showProgress(activity, false);
            // On failure the sink receives null rather than a value, and the wizard still moves
            // on.
            sink.accept(response.isSuccess() ? response.getValue() : null);
            next.run();
        });
    }

    private static void showProgress(Activity activity, boolean show) {
        if (activity instanceof FormActivity) {
            if (show) {
                ((FormActivity) activity).showProgress();
            } else {
                ((FormActivity) activity).hideProgress();
            }
        }
    }

    private static String value(PreloginState state, String key) {
        return state.getFieldValue(key).value;
    }

    /** Sets up the profile for the selected store, logs in, accepts the agreed policies and opens the app */
    private static void submit(Activity activity) {
        PreloginState state = PreloginState.getInstance();
        Store store = state.getStore();
        if (store == null) {
            AlertCreator.createOkDialog(activity, R.string.information, R.string.please_select_option, Boolean.TRUE, Boolean.TRUE, Boolean.FALSE).show();
            return;
        }

        String email = value(state, "email");
        // The new password is used only when this flow asks for one; otherwise the stored login
        // password is reused. It is sent both as an MD5 hash and as a Base64 SHA-256 hash.
        String password = state.needsPassword() ? value(state, "password_new") : ProfilePrefs.getInstance().getPassword();
        List<String> args = new ArrayList<>();
        args.add("firstname=" + value(state, "firstname"));
        args.add("lastname=" + value(state, "lastname"));
        args.add("phone=" + value(state, "phone"));
        args.add("email=" + email);
        args.add("password=" + CentreHelper.md5(password));
        args.add("password_sha=" + CentreHelper.sha256Base64(password));
        // The marketing checkbox becomes 1 when checked and 0 otherwise.
        args.add("marketing=" + (state.getFieldValue("marketing").value.equals(forms.CheckboxField.CHECKED) ? 1 : 0));
        if (getSession(state) != null) {
            args.add("app_channel=" + getSession(state));
        }
        if (state.registrationGroup != null) {
            args.add("registration_group=" + state.registrationGroup.getValue());
        }
        // Optional detail fields are sent only when a value is held for them.
        for (String key : DETAIL_KEYS) {
            if (state.hasFieldValue(key)) {
                args.add(key + "=" + value(state, key));
            }
        }

        // The agreement is read here, before the request starts; the policies are submitted later
        // only if it was checked.
        boolean agreed = state.getFieldValue("agree_to_policies").value.equals(forms.CheckboxField.CHECKED);
        // Region access chooses guest registration; otherwise the profile is set up for the store.
        AsyncRequest<AccountsResponse> setup = state.hasRegionAccess()
                ? ApiEndpoints.ProfileApi.registerGuest(store, args)
                : ApiEndpoints.ProfileApi.setupProfile(store, args);

        showProgress(activity, true);
        // Setup, login and policy submits run in one request body, so onSubmitted gets a single
        // result; a failed login returns a fresh ApiResponse in place of the setup one.
        new AsyncRequest<AccountsResponse>(() -> {
            ApiResponse<AccountsResponse> response = setup.getResult();
            if (response.isSuccess()) {
                boolean loggedIn = new CentreHelper(activity).loginWithAccountRef(email, password, store, response.getResultObject());
                if (!loggedIn) {
                    return new ApiResponse<>();
                }
                if (agreed) {
                    for (Policy.PolicyType type : Policy.PolicyType.values()) {
                        Policy policy = state.getPolicy(type);
                        if (policy != null) {
                            policy.submit(activity);
                        }
                    }
                }
            }
            return response;
        }).start(response -> onSubmitted(activity, response));
    }

    private static void onSubmitted(Activity activity, ApiResponse<AccountsResponse> response) {
        showProgress(activity, false);
        if (response.isSuccess()) {
            // After success the shared state is replaced via createInstance, the main screen opens
            // and finishAffinity closes the wizard's activities below it in the task.
            PreloginState.createInstance();
            MainActivity.launch(activity);
            activity.finishAffinity();
        } else if (!activity.isFinishing()) {
            response.showStatusAlert(activity);
        }
    }
}
