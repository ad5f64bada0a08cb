/*
 * Builds encrypted API request URLs, runs the login and centre-configuration steps that store
 * session state, opens category screens by content type, and supplies URL, hashing, date and
 * relative-time helpers. Login and config write account ids, the device id, the push token and the
 * centre data into the "UserPrefs" shared preferences and into static fields. buildApiUrl reads
 * those same preference ids back for every request. applyLoginData picks an account, commits its
 * ids, then calls syncDeviceId and loadCentreConfig, and only counts the login as valid once a
 * device id exists. Category taps go through an optional policy screen and then a switch on
 * content type that hands a fragment to a NavigationTarget or starts an activity.
 */
package com.fenvaza.mallcomm.Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.DataBaseWithORM.DBItemJSON;
import com.fenvaza.mallcomm.DataBaseWithORM.StreamScl;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.CategoryPolicyActivity;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.QrReader.ScanningActivity;
import com.fenvaza.mallcomm.WebViewActivity;
import com.fenvaza.mallcomm.api.managers.BaseManager;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import accounts.AccountIdSet;
import app.actions.PostActionHandler;
import app.resources.AnalyticsTracker;
import app.api.ApiEndpoints;
import apiresponse.ApiResponse;
import app.badge.BadgeManager;
import app.screens.ItemsCarouselFragment;
import documents.GuestFragment;
import events.EventsFragment;
import app.fragments.BaseFragment;
import app.fragments.PlaceholderFragment;
import app.fragments.SubDashboardFragment;
import app.fragments.WebViewFragment;
import launchers.LauncherHolder;
import app.links.Param;
import app.screens.ItemsListFragment;
import app.screens.MyEventsListFragment;
import app.rssfeed.RssFeedFragment;
import app.screens.StoreListFragment;
import app.model.Category;
import app.model.ContentItem;
import app.model.Store;
import app.model.UserProfile;
import notifications.PushData;
import app.awards2.AwardsOverviewFragment;
import app.centre.AppChannelList;
import screens.ScreenFragment;
import sso.SsoManager;
import app.summary.ItemSummary;
import sync.StreamRepository;
import sync.SyncMode;
import tabs.TabLauncher;
import app.tasks.DocumentDownloadTask;
import api.UrlPath;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static methods share the preference file and the static fields below, so a login or config load
 * changes what every later call reads. Instances only carry the app identity fields that
 * buildApiUrl needs.
 */
public class CentreHelper {

    /**
     * Names which region-specific server a request goes to. buildApiUrl receives one of these and
     * asks it for the base URL.
     */
    public enum ServerType {
        API,
        SSO,
        Payments,
        FoodOrdering;

        /**
         * The region is read on every call, so a region change takes effect on the next URL built.
         * API is the default branch, so it also covers any constant added later without its own
         * case.
         */
        public String getBaseUrl() {
            switch (this) {
                case SSO:
                    return RegionHelper.getInstance().getCountryCode().getSsoUrl();
                case Payments:
                    return RegionHelper.getInstance().getCountryCode().getPaymentsUrl();
                case FoodOrdering:
                    return RegionHelper.getInstance().getCountryCode().getFoodOrderingUrl();
                default:
                    return RegionHelper.getInstance().getCountryCode().getApiUrl();
            }
        }
    }

    // key placeholder
    private static final StringEncryptor CIPHER = new StringEncryptor(PasswordHelper.intsToLetters(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}));

    /**
     * Filled once by the constructor. If a lookup throws partway, the remaining fields keep their
     * empty defaults; for example, a failing package lookup leaves appVersion, appBuildVersion and
     * osVersion as "".
     */
    String apiKey = "";
    String appId = "";
    String apiVersion = "";
    String appVersion = "";
    String appBuildVersion = "";
    String serverUrl = "";
    Context appContext;
    String osVersion = "";

    /**
     * Written by loadCentreConfig and read by the logo getters, which may run on other threads;
     * volatile makes each new value visible to them.
     */
    private static volatile String logoUrl;
    private static volatile String dashboardLogoUrl;
    private static volatile String navbarLogoUrl;
    private static volatile String thumbnailLogoUrl;
    private static volatile String buttonIconSet;
    /**
     * applyDateFormat returns to this pattern whenever the config gives no usable format.
     */
    private static String dateFormatPattern = "dd/MM/yyyy";
    private static TimeZone timeZone = TimeZone.getDefault();
    /**
     * Package-private and replaced by applyLocale. The date formatting in this class uses
     * Locale.getDefault() rather than this field.
     */
    static Locale locale = Locale.getDefault();

    /**
     * The context argument is not used. The instance is built for the region that is current at
     * this moment.
     */
    public CentreHelper(Context applicationContext)
    {
        this(RegionHelper.getInstance().getCountryCode());
    }

    /**
     * The cast picks the Context overload; a bare null would be ambiguous between the two
     * one-argument constructors.
     */
    public CentreHelper()
    {
        this((Context) null);
    }

    /**
     * The application instance is always used as the context, whichever constructor was called. An
     * exception from any resource or package lookup is printed and the remaining fields stay
     * empty.
     */
    public CentreHelper(RegionHelper.CountryCode regionCode)
    {
        appContext = MallcommApplication.getInstance();
        try {
            apiKey = appContext.getString(R.string.api_key);
            apiVersion = appContext.getString(R.string.api_version);
            serverUrl = regionCode.getApiUrl();
            appId = String.valueOf(appContext.getResources().getInteger(R.integer.appid));
            PackageInfo appPi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            // The version name is URL-encoded here because buildApiUrl appends appVersion into the
            // query as it stands.
            appVersion = urlEncode(appPi.versionName);
            appBuildVersion = String.valueOf(appPi.versionCode);
            // The value is built from the SDK level; on SDK 33 it becomes "android_33".
            osVersion = "android_".concat(String.valueOf(Build.VERSION.SDK_INT));

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Registers this device's ANDROID_ID together with the stored push token, but only while a
     * profile id above zero is loaded. The id the server returns is saved as "deviceid", which
     * buildApiUrl sends and applyLoginData requires. Any failure is reported and leaves the stored
     * device id unchanged.
     */
    public static void syncDeviceId() {
        try {
            Context appContext = MallcommApplication.getInstance();
            SharedPreferences prefs = appContext.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);

            if (getProfileId() > 0) {
                ApiResponse jsonResponse = ApiEndpoints.registerDevice(getAndroidId(), prefs.getString("token", "")).execute();

                if (jsonResponse.isSuccess()) {
                    JSONArray jsonArray = jsonResponse.getJsonArray();

                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject obj = jsonArray.getJSONObject(0);

                        // Only a positive id from the first array element is stored. A missing
                        // "id" key throws a JSONException, which falls to the catch below.
                        if (obj.getInt("id") > 0) {
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putInt("deviceid", obj.getInt("id"));
                            edit.apply();
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }

    }

    /**
     * Fetches the centre details and applies each config key inside its own try, so one bad or
     * missing value resets only that setting to its default. Returns true only when the response
     * succeeds and contains a "config" object. In that case the whole result object is also saved
     * as "centre_data".
     */
    public boolean loadCentreConfig()
    {
        try {
            ApiResponse jsonResponse = ApiEndpoints.CentreApi.getCentreDetails().execute();

            if (jsonResponse.isSuccess()) {
                JSONObject obj = jsonResponse.getResultObject();

                if (obj != null && obj.has("config")) {
                    JSONObject config = obj.getJSONObject("config");

                    try {
                        // Unlike the keys below there is no has() check here. A missing "logo"
                        // throws, and the catch sets null, which gives the same result.
                        setLogoUrl(config.getString("logo"));
                    } catch (Exception e) {
                        setLogoUrl(null);
                    }

                    try {
                        if (config.has("dashboard_logo")) {
                            setDashboardLogoUrl(config.getString("dashboard_logo"));
                        } else {
                            setDashboardLogoUrl(null);
                        }
                    } catch (Exception e) {
                        setDashboardLogoUrl(null);
                    }

                    try {
                        if (config.has("navbar_logo")) {
                            setNavbarLogoUrl(config.getString("navbar_logo"));
                        } else {
                            setNavbarLogoUrl(null);
                        }
                    } catch (Exception e) {
                        setNavbarLogoUrl(null);
                    }

                    try {
                        if (config.has("thumbnail_logo")) {
                            setThumbnailLogoUrl(config.getString("thumbnail_logo"));
                        } else {
                            setThumbnailLogoUrl(null);
                        }
                    } catch (Exception e) {
                        setThumbnailLogoUrl(null);
                    }

                    try {
                        if (config.has("button_icon_set")) {
                            setButtonIconSet(config.getString("button_icon_set"));
                        } else {
                            setButtonIconSet(null);
                        }
                    } catch (Exception e) {
                        setButtonIconSet(null);
                    }

                    try {
                        if (config.has("locale_timezone")) {
                            // A null zone makes applyTimeZone fall back to the device default.
                            applyTimeZone(config.getString("locale_timezone"));
                        } else {
                            applyTimeZone(null);
                        }
                    } catch (Exception e) {
                        applyTimeZone(null);
                    }
                    try {
                        if (config.has("locale")) {
                            applyLocale(config.getString("locale"));
                        } else {
                            applyLocale(null);
                        }
                    } catch (Exception e) {
                        applyLocale(null);
                    }
                    try {
                        if (config.has("date_format")) {
                            applyDateFormat(config.getString("date_format"));
                        } else {
                            applyDateFormat(null);
                        }
                    } catch (Exception ex) {
                        applyDateFormat(null);
                    }


                    // commit() writes synchronously, so the centre data is on disk before true is
                    // returned to the login flow.
                    SharedPreferences prefs = this.appContext.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("centre_data", obj.toString());
                    edit.commit();
                    return true;
                }
            }
        } catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        return false;
    }

    /**
     * Each Param becomes its toString() form, and buildApiUrl parses those strings as
     * "name=value". All ids are passed as 0, so the stored preference ids are used.
     */
    public String buildApiUrlWithParams(ServerType serverTypeParam, UrlPath urlPathParameter, Param... extraParams)
    {
        String[] stringParams = new String[extraParams.length];
        for (int i = 0; i < extraParams.length; i++) {
            stringParams[i] = extraParams[i].toString();
        }
        return buildApiUrl(serverTypeParam, 0, 0, 0, 0, 0, urlPathParameter.toString(), stringParams);
    }

    /**
     * Ids from the given set take the place of the stored ones; any of them that is 0 still falls
     * back to preferences inside buildApiUrl. A null set uses the API server with the stored ids.
     */
    public String buildApiUrlFor(AccountIdSet ids, String urlPath, String... parameters) {
        if (ids != null) {
            return buildApiUrl(
                    ServerType.API,
                    ids.deviceId,
                    ids.profileId,
                    ids.centreId,
                    ids.localId,
                    ids.roleId,
                    urlPath,
                    parameters
            );
        }
        return buildDefaultApiUrl(urlPath, parameters);
    }

    public Boolean loginWithAccountRef(String username, String password, Store store, JSONObject user) {
        SharedPreferences prefs = appContext.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        // The store's value is used as the preferred local id when picking among the user's
        // accounts.
        return applyLoginData(username, password, prefs, store.value(), user);
    }

    public Boolean loginWithSavedAccount(String username, String password, JSONObject user) {
        SharedPreferences prefs = appContext.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        // Reuses the previously stored local id, so a repeat login selects the same account when
        // it is still in the list.
        int localId = prefs.getInt("localid", 0);
        return applyLoginData(username, password, prefs, localId, user);
    }


    /**
     * Runs in three phases. First it picks an active account and queues its ids. Then, when the
     * content has a positive "id", it fills the profile and loads the channel session. Finally it
     * commits and checks the stored ids. It returns true only when the profile, centre, local and
     * role ids are all non-zero, the accounts list is stored, and device registration leaves a
     * non-zero device id. Any exception is reported and gives false.
     */
    public Boolean applyLoginData(String username, String password, SharedPreferences prefs, int localId, JSONObject content) {

        // Starting from the current profile id means a response without a positive "id" can still
        // pass the profile check with an already loaded profile.
        int prevProfileId = getProfileId();

        SharedPreferences.Editor edit = prefs.edit();

        try {
            int profileId = prevProfileId;

            JSONArray jsonArray = JsonHttpHelper.optJsonArray(content, "accounts");
            List<UserProfile> profiles = UserProfile.parseList(jsonArray);


            UserProfile activeProfile = null;

            if (profiles.size() > 0) {
                // With profiles [A not approved, B approved and not blocked, C], the first element
                // A is rejected and the loop picks B. If no profile qualifies, the first element
                // stays active.
                activeProfile = profiles.get(0);

                // select an approved and currently not blocked account
                if (activeProfile.approved == 0 || activeProfile.blocked == 1) {
                    for (UserProfile x : profiles) {
                        if (x.approved == 1 && x.blocked == 0) {
                            activeProfile = x;
                            break;
                        }
                    }
                }

                // select account by localId sent by caller
                if (localId > 0) {
                    // A matching local id overrides the approval rule above, so the requested
                    // account is chosen even when it is blocked or not yet approved.
                    for (UserProfile u : profiles) {
                        if (u.localId == localId) {
                            activeProfile = u;
                            break;
                        }
                    }
                }

                // These writes stay pending in the editor until the commit after the profile
                // block.
                edit.putInt("localid", activeProfile.localId);
                edit.putInt("centreid", activeProfile.centreId);
                edit.putInt("roleid", activeProfile.roleId);
                edit.putInt("blocked", activeProfile.blocked);
                edit.putInt("email_verified", activeProfile.emailVerified);
                edit.putInt("approved", activeProfile.approved);
                edit.putInt("approved2", activeProfile.approvedCopy);
                edit.putLong("setuptime", activeProfile.setupTime);
                edit.putString("accounts", jsonArray.toString());
            } else {
                // With no profiles the stored accounts are removed. That alone makes the later
                // "accounts" check fail, while older centre, local and role ids stay in
                // preferences.
                edit.remove("accounts");
            }

            // A non-numeric "id" makes getInt throw a JSONException, which ends the login with
            // false.
            if (content.has("id") && content.getInt("id") > 0) {
                ProfilePrefs profilePrefs = ProfilePrefs.getInstance();
                int id = JsonHttpHelper.optIntOrDefault(content, "id", 0);
                profilePrefs.setProfileId(id);

                profilePrefs.setProfileUuid( JsonHttpHelper.optTrimmedString(content, "uuid", "") );
                profilePrefs.setEmail( JsonHttpHelper.optTrimmedString(content, "email", "") );
                profilePrefs.setFirstName( JsonHttpHelper.optTrimmedString(content, "firstname", "") );
                profilePrefs.setLastName( JsonHttpHelper.optTrimmedString(content, "lastname", "") );
                profilePrefs.setPhone( JsonHttpHelper.optTrimmedString(content, "phone", "").trim() );
                profilePrefs.setSecurityPhone( JsonHttpHelper.optStringOrEmpty(content, "security_phone").trim() );

                profilePrefs.setPassword(password);

                ProfileHelper ph = ProfileHelper.getInstance();
                // The account list is updated and the profile loaded before the channel request
                // below, which reads the active account's centre id from the profile helper.
                ph.updateAccounts(activeProfile, profiles);
                ph.loadProfile();

                // The session is always set, to an empty AppChannelList when the channels call
                // returns no value, so later code never sees it unset.
                ApiResponse<AppChannelList> session = ApiEndpoints.CentreApi.getAppChannels(ph.activeAccount.centreId)
                        .execute();
                if (session.getValue() != null) {
                    ph.setSession(session.getValue());
                }
                else {
                    ph.setSession(new AppChannelList());
                }

                // From here the validity checks use the newly received profile id instead of the
                // previous one.
                profileId = id;
            }

            edit.commit(); // wait - the login data needs to be stored before Main loads

            // Each check reads preferences after the commit. For example, centreid 5, localid 7
            // and roleid 0 give false, and the device and config steps are skipped.
            boolean bLoggedIn = true;
            if (profileId == 0)
            {
                bLoggedIn = false;
            }
            if( prefs.getInt("centreid", 0) == 0) bLoggedIn = false;
            if( prefs.getInt("localid", 0) == 0) bLoggedIn = false;
            if(prefs.getInt("roleid", 0) == 0) bLoggedIn = false;
            if( prefs.getString("accounts", null) == null) bLoggedIn = false;

            if(bLoggedIn)
            {
                // Device registration runs before config loading and the device-id check, so a
                // first login gets its device id stored here. If registration fails and no earlier
                // id exists, the login becomes false.
                syncDeviceId();
                loadCentreConfig();

                if(prefs.getInt("deviceid", 0) == 0) bLoggedIn = false;
                // The logged-in flag is stored on both outcomes of the device check, but only once
                // the id checks have passed.
                ProfilePrefs.getInstance().setLoggedIn(bLoggedIn);

                if( bLoggedIn )
                {
                    // This also allows users who have approved == 1 but blocked = 1 to log in
                    ApiResponse response = ApiEndpoints.ProfileApi.setPrimary().execute();

                    // A failed primary-account call is reported unless it was a network problem,
                    // and it does not undo the login.
                    if (!response.isSuccess() && !response.isNetworkIssue())
                    {
                        MallcommApplication.reportError(new Error("login, profiles/set_primary"));
                    }

                    ProfileHelper ph = ProfileHelper.getInstance();
                    // Badge tracking, the managers and the policy cache are reset for the new
                    // account only after a successful login.
                    BadgeManager.getInstance().onLogin(ph.activeAccount.centreId, ph.activeAccount.localId);
                    BaseManager.initialize();

                    Policy.clearCache();
                }
            }

            return bLoggedIn;

        } catch (JSONException jex) {
            MallcommApplication.reportError(jex);
        } catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }

        return false;
    }


    /**
     * All id arguments are 0, so each id comes from preferences; the centre id may also come from
     * the app's resource.
     */
    public String buildUrlWithType(ServerType serverTypeParam, String urlPathParam, String... params)
    {
        return buildApiUrl(serverTypeParam, 0, 0, 0, 0 , 0, urlPathParam, params);
    }

    public String buildDefaultApiUrl(String urlPathParam, String... params)
    {
        return buildUrlWithType(ServerType.API, urlPathParam, params);
    }

    /**
     * Same result as buildDefaultApiUrl under another name.
     */
    public String buildApiUrlDefault(String urlPathParam, String... params)
    {
        return buildDefaultApiUrl(urlPathParam, params);
    }

    /**
     * Builds a request URL in five steps. It resolves the ids, where a non-zero argument wins over
     * preferences, and applies the query-parameter overrides for base URL, centre and local id. It
     * writes a plain query string of fixed fields plus the extra parameters. It encrypts that
     * string and URL-encodes the ciphertext. It returns base/path?data=<ciphertext>. If anything
     * throws, the error is reported and "" is returned.
     */
    public String buildApiUrl(ServerType serverTypeParam, int _deviceId, int _profileId, int _centreId, int _localId, int _roleId, String urlPathParam, String... params)
    {
        SharedPreferences prefs = appContext.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        int deviceId = _deviceId != 0? _deviceId : prefs.getInt("deviceid", 0);
        int profileId = _profileId != 0? _profileId : getProfileId();
        int centreId = _centreId != 0? _centreId : prefs.getInt("centreid", 0);
        int localId = _localId != 0? _localId : prefs.getInt("localid", 0);
        int roleId = _roleId != 0? _roleId : prefs.getInt("roleid", 0);

        // For builds that do not search across centres (resource value 0), a missing centre id
        // falls back to the centre id configured in resources.
        if(centreId == 0 && MallcommApplication.getIntegerResource(R.integer.search_centres) == 0)
        {
            centreId = MallcommApplication.getIntegerResource(R.integer.centreid);
        }

        String finalUrl = "";
        try {
            // Only the first slash is removed, so "/stores/list" becomes "stores/list"; the join
            // below adds exactly one separator.
            if( urlPathParam.length() > 0 && urlPathParam.startsWith("/") )
            {
                urlPathParam = urlPathParam.replaceFirst("/", "");
            }

            String baseURL = serverTypeParam.getBaseUrl();

            if(params!=null && params.length>0)
            {
                for(String sx: params)
                {
                    // Matched by prefix, so any entry starting with "baseURL" is read. A trailing
                    // "/" on the override is removed so the join below does not double it.
                    if(sx.startsWith("baseURL"))
                    {
                        try
                        {
                            String[] tab = sx.split("=");
                            // "baseURL=" splits into a single element because Java drops trailing
                            // empty strings, so an empty value is ignored. A value that itself
                            // contains "=" gives more than two parts and is ignored too.
                            if(tab.length == 2 && tab[1]!=null && tab[1].length()>0)
                            {
                                baseURL = tab[1];
                                if( baseURL.endsWith("/") )
                                {
                                    baseURL = baseURL.substring(0, baseURL.length()-1);
                                }
                            }
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else if(sx.startsWith("centreid"))
                    {
                        try
                        {
                            String[] tab = sx.split("=");
                            if(tab.length == 2 && tab[1]!=null && tab[1].length()>0)
                            {
                                // A non-numeric value is printed and skipped. A zero value is also
                                // skipped, so "centreid=0" never clears an id resolved earlier.
                                int nValue = Integer.parseInt(tab[1]);
                                if( nValue != 0 )
                                {
                                    centreId = nValue;
                                }
                            }
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else if(sx.startsWith("localid"))
                    {
                        try
                        {
                            String[] tab = sx.split("=");
                            if(tab.length == 2 && tab[1]!=null && tab[1].length()>0)
                            {
                                int nValue = Integer.parseInt(tab[1]);
                                if( nValue != 0 )
                                {
                                    localId = nValue;
                                }
                            }
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

            StringBuilder buildSB = new StringBuilder();
            // The fixed fields always come first, in this order. Ids are written as plain
            // integers, with zeros included.
            buildSB.append("api_key=" + apiKey);
            buildSB.append("&" + "appid=" + appId);
            buildSB.append("&" + "app_build_version=" + appBuildVersion);
            buildSB.append("&" + "appversion=" + appVersion);
            // Seconds since the epoch, from currentTimestamp.
            buildSB.append("&" + "gentime=" + currentTimestamp());
            buildSB.append("&" + "lang=" + urlEncode(MallcommApplication.getStringResource(R.string.api_language_code)));
            buildSB.append("&" + "deviceid=" + deviceId);
            buildSB.append("&" + "profileid=" + profileId);
            buildSB.append("&" + "centreid=" + centreId);
            buildSB.append("&" + "localid=" + localId);
            buildSB.append("&" + "roleid=" + roleId);
            buildSB.append("&" + "release=" + "4.1.35a");
            buildSB.append("&" + "android_release=" + '1');
            buildSB.append("&" + "osversion=" + osVersion);

            // Second pass over the same entries. Only centreid and localid entries are skipped, so
            // a baseURL entry is appended as a query field as well.
            if( params!=null && params.length > 0)
            {
                for(String sx: params)
                {
                    // centreid and localid were already applied above
                    if(!(sx.startsWith("centreid") || sx.startsWith("localid"))) {
                        try {
                            // Entries with no "=" or starting with "=" are dropped. Only the value
                            // is encoded, so "q=a b" becomes "&q=a%20b" while the name stays as
                            // given.
                            int nameIndexEnd = sx.indexOf('=');
                            if (nameIndexEnd > 0) {
                                String name = sx.substring(0, nameIndexEnd);
                                String value = urlEncode( sx.substring(nameIndexEnd + 1) );
                                buildSB.append("&" + name + "=" + value);
                            }
                        } catch (Exception e2) {
                            MallcommApplication.reportError(e2);
                        }
                    }
                }
            }

            // A constant field that always closes the plain query before encryption.
            buildSB.append("&padding=1");
            String url = buildSB.toString();
            if (isDebug())
            {
                Log.d("Helper", "BUILD: " + url);
            }
            // The cipher is one shared static object, and init() followed by encrypt() must not
            // interleave with another thread's call.
            synchronized (CIPHER) {
                CIPHER.init();
                url = CIPHER.encrypt(url);
            }
            // The ciphertext is encoded so it travels as the single "data" query value.
            url = urlEncode(url);
            // For base "host/api" and path "stores" the result is "host/api/stores?data=<encoded
            // ciphertext>"; no slash is added when the base already ends with one.
            finalUrl = baseURL + (baseURL.endsWith("/") ? "" : "/") + urlPathParam + "?data=" + url;
        }
        catch(Exception e)
        {
            MallcommApplication.reportError(e);
        }

        if (isDebug())
        {
            Log.d("Helper", "BUILD: " + finalUrl);
        }
        // Runs even after a failure, in which case the empty string is logged.
        DeveloperMode.getInstance().logApiCall(finalUrl);

        return finalUrl;
    }


    /**
     * Returns "" for null. Spaces come out as "%20" instead of "+", and a literal plus is already
     * "%2B" before the replace, so "a b+c" becomes "a%20b%2Bc". If encoding throws, the input is
     * returned unchanged.
     */
    public static String urlEncode(String s)
    {
        try
        {
            if(s == null)
                return "";
            else
                return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return s;
    }

    public static String escapePercent(String s) {
        // A percent sign not followed by two hex digits becomes "%25", so "50% off" turns into
        // "50%25 off" while "%20" is left as is.
        return s.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
    }

    /**
     * Returns "" for null. URLDecoder also turns "+" into a space.
     */
    public static String urlDecode(String s)
    {
        try
        {
            if(s == null)
                return "";
            else
                return URLDecoder.decode( escapePercent(s), "UTF-8" ); // s could contain lone percent signs that would make decoding fail, so escape them first
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Hashes the UTF-8 bytes and encodes the 32-byte digest as Base64 without line breaks, which
     * gives 44 characters. A failure is reported and then rethrown unchecked, so callers never
     * receive a partial value.
     */
    public static String sha256Base64(String s)
    {
        try
        {
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8")), Base64.NO_WRAP);
        }
        catch(Exception e)
        {
            MallcommApplication.reportError(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the digest as 32 lowercase hex characters. If MD5 is unavailable, the error is
     * reported and the input string is returned unchanged.
     */
    public static final String md5(String s)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // The mask turns a signed byte into 0..255, so byte -1 gives "ff"; a single digit
                // such as 10 gives "a", which the loop pads to "0a".
                String hex = Integer.toHexString(b & 0xff);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                builder.append(hex);
            }
            return builder.toString();
        }
        catch(NoSuchAlgorithmException e)
        {
            MallcommApplication.reportError(e);
            return s;
        }
    }

    public static boolean isDebug()
    {
        return false;
    }

    /**
     * Whole seconds, the unit sent as "gentime".
     */
    private long currentTimestamp()
    {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * A positive value is what syncDeviceId and applyLoginData treat as a loaded profile.
     */
    public static int getProfileId() {
        return ProfileHelper.getInstance().profile.id;
    }

    /**
     * Returns false when the connectivity service is unavailable, when there is no active network,
     * or when the network is neither connected nor connecting.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    public static void toggleKeyboard(Activity a)
    {
        try
        {
            InputMethodManager inputMethodManager = (InputMethodManager) a.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
            {
                // Toggling shows the keyboard when it is hidden and hides it when it is shown, so
                // the result depends on the current state.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
        catch (Exception e)
        {
            MallcommApplication.reportError(e);
        }
    }

    public static void hideKeyboard(Activity a)
    {
        // A null activity is ignored, and any exception is reported rather than thrown.
        if(a!=null) {
            try {
                InputMethodManager inputManager = (InputMethodManager) a.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    // use a new view if no view has focus
                    View v = a.getCurrentFocus();
                    if (v == null)
                        v = new View(a);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } catch (Exception e) {
                MallcommApplication.reportError(e);
            }
        }
    }

    public static void openCategory(Context context, String tag, Category c, NavigationTarget target)
    {
        // Same path without push data.
        openCategoryWithPolicy(context, tag, c, target, null);
    }

    /**
     * A null category is ignored. A category with a policy opens only after the policy screen
     * calls back, and only when the main activity instance exists; otherwise nothing is shown.
     * Categories without a policy go straight to the type dispatch.
     */
    public static void openCategoryWithPolicy(Context context, String tag, Category c, NavigationTarget target, PushData pushData)
    {
        if(c != null) {
            if (c.hasPolicy()) {
                MainActivity mainActivity = MainActivity.getInstance();
                if( mainActivity!=null )
                {
                    CategoryPolicyActivity.startPolicyForResult(mainActivity, c, 200,
                            (requestCode, resultCode) -> onPolicyAccepted(context, tag, c, target, pushData, requestCode, resultCode));
                }
            } else {
                openCategoryByType(context, tag, c, target, pushData);
            }
        }
    }

    private static void onPolicyAccepted(Context context, String tag, Category c, NavigationTarget target, PushData pushData, int requestCode, int resultCode) {
        // Continues to the type dispatch with the original arguments once the policy screen calls
        // back.
        openCategoryByType(context, tag, c, target, pushData);
    }

    /**
     * Shows the no-permission placeholder when the category may not be viewed. A null category is
     * only logged.
     */
    public static void openCategoryByType(Context context, String tag, Category c, NavigationTarget target, PushData pushData) {
        if (c != null) {
            Log.d("Helper", "Open category with type: " + c.getContentType().toString() + " (" + c.getTypeName() + ")");
            if (c.permissionToView) {

                // dispatch on the category's content type
                switch (c.getContentType())
                {
                    case segue_sub:
                        target.showFragment(SubDashboardFragment.newInstance(c));
                        break;

                    case segue_carousel:
                        target.showFragment(ItemsCarouselFragment.newInstance(c, tag));
                        break;

                    case segue_qr_reader:
                        openScanner(c);
                        break;

                    // Every list-style content type, including the categorised ones, shares the
                    // generic items list screen.
                    case segue1:
                    case segue2:
                    case segue_offers:
                    case segue_web_list:
                    case segue_calendar_list:
                    case segue_home_list:
                    case segue_standard_categorised:
                    case segue_events_categorised:
                    case segue_offers_categorised:
                    case segue_news_categorised:
                    case segue_jobs_categorised:
                        target.showFragment(ItemsListFragment.newInstance(c, tag));
                        break;

                    case segue_store_list:
                        target.showFragment(StoreListFragment.newInstance(c, tag));
                        break;

                    case segue_my_events:
                        target.showFragment(MyEventsListFragment.newInstance(c, tag));
                        break;

                    case segue_rss:
                        target.showFragment(RssFeedFragment.newInstance(c, tag));
                        break;

                    case segue_web_browser:
                        // Opens outside the app. If launching fails, openWebUrl falls back to the
                        // in-app viewer.
                        openWebUrl(context, c, true, pushData, target);
                        break;

                    case segue_plugin_no_nav:
                        WebViewActivity.startWithCategory(context, c.name, c, pushData, true, target);
                        break;

                    case segue_internal_auth_web:
                        // The dialog needs an activity: the given context when it is one,
                        // otherwise the main activity. Analytics are sent before the custom tab
                        // opens.
                        DialogHelper.showDialog(context instanceof Activity?(Activity)context:MainActivity.getInstance(), c);
                        AnalyticsTracker.track(context, c);
                        SsoManager.openCustomTab(context, c.url);
                        break;

                    case seque_map_visioglobe:
                        target.showFragment(EventsFragment.newInstance(c, tag));
                        break;

                    case segue_door_access:
                        // The tab launcher is optional; when none is registered only the dialog
                        // and analytics happen.
                        DialogHelper.showDialog(context instanceof Activity?(Activity)context:MainActivity.getInstance(), c);
                        AnalyticsTracker.track(context, c);

                        // launching bottom menu tab by category
                        TabLauncher launcher = LauncherHolder.getInstance().getLauncher();
                        if (launcher != null) { launcher.open(context); }

                        break;

                    case segue_centre_loyalty:
                        target.showFragment(ScreenFragment.newInstance(c, tag));
                        break;

                    case segue_plugin_awards:
                        target.showFragment(AwardsOverviewFragment.newInstance(c, tag));
                        break;

                    default:
                        // Any type without its own case goes to the PDF or web-view fallback.
                        openFallbackCategory(context, c, tag, true, pushData, target);
                        break;
                }
            } else {
                showNoPermission(tag, target);
            }
        } else {
            Log.e("Helper", "GoToCategory on null category.");
        }
    }

    /**
     * Opens a cached category directly. On a cache miss it fetches the category from the server,
     * and that result is opened with the main activity as context instead of the given one. Any
     * exception here shows the not-found placeholder.
     */
    public static void openCategoryFromServer(Context context, String tag, int categoryId, NavigationTarget target, PushData pushData) {
        try {
            Category category = CategoryManager.getInstance().findById(categoryId);
            if (category == null) {
                fetchCategoryById(tag, categoryId, target, pushData);
            } else {
                openCategoryWithPolicy(context, tag, category, target, pushData);
            }
        } catch (Exception e) {
            MallcommApplication.reportError(e);
            showNotFound(context, tag, target);
        }
    }

    public static void openCategoryById(Context context, String tag, int categoryId, NavigationTarget target) {
        openCategoryFromServer(context, tag, categoryId, target, null);
    }

    private static void fetchCategoryById(String tag, int categoryId, NavigationTarget target, PushData pushData) {
        // enqueue returns at once; the category opens later when the response callback runs.
        ApiEndpoints.CategoryApi.getCategory(categoryId).enqueue(r -> handleCategoryResponse(tag, target, pushData, r));
    }

    /**
     * A parsed category goes through the policy check. A success without a usable object, or an
     * unauthorised response, shows no permission. A network problem only shows a toast, and other
     * failures show nothing. A missing main activity makes requireNonNull throw, which is reported
     * here.
     */
    private static void handleCategoryResponse(String tag, NavigationTarget target, PushData pushData, ApiResponse response) {
        try {
            if (response.isSuccess()) {
                JSONObject jsonObject = response.getResultObject();
                if (jsonObject != null) {
                    Category category = Category.fromJson(jsonObject);
                    if (category != null) {
                        MainActivity activity = MainActivity.getInstance();
                        Objects.requireNonNull(activity);
                        openCategoryWithPolicy(activity, tag, category, target, pushData);
                    } else {
                        showNoPermission(tag, target);
                    }
                } else {
                    showNoPermission(tag, target);
                }
            } else if (response.isUnauthorised()) {
                showNoPermission(tag, target);
            } else if (response.isNetworkIssue()) {
                Toast.makeText(MallcommApplication.getInstance(), MallcommApplication.getStringResource(R.string.no_internet_connection_msg), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
    }

    /**
     * Does nothing without the main activity. Otherwise the category's badge count is set to 0
     * before the scanner starts with the category details as extras.
     */
    private static void openScanner(Category c)
    {
        Log.d("Helper", "openScanningActovity");
        Activity a = MainActivity.getInstance();
        if(a!=null)
        {
            Log.d("Helper", "start scanning activity");
            Intent i = new Intent(MallcommApplication.getInstance(), ScanningActivity.class);
            i.putExtra("categoryid", c.id);
            i.putExtra("categoryName", c.name);
            i.putExtra("categoryType", c.getTypeName());
            i.putExtra("categoryOrder", c.orderBy);
            i.putExtra("runCategoriesAnalytics", true);
            BadgeManager.getInstance().putServerCount(c.id, 0);
            a.startActivity(i);
        }
    }

    /**
     * Opens the category URL in an external app as a new task, and sends analytics only after the
     * launch succeeds. Any exception, such as no app able to handle the URL, routes to the in-app
     * fallback with the same analytics flag.
     */
    private static void openWebUrl(Context context, Category category, boolean sendAnalyticsFlag, PushData pushData, NavigationTarget target) {
        try {
            Activity a = MainActivity.getInstance();
            if (a != null) {
                String url = WebViewHelper.buildCategoryUrl(category, pushData, false);
                Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intentBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                a.startActivity(intentBrowser);
                if (sendAnalyticsFlag) {
                    AnalyticsTracker.track(a, category);
                }
            }
        } catch (Exception e) {
            openFallbackCategory(context, category, null, sendAnalyticsFlag, pushData, target);
        }
    }

    /**
     * A URL recognised as a PDF opens in the document fragment, anything else in the web-view
     * fragment. The tag may be null when called from openWebUrl.
     */
    private static void openFallbackCategory(Context context, Category category, String tag, boolean sendAnalyticsFlag, PushData pushData, NavigationTarget target) {
        if (DocumentDownloadTask.isPdfUrl(category.url)) {
            target.showFragment(GuestFragment.newInstance(category, tag, sendAnalyticsFlag));
        } else {
            target.showFragment(WebViewFragment.createCategoryFragmentWithPush(tag, category, pushData, sendAnalyticsFlag));
        }
    }

    /**
     * Does nothing without the main activity. The close icon is set only when the tinted drawable
     * converts to a bitmap, and the referrer is sent as this app's package in the android-app
     * scheme. Errors are reported, not thrown.
     */
    public static void openCustomTab(String url) {
        try {
            Activity a = MainActivity.getInstance();
            if (a != null) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // set toolbar colors
                builder.setToolbarColor(MallcommApplication.getColorResource(R.color.colorPrimary));
                builder.setSecondaryToolbarColor(MallcommApplication.getColorResource(R.color.actionBarTextColor));

                // set back button icon
                Bitmap backButtonBitmap = DrawableHelper.toBitmap(DrawableHelper.tint(DrawableHelper.getDrawable(R.drawable.baseline_arrow_back_24), MallcommApplication.getColorResource(R.color.actionBarTextColor)));
                if(backButtonBitmap != null) {
                    builder.setCloseButtonIcon(backButtonBitmap);
                }

                CustomTabsIntent customTabIntent = builder.build();
                customTabIntent.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse(Intent.URI_ANDROID_APP_SCHEME + "//" + a.getPackageName()));
                customTabIntent.launchUrl(a, Uri.parse(url));
            }
        } catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
    }

    /**
     * The category is looked up in the cache and passed on as found. The response is handled in
     * the enqueue callback.
     */
    public static void loadStreamAsync(String fragmentTag, int categoryId, int subcategoryId, NavigationTarget target, SyncMode syncMode) {
        ItemSummary summary = ProfileHelper.getInstance().buildSummary();
        StreamRepository.getDefault()
                .loadStreamAsync(summary, CategoryManager.getInstance().findById(categoryId), subcategoryId, syncMode)
                .enqueue(r -> handleStreamResponse(target, fragmentTag, r));
    }

    public static void loadStream(String fragmentTag, int categoryId, int subcategoryId, NavigationTarget target) {
        loadStreamAsync(fragmentTag, categoryId, subcategoryId, target, SyncMode.DEFAULT);
    }

    /**
     * A successful response with a value hands the item to the post action handler under the
     * fragment tag. Unauthorised responses show no permission and network problems show no
     * internet; any other failure shows nothing.
     */
    private static void handleStreamResponse(NavigationTarget target, String fragmentTag, ApiResponse response) {
        if (response.isSuccess() && response.getValue() != null) {
            PostActionHandler.sendPromoted(target, fragmentTag, (ContentItem) response.getValue());
        } else if (response.isUnauthorised()) {
            showNoPermission(fragmentTag, target);
        } else if (response.isNetworkIssue()) {
            showNoInternet(MallcommApplication.getInstance(), fragmentTag, target);
        }
    }

    /**
     * Each placeholder builder sets the tag before the message, and the fragment is shown through
     * the given target.
     */
    public static void showNoInternet(Context context, String tag, NavigationTarget target) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        fragment.setFragmentTag(tag);
        fragment.setMessage(context.getString(R.string.no_internet_connection));
        target.showFragment(fragment);
    }

    public static void showNoPermission(String tag, NavigationTarget target) {
        target.showFragment(buildNoPermissionContent(tag));
    }

    public static void showNotFound(Context context, String tag, NavigationTarget target) {
        target.showFragment(buildNotFoundContent(context, tag));
    }

    public static BaseFragment buildNoPermissionContent(String tag) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        fragment.setFragmentTag(tag);
        fragment.setMessage(MallcommApplication.getStringResource(R.string.no_permission_to_content));
        return fragment;
    }

    public static PlaceholderFragment buildNotFoundContent(Context context, String tag) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        fragment.setFragmentTag(tag);
        fragment.setMessage(context.getString(R.string.content_not_found));
        return fragment;
    }

    /**
     * The stream records are built on the calling thread and saved on a new background thread. The
     * item is passed to the post action handler at once, without waiting for the saves to finish.
     */
    public static void saveStreamItem(String message, JSONObject json, ContentItem ci, NavigationTarget target) {
        UserProfile activeAccount = ProfileHelper.getInstance().getActiveAccount();

        final StreamScl scl = new StreamScl(ci, activeAccount.localId, activeAccount.roleId);
        int account = ProfileHelper.getInstance().buildSummary().firstValue;
        // The account number comes from the profile summary's first value and keys the stored JSON
        // record.
        final DBItemJSON db = DBItemJSON.create(account, DBItemJSON.Type.Stream, ci.value());
        db.setJson(json);

        Thread th = new Thread() {
            @Override
            public void run() {
                db.save();
                StreamScl.saveStream(scl);
            }
        };
        th.start();

        PostActionHandler.sendPromoted(target, message, ci);
    }

    /**
     * Delegates to the region helper's URL check; the result is only logged in debug builds.
     */
    public static boolean isAPIURL(String urlStr)
    {
        boolean b = RegionHelper.isMallcommUrl(urlStr);
        if( isDebug() )
        {
            Log.d("Helper", "isAPIURL: " + (b?"yes":"no") + ", " + urlStr);
        }
        return b;
    }

    /**
     * Only a non-null token that differs from the stored one triggers a write and device
     * registration. apply() updates the in-memory preferences immediately, so syncDeviceId already
     * sees the new token.
     */
    public static void saveToken(String token)
    {
        try
        {
            Context appContext = MallcommApplication.getInstance();
            SharedPreferences prefs = appContext.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
            String localvalue = prefs.getString("token", "");
            if (token != null && !localvalue.equals(token)) {
                if( isDebug() ) {
                    Log.d("FirebaseToken", token);
                }
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("token", token);
                edit.apply();

                syncDeviceId();
            }
        }
        catch (Exception e)
        {
            MallcommApplication.reportError(e);
        }
    }

    /**
     * Registers only when no positive device id is stored; the registration itself still requires
     * a loaded profile.
     */
    public static void ensureDeviceId()
    {
        SharedPreferences prefs = MallcommApplication.getInstance().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        int deviceid = prefs.getInt("deviceid", 0);
        if (deviceid <= 0) { syncDeviceId(); }
    }



    /**
     * Converts single-letter date tokens into SimpleDateFormat patterns. For example, "d-m-Y"
     * becomes "dd-m-Y", then "dd-MM-Y", then "dd-MM-yyyy", and finally "dd/MM/yyyy". Each letter
     * is expanded only when it occurs exactly once, so an already doubled "dd" is left alone.
     */
    public static String normalizeDateFormat(String dateFormat) {
        // 1. check has days
        if (countChar(dateFormat, 'd') == 1) {
            dateFormat = dateFormat.replace("d", "dd");
        }

        // 2. check has months
        if (countChar(dateFormat, 'm') == 1) {
            dateFormat = dateFormat.replace("m", "MM");
        }

        // 3. check has years
        if (countChar(dateFormat, 'Y') == 1) {
            dateFormat = dateFormat.replace("Y", "yyyy");
        } else if (countChar(dateFormat, 'y') == 1) {
            dateFormat = dateFormat.replace("y", "yy");
        }

        // 4. normalize '-' - the date separator is always changed to '/'
        dateFormat = dateFormat.replace("-", "/");

        return dateFormat;
    }

    /**
     * Counts exact matches, so upper and lower case are counted separately.
     */
    public static int countChar(String text, char c) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    /**
     * Matches on the language code only and takes the first available locale with that language,
     * whatever its region. A null code or no match leaves the device default.
     */
    public static void applyLocale(String code) {
        locale = Locale.getDefault();

        try {
            for (Locale availableLocale : Locale.getAvailableLocales()) {
                if (availableLocale.getLanguage().equals(code)) {
                    locale = availableLocale;
                    break;
                }
            }
        } catch (Exception e) {
            locale = Locale.getDefault();
        }
    }

    /**
     * A null or empty format restores "dd/MM/yyyy"; anything else is normalised first.
     */
    private static void applyDateFormat(String dateFormat) {
        if (dateFormat == null || dateFormat.length() == 0) {
            dateFormatPattern = "dd/MM/yyyy";
        } else {
            dateFormatPattern = normalizeDateFormat(dateFormat);
        }
    }

    /**
     * Null selects the device zone. TimeZone.getTimeZone returns GMT for an id it does not
     * recognise, so an unknown id yields GMT, not the device zone.
     */
    public static void applyTimeZone(String timeZone) {
        try {
            if (timeZone != null) {
                CentreHelper.timeZone = TimeZone.getTimeZone(timeZone);
            } else {
                CentreHelper.timeZone = TimeZone.getDefault();
            }
        } catch (Exception ex) {
            CentreHelper.timeZone = TimeZone.getDefault();
        }
    }

    public static String getDateFormat() {
        return dateFormatPattern;
    }

    public static TimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * Formats with the device's default locale and time zone rather than the configured ones. An
     * invalid pattern is reported and gives "".
     */
    public static String formatDate(long ms, String format) {
        String result = "";
        try {
            Date d = new Date();
            d.setTime(ms);
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            result = sdf.format(d);
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
        return result;
    }

    /**
     * A new formatter is created on every call, so callers never share one SimpleDateFormat
     * between threads.
     */
    public static DateFormat getServerDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }

    public static DateFormat getMillisDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
    }

    /**
     * Null, empty and the all-zero server timestamp all count as no date.
     */
    public static boolean isEmptyDate(String dateString) {
        return (dateString == null || dateString.length() == 0 || "0000-00-00 00:00:00".equals(dateString));
    }

    /**
     * Interprets the string as UTC. Returns null for an empty date or a string that does not
     * parse.
     */
    public static Date parseUtcDate(String dateString) {
        Date parsed = null;

        try {
            if (!isEmptyDate(dateString)) {
                DateFormat format = getUtcDateFormat();
                parsed = format.parse(dateString);
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        return parsed;
    }

    /**
     * A 16-character string is read as "dd-MM-yyyy HH:mm"; any other length uses the server
     * pattern. Both are read in the device's time zone, and a string that does not parse gives
     * null.
     */
    public static Date parseFlexibleDate(String dateString) {
        Date parsed = null;

        try {
            if (!isEmptyDate(dateString)) {
                if (dateString.length() == 16) {
                    DateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH);
                    parsed = format.parse(dateString);
                }
                else {
                    DateFormat format = getServerDateFormat();
                    parsed = format.parse(dateString);
                }
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        return parsed;
    }

    public static DateFormat getUtcDateFormat() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String getLogoUrl() {
        return logoUrl;
    }

    private static void setLogoUrl(String value) {
        logoUrl = value;
    }

    private static void setDashboardLogoUrl(String value) {
        dashboardLogoUrl = value;
    }

    private static void setNavbarLogoUrl(String value) {
        navbarLogoUrl = value;
    }

    private static void setThumbnailLogoUrl(String value) {
        thumbnailLogoUrl = value;
    }

    private static void setButtonIconSet(String value) {
        buttonIconSet = value;
    }

    public static String getDashboardLogoUrl() {
        // A value containing "http" is used as is. Any other value replaces the file name of the
        // main logo URL, so logo "host/img/logo.png" with "dash.png" gives "host/img/dash.png". An
        // empty value falls back to the main logo, and a null main logo gives null.
        String url = dashboardLogoUrl;

        if(url != null && url.length()>0)
        {
            // dashboardLogo can be a full url or a path relative to the logo
            if(url.contains("http"))
            {
                return url;
            }
            else
            {
                String strLogoUrl = getLogoUrl();

                if(strLogoUrl != null)
                {
                    int i = strLogoUrl.lastIndexOf("/");
                    strLogoUrl = strLogoUrl.substring(0, i + 1) + url;
                }

                return strLogoUrl;
            }
        }
        else
        {
            return getLogoUrl();
        }
    }

    public static String getNavbarLogoUrl() {
        // Only an absolute value is returned; there is no relative resolution and no fallback to
        // the main logo.
        String url = navbarLogoUrl;

        if(url == null || url.length()<=0 || !url.contains("http")) {
            return null;
        }

        return url;
    }

    public static String getThumbnailLogoUrl() {
        // Resolved the same way as the dashboard logo: absolute values pass through, and relative
        // ones sit next to the main logo file.
        String url = thumbnailLogoUrl;

        if(url != null && url.length()>0)
        {
            // thumbnailLogo can be a full url or a path relative to the logo
            if(url.contains("http"))
            {
                return url;
            }
            else
            {
                String thumbUrl = getLogoUrl();
                if(thumbUrl != null)
                {
                    int i = thumbUrl.lastIndexOf("/");
                    thumbUrl = thumbUrl.substring(0, i + 1) + url;
                }

                return thumbUrl;
            }
        }
        else
        {
            return getLogoUrl();
        }
    }

    private static String getButtonIconSet() {
        // "img/iphone" is used while the config has not supplied a set.
        if(buttonIconSet != null) {
            return (buttonIconSet);
        } else {
            return ("img/iphone");
        }
    }

    /**
     * Each unit overwrites the previous text when the elapsed time is small enough, so the
     * smallest matching unit wins. For 7200 seconds, years give 0, days give "0 days", hours give
     * "2 hours", and minutes (120) no longer match. In Polish, counts ending in 2 to 4 outside 10
     * to 20 take one plural form and other counts another, and "ago" is appended only in Polish.
     */
    public static String timeAgo(long unixTime) {
        boolean isPolish = Locale.getDefault().getLanguage().equals("pl");

        long ago = System.currentTimeMillis() / 1000L - unixTime;

        String time = MallcommApplication.getStringResource(R.string.time_just_now);

        // 31536000 is 365 × 86400 seconds.
        int yr = (int) (ago / 31536000L);
        if(!isPolish) {
            if(yr > 1) {
                time = String.valueOf(yr) + " " + MallcommApplication.getStringResource(R.string.time_years);
            }
            else if (yr == 1) {
                time = String.valueOf(yr) + " " + MallcommApplication.getStringResource(R.string.time_year);
            }
        }
        else if(yr == 1) {
            time = String.valueOf(yr) + " " + MallcommApplication.getStringResource(R.string.time_year);
        }
        else if((yr < 10 || yr > 20) && (yr % 10) >= 2 && (yr % 10) <= 4) {
            time = String.valueOf(yr) + " " + MallcommApplication.getStringResource(R.string.time_years);
        }
        else {
            time = String.valueOf(yr) + " " + MallcommApplication.getStringResource(R.string.time_years_2);
        }

        // When the year count is 0 the day count is always below 365, so this text replaces the
        // year text.
        int days = (int) (ago / 86400L);
        if(days < 365) {
            time = days + " ";
            if(days != 1) {
                time += MallcommApplication.getStringResource(R.string.time_days);
            }
            else {
                time += MallcommApplication.getStringResource(R.string.time_day);
            }
        }

        int hr = (int) (ago / 3600L);
        if(hr < 24) {
            time = hr + " ";
            if(!isPolish) {
                if(hr != 1) {
                    time += MallcommApplication.getStringResource(R.string.time_hours);
                }
                else {
                    time += MallcommApplication.getStringResource(R.string.time_hour);
                }
            }
            else if(hr == 1) {
                time += MallcommApplication.getStringResource(R.string.time_hour);
            }
            else if((hr < 10 || hr > 20) && (hr % 10) >= 2 && (hr % 10) <= 4) {
                time += MallcommApplication.getStringResource(R.string.time_hours);
            }
            else {
                time += MallcommApplication.getStringResource(R.string.time_hours_2);
            }
        }

        int min = (int) (ago / 60L);
        if(min < 60) {
            time = min + " ";
            if(!isPolish) {
                if(min != 1) {
                    time += MallcommApplication.getStringResource(R.string.time_minutes);
                }
                else {
                    time += MallcommApplication.getStringResource(R.string.time_minute);
                }
            }
            else if(min == 1) {
                Log.d("Helper", "for 1: " + MallcommApplication.getStringResource(R.string.time_minute));
                time += MallcommApplication.getStringResource(R.string.time_minute);
            }
            else if((min < 10 || min > 20) && (min % 10) >= 2 && (min % 10) <= 4) {
                Log.d("Helper", "for 2/3/4: " + MallcommApplication.getStringResource(R.string.time_minutes));
                time += MallcommApplication.getStringResource(R.string.time_minutes);
            }
            else {
                Log.d("Helper", "for >=5: " + MallcommApplication.getStringResource(R.string.time_minutes_2));
                time += MallcommApplication.getStringResource(R.string.time_minutes_2);
            }
        }

        // Below one minute the text becomes the exact number of seconds, replacing the minute
        // text.
        int sec = (int) ago;
        if(sec < 60) {
            if(!isPolish) {
                time = sec + " " + MallcommApplication.getStringResource(R.string.time_seconds);
            }
            else if((sec < 10 || sec > 20) && (sec % 10) >= 2 && (sec % 10) <= 4) {
                time = sec + " " + MallcommApplication.getStringResource(R.string.time_seconds);
            }
            else {
                time = sec + " " + MallcommApplication.getStringResource(R.string.time_seconds_2);
            }
        }

        return isPolish ? time + " " + MallcommApplication.getStringResource(R.string.ago) : time;
    }

    public static String formatTimeHourMinute(long milliSeconds) {
        return CentreHelper.formatDate(milliSeconds, "HH:mm");
    }

    public static String formatDateUpper(long milliSeconds, String format) {
        return CentreHelper.formatDate(milliSeconds, format).toUpperCase();
    }

    public static String getAndroidId()
    {
        // Returns the platform's per-device id from secure settings; syncDeviceId sends it when
        // registering.
        return Settings.Secure.getString(MallcommApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Null gives 0 instead of throwing.
     */
    public static long toMillis(Date date) {
        long millis = 0;
        if (date != null) {
            millis = date.getTime();
        }
        return millis;
    }

    /**
     * A value containing "://" is returned as is. Null, empty and "none" give "". Other paths go
     * under the CMS host and the button icon set, which is added only when the path does not
     * already contain it. With set "img/iphone", "btn.png" becomes CMS + "/img/iphone/btn.png",
     * and "img/iphone/btn.png" keeps a single copy of the set.
     */
    public static String resolveUrl(String url) {
        String result = "";
        if (url != null && url.contains("://")) {
            result = url;
        } else if (url != null && url.length() > 0 && !url.equals("none")) {
            String iconset = getButtonIconSet();
            if(url.contains(iconset)) {
                result = RegionHelper.getInstance().getCountryCode().getCmsUrl() + ensureLeadingSlash(url);
            }
            else {
                result = RegionHelper.getInstance().getCountryCode().getCmsUrl() + ensureLeadingSlash(iconset) + ensureLeadingSlash(url);
            }
        }
        return result;
    }

    /**
     * Adds one slash only when it is missing, so joining two results never doubles the slash.
     */
    private static String ensureLeadingSlash(String text) {
        String result = text;
        if (text.startsWith("/")) {
            result = text;
        } else {
            result = "/" + text;
        }
        return result;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate() stops the tint from affecting other drawables that share this resource's state.
        // The same drawable object is returned.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Logs the given frame's class without the app package prefix, its line and its method, then
     * the exception message when there is one; the exception's own stack trace is not printed.
     */
    public static void logStackTrace(Exception ex, StackTraceElement stackElement) {
        String className = stackElement.getClassName();
        String methodName = stackElement.getMethodName();
        int lineNumber = stackElement.getLineNumber();
        Log.d("ZEPHYR", "------------");
        Log.d("ZEPHYR", className.replace("com.fenvaza.mallcomm.", "") + ":" + lineNumber + ":" + methodName);
        String message = ex.getMessage();
        if (message != null) {
            Log.d("ZEPHYR", message);
        }
    }
}
