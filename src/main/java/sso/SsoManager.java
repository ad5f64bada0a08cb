/*
 * Keeps the app's single sign-on state in one shared instance. fetchConfig, run through the
 * AsyncRequest from deferredConfig, reads whether SSO is supported from a boolean resource. If it
 * is, fetchConfig loads the whitelabel configuration and builds a DomainMatcher from its domains;
 * on failure, or when SSO is unsupported, both are cleared. The query methods answer from that
 * state: locks default to off without a configuration, and domain checks need both support and a
 * matcher. startSsoLogin opens the SSO login page in a Custom Tab for a matching email.
 */
package sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import app.invite.ResponseJson;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseStatus;

import app.api.ApiEndpoints;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

public class SsoManager {

    private static final SsoManager instance = new SsoManager();

    public static SsoManager getInstance() { synchronized(instance) { return instance; } }

    private DomainMatcher domainMatcher;
    private boolean ssoSupported = false;
    private SsoConfig config = null;
    private SsoCallback loginCallback = null;

    private static ApiResponse fetchConfig() {

        synchronized(instance) {

            SsoManager.instance.ssoSupported = MallcommApplication.getBooleanResource(R.bool.sso_supported);

            if (instance.ssoSupported) {

                ApiResponse<ResponseJson> response = ApiEndpoints
                        .AppConfigApi
                        .getWhitelabel(SsoConfig.getFeatureNames())
                        .getResult();

                if (response.isSuccess() && response.getValue() != null) {
                    instance.config = new SsoConfig(response.getValue());
                    instance.domainMatcher = new DomainMatcher(instance.config.getDomains());
                } else {
                    instance.config = null;
                    instance.domainMatcher = null;
                }

            } else {
                instance.config = null;
                instance.domainMatcher = null;
            }

            // Success is returned even when the configuration failed to load; callers see the
            // outcome only through the state queries.
            return ResponseStatus.Success.toResponse();
        }
    }

    public static AsyncRequest<?> deferredConfig() {
        return new AsyncRequest<>(() -> fetchConfig());
    }

    public static AsyncRequest<?> getDeferredConfig() {
        return deferredConfig();
    }

    /**
     * Without a configuration nothing is locked. With one, editing is locked unless the
     * provisioning feature has app_profile_edit.
     */
    public boolean isProfileEditLocked() {
        if (config != null) {
            return !config.isAppProfileEdit();
        } else {
            return false;
        }
    }

    public boolean isRegistrationLocked() {
        if (config != null) {
            return !config.isAppRegistration();
        } else {
            return false;
        }
    }

    public boolean isSsoEnabled() {
        return ssoSupported;
    }

    public boolean isSsoDomain(String email) {
        if (ssoSupported && domainMatcher != null) {
            return domainMatcher.matches(email);
        } else {
            return false;
        }
    }

    public boolean hasDomains() {
        // Does not check ssoSupported itself, but config is only ever set in the branch where
        // support is on.
        return config != null && !config.getDomains().isEmpty();
    }

    public boolean canUseSso() {

        // Checks the email of the profile held by ProfileHelper against the domain list.
        return isSsoEnabled() && isSsoDomain(ProfileHelper.getInstance().profile.email);
    }

    public AsyncRequest<?> checkSsoUser(String email) {
        if (ssoSupported && domainMatcher != null && domainMatcher.matches(email)) {
            return ApiEndpoints.ProfileApi.checkSsoEmail(email);
        } else {
            // Addresses outside the SSO domains get a request that just returns success when run,
            // without calling the server, so callers can handle both paths the same way.
            return new AsyncRequest<>(ResponseStatus.Success::toResponse);
        }
    }

    public static void openCustomTab(Context context, String url) {

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        CustomTabColorSchemeParams params = new CustomTabColorSchemeParams.Builder()
            .setToolbarColor(MallcommApplication.getColorResource(R.color.colorPrimary))
            .setSecondaryToolbarColor(MallcommApplication.getColorResource(R.color.actionBarTextColor))
            .setNavigationBarColor(MallcommApplication.getColorResource(R.color.colorPrimary))
            .setNavigationBarDividerColor(MallcommApplication.getColorResource(R.color.actionBarTextColor))
            .build();

        builder.setDefaultColorSchemeParams(params);

        CustomTabsIntent customTabsIntent = builder.build();

        // FLAG_ACTIVITY_NO_HISTORY keeps the tab out of the back stack once the user leaves it;
        // the referrer tells the browser which app opened it.
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + context.getPackageName()));

        try {
            // If no app can handle the URL, launchUrl throws; the error is reported and nothing
            // opens.
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch(Exception ex) {
            MallcommApplication.reportError(ex);
        }
    }

    public boolean startSsoLogin(Activity activity, String email, SsoCallback callback)
    {
        if (!isSsoDomain(email))
            return false;

        // Stored before the tab opens, replacing any callback from an earlier login.
        loginCallback = callback;

        // The login URL is built by CentreHelper for the SSO server and carries the email and the
        // device's Android id as parameters.
        openCustomTab(activity, new CentreHelper()
            .buildUrlWithType(
                CentreHelper.ServerType.SSO,
                "login",
                "email=" + email,
                "uid=" + CentreHelper.getAndroidId()));

        return true;
    }
}
