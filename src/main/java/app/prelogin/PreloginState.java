/*
 * Keeps one shared, in-memory record of what the user has picked and typed during the prelogin and
 * registration flow. Selections cascade: setting a centre list can auto-pick a centre, and a new
 * centre clears the policy cache, store list, store and session, while a new registration group
 * clears the store list. Form values live in one map keyed by field key, which selection fields
 * write back into through change listeners. Policies are fetched per centre and cached, and a
 * response that arrives after the centre has changed is dropped and the load is retried for the
 * current centre.
 */
package app.prelogin;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.EmailValidator;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.Helpers.ProfilePrefs;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.prelogin.fields.SelectionField;

import app.api.ApiEndpoints;
import app.model.AppChannel;
import app.model.Store;
import app.model.UserProfile;
import app.model.UserProfile2;
import app.model2.StoreList;
import app.util.ValueCallback2;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;

import app.centre.Centre;
import app.centre.AppCentreList;
import app.registration.RegistrationGroup;
import app.centre.RegistrationGroupList;
import app.centre.AppChannelList;
import app.registration.ChannelSettings;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import forms.ChoiceOption;

/**
 * Holds state of user selections model during the login/registration flow.
 */
public class PreloginState {
    /**
     * Policy cache for the current centre only, emptied in setCentre so a different centre never
     * reuses another centre's terms.
     */
    private final HashMap<Policy.PolicyType, Policy> policies = new HashMap<>();

    public AppCentreList centreList = null;
    public Centre centre = null;
    public Store store = null;

    private UserProfile account = null;
    private AppChannelList storeGroup = null;
    private StoreList storeList = null;

    public RegistrationGroupList registrationGroupList = null;
    public RegistrationGroup registrationGroup = null;

    /**
     * Form values keyed by field key, such as "email", "centre", "local" and "registration_group";
     * put replaces any earlier value for the same key.
     */
    private final HashMap<String, ChoiceOption> fieldValues = new HashMap<>();
    /**
     * Channel chosen from the store group; used by getSelectedStore and passed into the store list
     * request.
     */
    private AppChannel session;

    /**
     * Fixed at construction; when false the centre comes from app resources and setCentre and
     * setCentreList do nothing.
     */
    private final boolean searchCentres;
    private boolean newRegistration;
    private boolean optedIn = false;

    private static PreloginState instance;

    /**
     * A logged-in user's active account is kept so hasRegionForCentre and hasRegionAccess can
     * compare against it.
     */
    private PreloginState() {
        ProfilePrefs prefs = ProfilePrefs.getInstance();
        if (prefs.isLoggedIn()) {
            account = ProfileHelper.getInstance().activeAccount;
        }

        // The integer resource must equal exactly 1 to turn on centre search; any other value uses
        // the single built-in centre.
        searchCentres = MallcommApplication.getIntegerResource(R.integer.search_centres) == 1;
        if (!searchCentres) {
            centre = new Centre(
                    MallcommApplication.getIntegerResource(R.integer.centreid),
                    "Centre",
                    MallcommApplication.getStringResource(R.string.multi_region_default_country_code)
            );
            centreList = new AppCentreList(Collections.singletonList(centre));
        }

        // Restricted accounts never start as a new registration and get no prefilled credentials;
        // otherwise the remember-login preference decides both.
        if (ProfileHelper.isAccountRestricted()) {
            newRegistration = false;
        } else {
            newRegistration = prefs.isRememberLogin();
            if(newRegistration && !ProfileHelper.isAccountRestricted()){
                setFieldValue("email", new ChoiceOption(prefs.getEmail()));
                setFieldValue("password", new ChoiceOption(prefs.getPassword()));
            }
        }
    }

    /**
     * Replaces any existing instance, dropping all earlier selections and values, whereas
     * getInstance only builds one when none exists yet.
     */
    public static PreloginState createInstance() {
        instance = new PreloginState();
        return instance;
    }

    public static PreloginState getInstance() {
        if (instance == null) {
            instance = new PreloginState();
        }
        return instance;
    }

    /**
     * Seeds each field's default into the value map in list order, overwriting values already
     * stored under the same key, such as a remembered email.
     */
    public void addAllFields(List<FormField> fields) {
        for (FormField field : fields) {
            putFieldDefault(field);
        }
    }

    public void setCentre(Centre newCentre) {
        if (searchCentres) {
            this.centre = newCentre;
            // The cache is cleared even when the same centre is passed again, so the next
            // loadPolicy always goes back to the server.
            policies.clear();

            if (newCentre != null) {
                fieldValues.put("centre", new ChoiceOption(newCentre.getName(), newCentre.getName(), newCentre));
            } else {
                fieldValues.remove("centre");
            }

            // A store list and store group belong to one centre, so both are reset; this in turn
            // clears the chosen store and the session.
            this.setStoreList(null);
            this.setStoreGroup(null);
        }
    }

    public void setCentreList(AppCentreList list) {
        if (searchCentres) {
            centreList = list;

            // Exactly one centre is selected automatically; an empty, null or multi-centre list
            // leaves no centre selected.
            if (list != null && list.size() == 1) {
                setCentre(list.getCentres().get(0));
            } else {
                setCentre(null);
            }
        }
    }

    void setStoreGroup(AppChannelList group) {
        this.storeGroup = group;

        // With a single option its channel becomes the session without user input; otherwise the
        // session is cleared and getSelectedStore returns null.
        if (group != null && group.size() == 1) {
            setSession(group.getOptions().get(0).getChannel());
        } else {
            setSession(null);
        }
    }

    public void setStore(Store newStore) {
        this.store = newStore;

        // The "local" key mirrors the chosen store so required-field checks see it; null removes
        // it and hasFieldValue("local") becomes false.
        if (newStore != null) {
            fieldValues.put("local", new ChoiceOption(newStore.storeName, newStore.storeName, newStore));
        } else {
            fieldValues.remove("local");
        }
    }

    void setStoreList(StoreList list) {
        if (list != null) {
            String domain = getEmailDomain();
            if (!domain.isEmpty()) {
                list = list.filterByTag(domain);
            }
        }

        storeList = list;

        // The store check runs on the filtered list, so filtering down to one store also selects
        // that store.
        if (list != null && list.stores.size() == 1) {
            setStore(list.stores.get(0));
        } else {
            setStore(null);
        }
    }

    public void setRegistrationGroup(RegistrationGroup group) {
        this.registrationGroup = group;

        if (group != null) {
            fieldValues.put("registration_group", new ChoiceOption(group.getId(), group.getName(), group));
        } else {
            fieldValues.remove("registration_group");
        }

        // Stores depend on the registration group through buildStoreListRequest, so a new group
        // discards the loaded list and its store.
        setStoreList(null);
    }

    public void setRegistrationGroupList(RegistrationGroupList list) {
        registrationGroupList = list;

        // Same auto-pick rule as centres: only a one-item list selects its group, anything else
        // clears the selection.
        if (list != null && list.size() == 1) {
            setRegistrationGroup(list.getItems().get(0));
        } else {
            setRegistrationGroup(null);
        }
    }

    /**
     * The password is stored under "password_new", so hasPassword and needsPassword depend on it
     * being present. A true newRegistration is never reset here; it is only refreshed from the
     * remember-login preference when it is false.
     */
    public void applyUserDetails(UserProfile2 profile, boolean isOptedIn) {
        setFieldValue("email", new ChoiceOption(profile.email));
        setFieldValue("firstname", new ChoiceOption(profile.firstName));
        setFieldValue("lastname", new ChoiceOption(profile.lastName));
        setFieldValue("phone", new ChoiceOption(profile.phone));
        setFieldValue("password_new", new ChoiceOption(profile.password));
        // Uses == false on the getter, so a true flag set earlier in the flow is kept.
        if(isNewRegistration() == false){
            setNewRegistration(ProfilePrefs.getInstance().isRememberLogin());
        }
        setOptedIn(isOptedIn);
    }

    /**
     * Accepting either the terms and conditions or the privacy policy is enough; both must be
     * cached through loadPolicy to count.
     */
    public boolean hasRequiredPolicy() {
        Policy termsAndConditions = getPolicy(Policy.PolicyType.TermsAndConditions);
        Policy privacyPolicy = getPolicy(Policy.PolicyType.PrivacyPolicy);

        return (termsAndConditions != null && termsAndConditions.isAccepted()) ||
                privacyPolicy != null && privacyPolicy.isAccepted();
    }

    private void handlePolicyResult(Policy.PolicyType type, ValueCallback2<Policy> callback, ApiResponse<Policy> res) {
        // On success the result is cached and passed on; on failure the callback gets null and the
        // cache keeps whatever loadPolicyResult stored before.
        if (res.isSuccess()) {
            Policy policy = res.getValue();

            policies.put(type, policy);
            callback.accept(policy);
        } else {
            // Error
            callback.accept(null);
        }
    }

    public FormField getCentreField() {
        // Returns null when there is nothing to choose, so callers must check before adding the
        // field to a form.
        if (centreList != null && centreList.size() > 0) {
            int count = centreList.size();

            ChoiceOption[] options = new ChoiceOption[count];

            for (int i = 0; i < centreList.size(); i++) {
                Centre centre = centreList.getCentres().get(i);

                options[i] = new ChoiceOption(centre.getName(), centre.getName(), centre);
            }

            // Picking an option calls onCentreSelected, so a user choice goes through the same
            // reset cascade as setCentre.
            return new SelectionField(
                    "centre",
                    MallcommApplication.getStringResource(R.string.prelogin_field_centre_label),
                    MallcommApplication.getStringResource(R.string.prelogin_field_centre_hint),
                    EmailValidator::notEmpty,
                    options
            ).setChangeListener(this::onCentreSelected);
        }

        return null;
    }

    public FormField getStoreField() {
        // No field is built for a missing or empty list or for a single store, which the user
        // never has to pick.
        if (storeList != null && storeList.stores.size() > 0 && !storeList.hasSingleStore()) {
            int count = storeList.stores.size();

            ChoiceOption[] options = new ChoiceOption[count];

            for (int i = 0; i < storeList.stores.size(); i++) {
                Store store = storeList.stores.get(i);

                options[i] = new ChoiceOption(store.storeName, store.storeName, store);
            }

            String label = null;
            String hint = null;

            ChannelSettings info = getSelectedStore();

            // The label comes from the selected channel settings; app types 80 and 15 use the
            // resource hint, every other type repeats the label as the hint.
            if (info != null) {
                label = info.getName();

                if (AppTypeHelper.isAppType80() || AppTypeHelper.isAppType15()) {
                    hint = MallcommApplication.getStringResource(R.string.prelogin_field_store_hint);
                } else {
                    hint = label;
                }
            }

            // A missing or empty channel name falls back to both resource strings, replacing any
            // hint chosen above.
            if (label == null || label.length() == 0) {
                label = MallcommApplication.getStringResource(R.string.prelogin_field_store_label);
                hint = MallcommApplication.getStringResource(R.string.prelogin_field_store_hint);
            }

            return new SelectionField(
                    "local",
                    label,
                    hint,
                    EmailValidator::notEmpty,
                    options
            ).setChangeListener(this::onStoreSelected);
        }

        return null;
    }

    public FormField getRegistrationGroupField() {
        if (registrationGroupList != null && registrationGroupList.size() > 0) {
            int count = registrationGroupList.size();

            ChoiceOption[] options = new ChoiceOption[count];

            for (int i = 0; i < registrationGroupList.size(); i++) {
                RegistrationGroup group = registrationGroupList.getItems().get(i);

                options[i] = new ChoiceOption(group.getId(), group.getName(), group);
            }

            String label = MallcommApplication.getStringResource(R.string.prelogin_field_registration_group_label);
            String hint = MallcommApplication.getStringResource(R.string.prelogin_field_registration_group_hint);

            // The option value is the group id while its text is the group name, matching the
            // entry setRegistrationGroup stores.
            return new SelectionField("registration_group", label, hint, EmailValidator::notEmpty, options).setChangeListener(this::onRegistrationGroupSelected);
        }

        return null;
    }

    /**
     * Never returns null: an unknown key yields ChoiceOption.empty(), so callers can read text or
     * value directly.
     */
    public ChoiceOption getFieldValue(String fname) {
        ChoiceOption info = fieldValues.get(fname);
        return info == null ? ChoiceOption.empty() : info;
    }

    public String getEmailDomain() {
        // Any exception while reading the email, such as a null value, is reported and turns into
        // an empty domain, which setStoreList treats as no filtering.
        try {
            String value = getFieldValue("email").value;
            int index = value.indexOf("@");
            return value.substring(index + 1);
        } catch (Exception e) {
            MallcommApplication.reportError(e);
            return "";
        }
    }

    void loadPolicy(Policy.PolicyType type, ValueCallback2<Policy> callback) {
        if (centre != null) {
            // A cached entry is returned even if it is null, because loadPolicyResult stores
            // whatever the response held.
            if (policies.containsKey(type)) {
                callback.accept(policies.get(type));
            } else {
                // The centre at request time is captured so a reply for an older centre is not
                // cached under the new one; the load restarts instead.
                Centre requested = centre;
                ApiEndpoints.PolicyApi.getPolicy(centre.getId(), type)
                        .start(res -> {
                            if (centre == requested) {
                                loadPolicyResult(type, callback, res);
                            } else {
                                loadPolicy(type, callback);
                            }
                        });
            }
        } else {
            callback.accept(null);
        }
    }

    private void loadPolicyResult(Policy.PolicyType type, ValueCallback2<Policy> callback, ApiResponse<Policy> res) {
        // The value is cached before the terms check, so a later hit returns it even while the
        // second request is still running.
        Policy policy = res.getValue();
        policies.put(type, policy);

        // Terms that are missing or not yet accepted trigger a second request, whose result goes
        // through handlePolicyResult with the same stale-centre guard.
        if (type == Policy.PolicyType.TermsAndConditions && (policy == null || !policy.isAccepted())) {
            // Terms not accepted yet: fetch them through the registration terms request
            Centre requested = centre;
            ApiEndpoints.PolicyApi.getRegistrationTerms(centre.getId())
                    .start(res2 -> {
                        if (centre == requested) {
                            handlePolicyResult(type, callback, res2);
                        } else {
                            loadPolicy(type, callback);
                        }
                    });
        } else {
            callback.accept(policy);
        }
    }

    public boolean hasFieldValue(String fname) {
        ChoiceOption info = fieldValues.get(fname);
        // A key that is present but holds an empty value counts as absent.
        return info != null && info.value.length() > 0;
    }

    private void onCentreSelected(ChoiceOption info) {
        // The chosen option carries its model object, so the selection path reuses setCentre and
        // its resets.
        Centre centre = info.getObject(Centre.class);
        setCentre(centre);
    }

    private void onStoreSelected(ChoiceOption info) {
        Store store = info.getObject(Store.class);
        setStore(store);
    }

    private void onRegistrationGroupSelected(ChoiceOption info) {
        RegistrationGroup group = info.getObject(RegistrationGroup.class);
        setRegistrationGroup(group);
    }

    /**
     * Checks "password_new", the key applyUserDetails writes, not the "password" key filled from
     * remembered login.
     */
    private boolean hasPassword() {
        return hasFieldValue("password_new");
    }

    public boolean isOptedIn() {
        return optedIn;
    }

    /**
     * Opt-in counts only for the centre now selected; for example a centre id of 12 with a
     * different selected centre returns false.
     */
    public boolean isOptedInToCentre(int centreid) {
        return optedIn && centre != null && centre.getId() == centreid;
    }

    public boolean isNewRegistration() {
        return newRegistration;
    }

    boolean hasRegionForCentre() {
        // True only when a logged-in account exists and its centre id equals the selected centre's
        // id.
        return centre != null && account != null && account.centreId == centre.getId();
    }

    public void putFieldDefault(FormField field) {
        setFieldValue(field.getKey(), field.getValue());
    }

    public void putFieldValue(FormField field, ChoiceOption value) {
        setFieldValue(field.getKey(), value);
    }

    public void setFieldValue(String s, ChoiceOption value) {
        fieldValues.put(s, value);
    }

    public void setSession(AppChannel channelid) {
        this.session = channelid;
    }

    public void setOptedIn(boolean value) {
        this.optedIn = value;
    }

    public void setNewRegistration(boolean value) {
        this.newRegistration = value;
    }

    boolean isSearchCentres() {
        return searchCentres;
    }

    public boolean isMarketingOptInShown() {
        return MallcommApplication.getBooleanResource(R.bool.prelogin_show_marketing_opt_in);
    }

    /**
     * A password is needed unless the user is opted in and already has a non-empty "password_new"
     * value; opted in with an empty value still returns true.
     */
    public boolean needsPassword() {
        return !optedIn || !hasPassword();
    }

    public boolean isNotOptedIn() {
        return !optedIn;
    }

    public ChoiceOption getFieldValueOf(FormField field) {
        return getFieldValue(field.getKey());
    }

    /**
     * Returns the map's live key set, so later value changes show up in it.
     */
    Collection<String> getFieldNames() {
        return fieldValues.keySet();
    }

    public Centre getCentre() {
        return centre;
    }

    public ChannelSettings getSelectedStore() {
        // Needs both a store group and a session; the session is only set automatically when the
        // group had a single option.
        if (storeGroup != null && session != null) {
            return storeGroup.getStoreFor(session);
        }

        return null;
    }

    public AppChannelList getStoreGroup() {
        return storeGroup;
    }

    public String getFieldText(FormField field) {
        return getFieldValueOf(field).text;
    }

    public Store getStore() {
        return store;
    }

    AsyncRequest<StoreList> buildStoreListRequest() {
        // Returns null when no centre is chosen; the session and registration group may be null
        // and are passed through unchanged.
        return centre != null ? ApiEndpoints.OrganisationApi.getFilteredLocals(centre, session, registrationGroup) : null;
    }

    Policy getPolicy(Policy.PolicyType type) {
        return policies.get(type);
    }

    public boolean hasFieldValueFor(FormField field) {
        return hasFieldValue(field.getKey());
    }

    public boolean hasEmail() {
        return hasFieldValue("email");
    }

    boolean hasRegionAccess() {
        // Needs a logged-in account; the answer is whatever its channel reports for isGuest.
        return account != null && account.channel.isGuest();
    }
}
