/*
 * Fetches, submits and caches the acceptance state of two kinds of policy: terms and conditions,
 * and privacy policy. Each instance holds one policy's id and HTML text. It is filled from the
 * policies/get endpoint, and for terms and conditions it can fall back to the centre's
 * registration terms. submit posts acceptance to policies/set, or records it in the local profile
 * database for terms and conditions. A process-wide map from type to PolicyStatus is rebuilt by
 * loadStatuses after login and answers the static acceptance queries; dismissedIds lets a
 * non-enforced update be skipped. PolicyFragment takes policy texts by id from policyTexts.
 */
package com.fenvaza.mallcomm.Policies;

import android.content.Context;
import android.content.SharedPreferences;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.DataBaseWithORM.ProfileInfo;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

import apiresponse.ApiResponse;
import apiresponse.ResponseStatus;

public class Policy {

    /**
     * Policy text keyed by policy id. PolicyFragment locks on this map, takes the entry for a
     * positive policyId and removes it once used.
     */
    public static final HashMap<Integer, String> policyTexts = new HashMap<Integer, String>();

    /**
     * After resetStatuses both types are keys: a null value means not loaded, a PolicyStatus means
     * loaded. The static methods lock on this map before using it, and dismissedIds is changed and
     * read under the same lock.
     */
    private static final HashMap<PolicyType, PolicyStatus> statuses = new HashMap<PolicyType, PolicyStatus>();
    /**
     * Policy ids whose non-enforced update was skipped through ignoreStatus; needsAcceptance
     * returns false for a status whose policyId is here. Emptied by clearAll.
     */
    private static final HashSet<Integer> dismissedIds = new HashSet<Integer>();

    private PolicyType type;
    private int policyId;
    /**
     * Starts empty for the type-only constructor, so hasPolicyText can be called before fetch
     * fills it.
     */
    private String policyText = "";
    /**
     * Stays null unless the server sends accept_privacy_policy_text.
     */
    private String acceptText = null;

    public Policy(PolicyType type, int policyId, String policyText) {
        this.type = type;
        this.policyId = policyId;
        this.policyText = policyText;
    }

    public Policy(PolicyType type, int policyId, String policyText, String acceptText)
    {
        this.type = type;
        this.policyId = policyId;
        this.policyText = policyText;
        this.acceptText = acceptText;
    }

    public Policy(PolicyType type) {
        this.type = type;
    }

    /**
     * On success reads id, policy and accept_privacy_policy_text from the result object, using 0
     * or an empty string for missing keys. On failure only the type is set, so policyText stays
     * empty and acceptText stays null.
     */
    public Policy(PolicyType type, ApiResponse<Policy> response) {
        this.type = type;
        if (response.isSuccess()) {
            JSONObject result = response.getResultObject();
            this.policyId = JsonHttpHelper.optIntOrZero(result, "id");
            this.policyText = JsonHttpHelper.optStringOrEmpty(result, "policy");
            this.acceptText = JsonHttpHelper.optStringOrEmpty(result, "accept_privacy_policy_text");
        }
    }

    public String getAcceptText() {
        return acceptText;
    }

    public String getPolicyText() {
        return policyText;
    }

    public int getPolicyId() {
        return policyId;
    }

    public PolicyType getType() {
        return type;
    }

    /**
     * False for an empty text, as after the type-only constructor or a fetch that found nothing.
     */
    public boolean hasPolicyText() {
        return policyText.length() > 0;
    }

    /**
     * Blocking network call, so it must run off the main thread. It asks policies/get for the
     * current policy of this type for the given accounts. It returns Success only when the status
     * is Success and results holds both id and policy. Any other outcome falls through to
     * fetchTermsFromCentre, including a missing page, a missing results object or another
     * exception (which is reported).
     */
    public ResponseStatus fetch(Context context, accounts.AccountIdSet accountIds) {

        try {
            JSONObject result = JsonHttpHelper.getJson(new CentreHelper(context).buildApiUrlFor(accountIds, "policies/get", "typeid=" + type.typeId));
            ResponseStatus status = ResponseStatus.fromJson(result);
            if(status == ResponseStatus.Success){
                JSONObject resultsObject = result.getJSONObject("results");
                // Both keys are required; a Success reply without them goes to the centre fallback
                // rather than returning an empty policy.
                if(resultsObject != null && resultsObject.has("id") && resultsObject.has("policy")) {
                    this.policyId = resultsObject.getInt("id");
                    this.policyText = resultsObject.getString("policy");
                    // Optional key; when absent, acceptText keeps its previous value.
                    if (resultsObject.has("accept_privacy_policy_text"))
                        this.acceptText = resultsObject.getString("accept_privacy_policy_text");
                    return status;
                }
            }
        } catch (FileNotFoundException ex) {
            // the page was not found; fall back below
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }

        return fetchTermsFromCentre(accountIds);
    }

    /**
     * Fallback that applies to TermsAndConditions only: it loads the centre's registration terms
     * into policyText with policyId 0. A later submit therefore skips policies/set and records
     * acceptance locally. Any other type, a failed response or an exception gives Unknown.
     */
    public ResponseStatus fetchTermsFromCentre(accounts.AccountIdSet accountIds)
    {

        switch (type) {
            case TermsAndConditions: {
                try {
                    ApiResponse response = app.api.ApiEndpoints.CentreApi.getCentreRegistrationTerms(accountIds.centreId).getResult();
                    if (response.isSuccess()) {
                        this.policyId = 0;
                        // The whole results field becomes the text; if the field is absent the
                        // text is empty, yet Success is still returned.
                        this.policyText = JsonHttpHelper.optStringOrEmpty(response.getJsonObject(), "results");
                        return ResponseStatus.Success;
                    }
                }
                catch (Exception ex) {
                    MallcommApplication.reportError(ex);
                }
            }
        }

        return ResponseStatus.Unknown;
    }

    /**
     * Blocking; records acceptance of this policy. With a positive policyId it calls policies/set
     * and returns whatever status the server gives. On Success it first marks the cached status
     * for the type as accepted, creating one if absent. Only policyId 0, a missing page or an
     * exception reaches the local path. For TermsAndConditions that path saves a ProfileInfo row
     * for the current profile and centre, then returns Success; any other type gets Unknown.
     */
    public ResponseStatus submit(Context context)
    {
        if (policyId > 0) {
            try {
                JSONObject result = JsonHttpHelper.getJson(
                        new CentreHelper(context).buildDefaultApiUrl(
                                "policies/set",
                                "policyid="+policyId,
                                "typeid="+type.typeId
                                ));
                ResponseStatus status = ResponseStatus.fromJson(result);
                if (status == ResponseStatus.Success) {
                    // An existing entry is updated in place so its alertText, policyId and exists
                    // flag are kept.
                    PolicyStatus policyStatus = statuses.get(type);
                    if (policyStatus != null)
                        policyStatus.accepted = true;
                    else
                        statuses.put(type, new PolicyStatus(true));
                }

                return status;
            } catch (FileNotFoundException ex) {
                // the page was not found; fall back below
            }
            catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }
        }

        // record the acceptance of the terms and conditions in the local database

        if (type == PolicyType.TermsAndConditions)  {

            try {
                // centreid is 0 when it was never stored; the row is keyed by profile and centre,
                // the same pair loadStatuses looks up.
                SharedPreferences settings = MallcommApplication.getInstance().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
                int centreId = settings.getInt("centreid",0);
                int profile_id = CentreHelper.getProfileId();
                Logger.log("TERMS", "profileid: "+profile_id);
                Logger.log("TERMS", "centreid: "+centreId);
                Logger.log("TERMS", "put in the database TRUE");

                ProfileInfo profileInfo = new ProfileInfo(profile_id,centreId, true);
                ProfileInfo.save(MallcommApplication.getInstance(), profileInfo);

            } catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }

            // Replaces any cached status with a plain accepted one, so needsAcceptance now returns
            // false for this type. Success follows even when the save above threw and was only
            // reported.
            statuses.put(type, new PolicyStatus(true));
            return ResponseStatus.Success;
        }

        return ResponseStatus.Unknown;
    }



    /**
     * Whether the policy was received with a text the user can accept.
     */
    public boolean isAccepted() {
        return policyText != null && policyText.length() > 0;
    }

    /** After a login the statuses of the new account are loaded; call off the main thread */
    public static void onLoggedIn() {
        // Clearing first drops dismissed ids and marks both types unloaded, so nothing from the
        // previous account remains if loadStatuses returns early for a restricted account.
        clearAll();
        loadStatuses();
    }

    public static void clearCache() {
        clearAll();
    }

    public static boolean requiresAcceptance(PolicyType policyType) {
        return needsAcceptance(policyType);
    }

    /**
     * Same as isStatusLoaded: true only once a PolicyStatus is stored for the type.
     */
    public static boolean isAvailable(PolicyType policyType) {
        return isStatusLoaded(policyType);
    }

    /** The alert of a status is shown once */
    public static void markAlertShown(PolicyType policyType) {
        synchronized (statuses) {
            PolicyStatus status = statuses.get(policyType);
            if (status != null) {
                // After this getAlertText returns an empty string for the type until loadStatuses
                // stores a new status; an unloaded type is left as it is.
                status.alertText = "";
            }
        }
    }

    /**
     * Putting explicit nulls keeps both types as keys, and every reader treats a null value as not
     * loaded. The lock is reentrant, so calls from clearAll and loadStatuses, which already hold
     * it, do not block.
     */
    public static void resetStatuses() {
        synchronized (statuses) {
            statuses.clear();
            statuses.put(PolicyType.TermsAndConditions, null);
            statuses.put(PolicyType.PrivacyPolicy, null);
        }
    }

    /**
     * Empty when the type is unloaded or its alert has already been marked shown.
     */
    public static String getAlertText(PolicyType policyType) {
        synchronized (statuses) {
            if (statuses.containsKey(policyType)) {
                PolicyStatus status = statuses.get(policyType);
                if (status != null) {
                    return status.alertText;
                }
            }
            return "";
        }
    }

    /**
     * Returns the exists flag of the loaded status; parse fills that flag from the server's
     * enforced field. Returns false when the type is not loaded.
     */
    public static boolean isExisting(PolicyType policyType) {
        synchronized (statuses) {
            if (statuses.containsKey(policyType)) {
                PolicyStatus status = statuses.get(policyType);
                if (status != null) {
                    return status.exists;
                }
            }
            return false;
        }
    }

    public static boolean isStatusLoaded(PolicyType policyType) {
        synchronized (statuses) {
            return (statuses.containsKey(policyType) && statuses.get(policyType) != null);
        }
    }

    /**
     * True only when a status is loaded, not accepted, and its policyId is not dismissed. An
     * unloaded type never needs acceptance. Example: parse of exists true, update true, enforced
     * false and enforcedid 7 gives accepted false and exists false; ignoreStatus then adds 7, and
     * this returns false.
     */
    public static boolean needsAcceptance(PolicyType policyType) {
        synchronized (statuses) {
            if (statuses.containsKey(policyType)) {
                PolicyStatus status = statuses.get(policyType);
                if (status != null) {
                    return (!status.accepted && !dismissedIds.contains(status.policyId));
                }
            }
            return false;
        }
    }

    public static void clearAll() {
        synchronized (statuses) {
            dismissedIds.clear();
            resetStatuses();
        }
    }

    /**
     * Only a status whose exists flag is false can be dismissed; an enforced status keeps needing
     * acceptance.
     */
    public static void ignoreStatus(PolicyType policyType) {
        synchronized (statuses) {
            if (statuses.containsKey(policyType)) {
                PolicyStatus status = statuses.get(policyType);
                if (status != null && !status.exists) {
                    dismissedIds.add(status.policyId);
                }
            }
        }
    }

    /**
     * Blocking network and database work; run it off the main thread. The statuses lock is held
     * through the whole request, so the other static accessors wait until it ends.
     */
    public static void loadStatuses()
    {
        // Returns before resetting, so the map keeps its current contents; onLoggedIn has already
        // cleared it.
        if (ProfileHelper.isAccountRestricted()) {
            // don't load Policy statuses for a restricted account
            return;
        }

        synchronized (statuses)
        {
            resetStatuses();

            try {
                // Both type ids go as one comma-separated list, here "1,2", and the result object
                // is keyed by each id as a string.
                String listOfIds = PolicyType.TermsAndConditions.typeId+","+PolicyType.PrivacyPolicy.typeId;
                ApiResponse response = app.api.ApiEndpoints.PolicyApi.getMultipleUpdateStatus(listOfIds).getResult();

                if (response.isSuccess()) {
                    JSONObject statusesResult = response.getResultObject();
                    if (statusesResult != null) {
                        if (statusesResult.has(String.valueOf(PolicyType.TermsAndConditions.typeId))) {
                            JSONObject jsonObject = statusesResult.getJSONObject(String.valueOf(PolicyType.TermsAndConditions.typeId));
                            // parse gives null when exists is false or a field is missing, which
                            // leaves the type unloaded.
                            statuses.put(PolicyType.TermsAndConditions, PolicyStatus.parse(jsonObject));
                        }

                        if (statusesResult.has(String.valueOf(PolicyType.PrivacyPolicy.typeId))) {
                            JSONObject jsonObject = statusesResult.getJSONObject(String.valueOf(PolicyType.PrivacyPolicy.typeId));
                            statuses.put(PolicyType.PrivacyPolicy, PolicyStatus.parse(jsonObject));
                        }
                    }
                }
                else if (response.isNetworkIssue()) {
                    // if we got a network issue, don't bother trying to recover
                    return;
                }
            } catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }

            // fall back to the user's locally stored terms and conditions status
            if (statuses.get(PolicyType.TermsAndConditions) == null) {
                try {
                    SharedPreferences settings = MallcommApplication.getInstance().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
                    int profileId = CentreHelper.getProfileId();
                    int centreId = settings.getInt("centreid", 0);

                    ProfileInfo profileInfo = ProfileInfo.find(MallcommApplication.getInstance(), profileId, centreId);
                    // A missing row means no acceptance was recorded locally, so the type is
                    // loaded as not accepted. A status built here has policyId 0 and no alert.
                    if (profileInfo!=null){
                        statuses.put(PolicyType.TermsAndConditions, new PolicyStatus(profileInfo.confirmedTermsAndConditions));
                    }
                    else
                        statuses.put(PolicyType.TermsAndConditions, new PolicyStatus(false));
                } catch (Exception ex) {
                    MallcommApplication.reportError(ex);
                }
            }
        }
    }




    /**
     * typeId is the number sent to the policy endpoints and the key of each entry in the status
     * response.
     */
    public enum PolicyType {
        TermsAndConditions(1),
        PrivacyPolicy(2);

        public final int typeId;

        PolicyType(int typeId) {
            this.typeId = typeId;
        }

        /**
         * Localised title used by PolicyFragment for the action bar and progress dialogs.
         */
        public String getDisplayName() {
            switch (this) {
                case PrivacyPolicy:
                    return MallcommApplication.getStringResource(R.string.privacy_policy);
                case TermsAndConditions:
                    return MallcommApplication.getStringResource(R.string.title_activity_terms_and_conditions);
                default:
                    break;
            }

            return "";
        }
    }
}
