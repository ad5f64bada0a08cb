/*
 * Builds the app's server calls as deferred request objects: each public method turns its
 * arguments into name=value strings, pairs them with an endpoint path, and wraps a
 * ResponseProvider in an AsyncRequest. There are two request paths. The fetch helpers return a
 * provider that, when run, loads JSON through JsonHttpHelper.getJsonResult and registers a
 * ResponseParser on the result through RequestFactory, so the caller gets a typed value. The get
 * and request helpers return a provider that calls JsonHttpHelper.requestJson with an HTTP method
 * and optional body, and no parser is attached. In both, CentreHelper.buildApiUrlDefault builds
 * the URL only when the provider runs, and none of the classes keeps any state.
 */
package app.api;

import android.os.Build;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;

import api.HttpMethod;
import apirequest.RequestFactory;
import apirequest.ResponseParser;
import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseProvider;

import app.centre.AppChannelList;
import app.centre.AppCentreList;
import app.centre.Centre;
import app.centre.RegistrationGroupList;
import app.registration.RegistrationGroup;
import app.invite.ItemList;
import app.invite.LinkList;
import app.invite.MenuItem2;
import app.invite.ResponseJson;
import app.links.LinkText;
import app.model.AppChannel;
import app.model.Category;
import app.model.ItemReview;
import app.model.Store;
import app.model.StoreDetails;
import app.model.ContentItem;
import app.model2.AccountsResponse;
import app.model2.AwardList;
import app.model2.AwardsSync;
import app.model2.CentreStores;
import app.model2.FoundResponse;
import app.model2.RsvpStatus;
import app.model2.StoreInfo;
import app.model2.StoreList;
import app.notice.Notice;
import notifications.PortfolioCheck;
import notifications.PushNotification;
import imagecache.IntroBackground;
import sso.SsoUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ApiEndpoints {

    /**
     * Raw path used by request and get: the endpoint and the name=value args go to
     * buildApiUrlDefault, and the resulting URL, HTTP method, optional JSON body and silent flag
     * are passed unchanged to JsonHttpHelper.requestJson, with no parser attached.
     */
    private static ApiResponse sendRequest(String endpoint, String[] args, HttpMethod method, JSONObject body, boolean silent) {
        return JsonHttpHelper.requestJson(new CentreHelper().buildApiUrlDefault(endpoint, args), method, body, silent);
    }

    /**
     * Typed path used by fetch: the URL is loaded with JsonHttpHelper.getJsonResult, which takes
     * no method or body, and the parser is registered on that response through
     * RequestFactory.setParser before it is returned.
     */
    private static ApiResponse sendWithCallback(String endpoint, String[] args, boolean silent, ResponseParser parser) {
        ApiResponse ar = JsonHttpHelper.getJsonResult(new CentreHelper().buildApiUrlDefault(endpoint, args), silent);
        RequestFactory.setParser(ar, parser);
        return ar;
    }

    /**
     * Typed GET shortcut with no body; the returned provider does nothing until invoked, and each
     * invocation builds a new URL and makes a new request.
     */
    public static <T> ResponseProvider<T> fetch(ResponseParser<T> parser, boolean silent, String endpoint, String... args) {
        return fetchWithMethod(parser, silent, HttpMethod.GET, null, endpoint, args);
    }

    /**
     * The lambda captures endpoint, args, silent and parser and hands them to sendWithCallback
     * only when the provider runs.
     */
    public static <T> ResponseProvider<T> fetchWithMethod(ResponseParser<T> parser, boolean silent, HttpMethod method, JSONObject body, String endpoint, String... args) {
        return () -> ApiEndpoints.sendWithCallback(endpoint, args, silent, parser);
    }

    /**
     * Untyped GET shortcut: delegates to request with HttpMethod.GET and a null body; T is only
     * inferred from the call site.
     */
    public static <T> ResponseProvider<T> get(boolean silent, String endpoint, String... args) {
        return request(silent, HttpMethod.GET, null, endpoint, args);
    }

    /**
     * Captures every argument in a lambda, so the HTTP call through sendRequest waits until the
     * provider is invoked; body may be null, as get passes it.
     */
    public static <T> ResponseProvider<T> request(boolean silent, HttpMethod method, JSONObject body, String endpoint, String... args) {
        return () -> ApiEndpoints.sendRequest(endpoint, args, method, body, silent);
    }

    public static class NotificationApi {
        /**
         * Returns an untyped List built by Notice.parseList from the response's JSON array, which
         * the getSchedule lambda supplies as its List<Notice> result.
         */
        private static List parseSchedule(ApiResponse response) {
            return Notice.parseList(response.getJsonArray());
        }

        public static AsyncRequest<List<Notice>> getSchedule() {
            return new AsyncRequest<>(ApiEndpoints.fetch(response -> NotificationApi.parseSchedule(response), true, "notifications/schedule"));
        }

        /**
         * pushNotification and its pushData must be non-null, because both are dereferenced while
         * the args are built, before any request is made. The category id and the raw push JSON go
         * as categoryid and push_data, and the PortfolioCheck constructor parses the reply.
         */
        public static AsyncRequest<PortfolioCheck> getPortfolioCheck(PushNotification pushNotification) {
            return new AsyncRequest<>(ApiEndpoints.fetch(PortfolioCheck::new, true, "notifications/portfolio_check", "categoryid=" + pushNotification.categoryId, "push_data=" + pushNotification.pushData.getRawJson()));
        }
    }

    /**
     * Review endpoints keyed by a stream id; the alert and stream lookups are parsed as
     * ItemReview, dismiss, remove and submit return the raw response, and none of the five is
     * silent.
     */
    public static class ReviewApi {
        public static AsyncRequest<ItemReview> getAlert() {
            return new AsyncRequest<>(ApiEndpoints.fetch(ItemReview::new, false, "reviews/alert"));
        }

        public static AsyncRequest dismissReview(int streamid) {
            return new AsyncRequest<>(ApiEndpoints.get(false, "reviews/dismiss", "streamid=" + streamid));
        }

        public static AsyncRequest removeReview(int streamid) {
            return new AsyncRequest<>(ApiEndpoints.get(false, "reviews/remove", "streamid=" + streamid));
        }

        public static AsyncRequest<ItemReview> getStream(int streamid) {
            return new AsyncRequest<>(ApiEndpoints.fetch(ItemReview::new, false, "reviews/stream_get", "streamid=" + streamid));
        }

        /**
         * Rating and comment are sent next to the stream id exactly as given; string concatenation
         * turns a null comment into the text null.
         */
        public static AsyncRequest submitReview(int streamid, int rating, String comment) {
            return new AsyncRequest<>(ApiEndpoints.get(false, "reviews/submit", "streamid=" + streamid, "rating=" + rating,
                "comment=" + comment));
        }
    }

    public static class EmailApi {
        /**
         * Goes through the general profile update endpoint: the old and new addresses go as
         * old_email and email in a new list, and the AsyncRequest from ProfileApi.setProfile is
         * returned as is, so this call is silent like setProfile.
         */
        public static AsyncRequest changeEmail(String oldEmail, String email) {
            List<String> args = new ArrayList<>();
            args.add("old_email=" + oldEmail);
            args.add("email=" + email);
            return ApiEndpoints.ProfileApi.setProfile(args);
        }

        public static class EmailVerifyApi {
            /**
             * Yields false when the response failed or has no result object, checked in that order
             * so optBoolean is never called on a null object; otherwise it returns what
             * JsonHttpHelper.optBoolean reads for code_available.
             */
            private static Boolean isCodeAvailable(ApiResponse response) {
                return response.isSuccess() && response.getResultObject() != null && JsonHttpHelper.optBoolean(response.getResultObject(), "code_available");
            }

            /**
             * The code is formatted by int concatenation, so leading zeros are not sent; 42 gives
             * code=42.
             */
            public static AsyncRequest checkCode(int code) {
                return new AsyncRequest<>(ApiEndpoints.get(false, "email_verify/check_code", "code=" + code));
            }

            public static AsyncRequest<Boolean> getCodeAvailable() {
                return new AsyncRequest<>(ApiEndpoints.fetch(response -> EmailVerifyApi.isCodeAvailable(response), true, "email_verify/code_available"));
            }

            /**
             * Asks for a new code; not silent, whereas getCodeAvailable is.
             */
            public static AsyncRequest requestCode() {
                return new AsyncRequest<>(ApiEndpoints.get(false, "email_verify/request_code"));
            }
        }

    }

    /**
     * Event endpoints identify the event by item.value() sent as streamid, so item must be
     * non-null.
     */
    public static class EventApi {

        /**
         * Lists attended events with no arguments, parsed by the AwardList constructor.
         */
        public static AsyncRequest<AwardList> getAttending() {
            return new AsyncRequest<>(ApiEndpoints.fetch(AwardList::new, false, "events/attending"));
        }

        public static AsyncRequest<RsvpStatus> getSingleAttending(ContentItem item) {
            return new AsyncRequest<>(ApiEndpoints.fetch(RsvpStatus::new, false, "events/single_attending", "streamid=" + item.value()));
        }

        /**
         * RSVP changes use the untyped get path, so no parser is attached to the reply.
         */
        public static class RsvpApi {
            /**
             * The comment goes verbatim next to the stream id; a null comment is sent as the text
             * null.
             */
            public static AsyncRequest<Void> addRsvp(ContentItem item, String comment) {
                return new AsyncRequest<>(ApiEndpoints.get(false, "events/rsvp_add", "streamid=" + item.value(), "comment=" + comment));
            }

            public static AsyncRequest<Void> removeRsvp(ContentItem item) {
                return new AsyncRequest<>(ApiEndpoints.get(false, "events/rsvp_remove", "streamid=" + item.value()));
            }
        }
    }

    public static class QrCodeApi {

        /**
         * Both QR calls hit qr_codes/generate silently with the menu item's key; this one
         * identifies the target by the store's localId, while generateStreamQr sends the content
         * item's value as streamid.
         */
        public static AsyncRequest generateLocalQr(StoreDetails store, MenuItem2 menuItem) {
            return new AsyncRequest<>(ApiEndpoints.get(true, "qr_codes/generate", "localid=" + store.localId, "key=" + menuItem.getKey()));
        }

        public static AsyncRequest generateStreamQr(ContentItem item, MenuItem2 menuItem) {
            return new AsyncRequest<>(ApiEndpoints.get(true, "qr_codes/generate", "streamid=" + item.value(), "key=" + menuItem.getKey()));
        }
    }

    public static class PolicyApi {
        /**
         * Builds a Policy of type TermsAndConditions, passing 0, the results string read with
         * JsonHttpHelper.optStringOrEmpty from the top-level JSON object, and the
         * reg_question_agree_to_terms string resource to its constructor.
         */
        private static Policy parseTerms(ApiResponse r) {
            JSONObject json = r.getJsonObject();
            String results = JsonHttpHelper.optStringOrEmpty(json, "results");
            return new Policy(Policy.PolicyType.TermsAndConditions,
                              0,
                              results,
                              MallcommApplication.getStringResource(R.string.reg_question_agree_to_terms));
        }
        /**
         * Records acceptance of one policy in one category; both ids are sent and the call is not
         * silent.
         */
        public static AsyncRequest acceptCategoryPolicy(int categoryId, int policyId) {
            return new AsyncRequest<>(ApiEndpoints.get(
                false,
                "policies/accept_category_policy",
                "categoryid=" + categoryId,
                "policyid=" + policyId));
        }
        /**
         * The ResponseParser lambda receives only the response, so getPolicy captures the type and
         * passes it in here alongside it.
         */
        private static Policy parsePolicy(Policy.PolicyType type, ApiResponse response) {
            return new Policy(type, response);
        }

        /**
         * One PolicyType sets both the typeid arg, from type.typeId, and the type of the parsed
         * Policy; for centre 12 and a type whose typeId is 3 this sends centreid=12 and typeid=3.
         */
        public static AsyncRequest<Policy> getPolicy(int centreid, Policy.PolicyType type) {
            return new AsyncRequest<>(ApiEndpoints.fetch(response -> parsePolicy(type, response),
                                                           false,
                                                           "policies/get",
                                                           "centreid=" + centreid,
                                                           "typeid=" + type.typeId));
        }

        /**
         * Calls the same centres/registration_terms endpoint as
         * CentreApi.getCentreRegistrationTerms but parses the reply into a Policy through
         * parseTerms, and is not silent.
         */
        public static AsyncRequest<Policy> getRegistrationTerms(int centreid) {
            return new AsyncRequest<>(ApiEndpoints.fetch(r -> parseTerms(r),
                                                           false,
                                                           "centres/registration_terms",
                                                           "centreid=" + centreid));
        }
        /**
         * Unparsed counterpart of acceptCategoryPolicy: the same categoryid and policyid pair is
         * sent silently.
         */
        public static AsyncRequest getCategoryPolicy(int categoryId, int policyId) {
            return new AsyncRequest<>(ApiEndpoints.get(true,
                                                               "policies/get_category_policy",
                                                               "categoryid=" + categoryId,
                                                               "policyid=" + policyId));
        }
        /**
         * typeids is sent exactly as given, so any joining of several ids is left to the caller.
         */
        public static AsyncRequest getMultipleUpdateStatus(String typeids) {
            return new AsyncRequest<>(ApiEndpoints.get(true,
                                                            "policies/get_multiple_update_status",
                                                            "typeids=" + typeids));
        }

    }

    public static class AnalyticsApi {
        /**
         * The button char is appended as a character, not a number: 'b' gives button=b.
         */
        public static AsyncRequest trackAction(int analyticsId, String analyticsKey, char analyticsButton) {
            return new AsyncRequest<>(ApiEndpoints.get(false,
                                                         "analytics/actions/",
                                                         "analyticsid=" + analyticsId,
                                                         "action=" + analyticsKey,
                                                         "button=" + analyticsButton));
        }
    }

    /**
     * Silent GET of alerts with no arguments; the reply is not parsed.
     */
    public static AsyncRequest getAlerts() {
        return new AsyncRequest<>(ApiEndpoints.get(true, "alerts"));
    }

    /**
     * Reports an action on one alert; alertid and action go as separate args and the call is not
     * silent.
     */
    public static AsyncRequest trackAlertAction(int alertId, String action) {
        return new AsyncRequest<>(ApiEndpoints.get(false, "analytics/alerts", "alertid=" + alertId, "action=" + action));
    }

    /**
     * The caller supplies uid and token, while make, model and SDK level are read from
     * android.os.Build when this method is called, and os is fixed to android; SDK level 33 sends
     * version=33.
     */
    public static AsyncRequest registerDevice(String uid, String token) {
        return new AsyncRequest<>(ApiEndpoints.get(false, "devices/set/", "uid=" + uid, "token="
            + token, "make=" + Build.MANUFACTURER, "model=" + Build.MODEL, "os=android", "version=" +
                                                                                          Build.VERSION.SDK_INT));
    }

    public static class LocalApi {

        /**
         * Asks for one store; the id goes under request_localid rather than localid.
         */
        public static AsyncRequest<StoreDetails> getLocal(int localId) {
            String param = "request_localid=" + localId;
            return new AsyncRequest<>(ApiEndpoints.fetch(StoreDetails::new, false, "locals/single", param));
        }

        public static AsyncRequest<StoreList> getLocals() {
            return new AsyncRequest<>(ApiEndpoints.fetch(StoreList::new, false, "locals"));
        }

        /**
         * Same locals endpoint as getLocals, narrowed by a tags value that LinkText.join builds
         * from the list.
         */
        public static AsyncRequest<StoreList> getLocalsByTags(List<String> tags) {
            return new AsyncRequest<>(ApiEndpoints.fetch(StoreList::new, false, "locals", "tags=" + LinkText.join(tags)));
        }
    }

    public static class OrganisationApi {

        /**
         * centre and appChannel must both be non-null, since getCentreId and toString are called
         * on them; getFilteredLocals is the variant that accepts a null channel.
         */
        public static AsyncRequest<StoreList> getAppChannelLocals(Centre centre, AppChannel appChannel) {
            return new AsyncRequest<>(ApiEndpoints.fetch(StoreList::new, true, "organisations/get_app_channel_locals/", "centreid=" + centre.getCentreId(), "app_channel=" + appChannel.toString()));
        }

        /**
         * A null appChannel or registrationGroup is sent as an empty value, so app_channel= and
         * registration_group= are still present; a non-null channel is turned into text by
         * concatenation, which calls its toString.
         */
        public static AsyncRequest<StoreList> getFilteredLocals(Centre centre, AppChannel appChannel, RegistrationGroup registrationGroup) {
            return new AsyncRequest<>(ApiEndpoints.fetch(StoreList::new, true, "organisations/get_filtered_locals/", "centreid=" + centre.getCentreId(), "app_channel=" + (appChannel == null ? "" : appChannel), "registration_group=" + (registrationGroup == null ? "" : registrationGroup.getValue())));
        }

        /**
         * Loads a centre's stores by id alone, parsed into CentreStores.
         */
        public static AsyncRequest<CentreStores> getCentreLocals(int centreId) {
            return new AsyncRequest<>(ApiEndpoints.fetch(CentreStores::new, true, "/organisations/get/", "centreid=" + centreId));
        }

    }

    public static class ContentApi {
        /**
         * lastUpdated is passed unchanged as since; 0 sends since=0.
         */
        public static AsyncRequest<AwardsSync> getContent(int categoryId, long lastUpdated) {
            return new AsyncRequest<>(ApiEndpoints.fetch(AwardsSync::new, true, "content/get/", "categoryid=" + categoryId, "since=" + lastUpdated));
        }

        /**
         * A categoryId of zero or below is sent as 0, so -1 gives categoryid=0, and the one itemId
         * is sent twice, as itemid and as streamid.
         */
        public static AsyncRequest<ContentItem> getSingleContent(int categoryId, int itemId) {
            return new AsyncRequest<>(ApiEndpoints.fetch(ContentItem::new, true,
                                                           "content/get_single/",
                                                           "categoryid=" + (categoryId > 0 ? categoryId : 0),
                                                           "itemid=" + itemId,
                                                           "streamid=" + itemId));
        }

        /**
         * Asks for ten times limit, so limit 5 sends limit=50; the product is int arithmetic, so a
         * limit above Integer.MAX_VALUE / 10 wraps around. android_notification=1 and deleted=0
         * are fixed.
         */
        public static AsyncRequest<AwardsSync> getNotificationContent(int limit) {
            return new AsyncRequest<>(ApiEndpoints.fetch(AwardsSync::new, true, "content/get/", "android_notification=1", "deleted=0", "limit=" + (limit * 10)));
        }

        /**
         * The search term goes verbatim under search_term, and the reply is parsed as AwardsSync
         * like the content sync calls.
         */
        public static AsyncRequest<AwardsSync> searchContent(String searchTerm) {
            return new AsyncRequest<>(ApiEndpoints.fetch(AwardsSync::new, false, "content/search", "search_term=" + searchTerm));
        }
    }

    public static class AppProfileConfigApi {
        /**
         * An empty keys array gives "[]", so keys= is sent with no value; spaces or brackets
         * inside a key are stripped too.
         */
        public static AsyncRequest<ResponseJson> getConfigs(String... keys) {
            // Turns "[a, b]" into "a,b"
            String keyList = Arrays.toString(keys).replace("[", "").replace("]", "").replace(" ", "");
            return new AsyncRequest<>(ApiEndpoints.fetch(ResponseJson::new, true, "app_profile_configs/get/", "keys=" + keyList));
        }

        /**
         * The boolean is concatenated as true or false in config_value, and the reply is parsed as
         * ResponseJson.
         */
        public static AsyncRequest<?> setConfig(String key, boolean value) {
            return new AsyncRequest<>(ApiEndpoints.fetch(ResponseJson::new, true, "app_profile_configs/set/", "config_key=" + key, "config_value=" + value));
        }
    }

    public static class AppConfigApi {
        /**
         * Joins keys the same way as getConfigs: getWhitelabel("logo", "colour") sends
         * keys=logo,colour to app_config/whitelabel.
         */
        public static AsyncRequest<ResponseJson> getWhitelabel(String... keys) {
            // Turns "[a, b]" into "a,b"
            String keyList = Arrays.toString(keys).replace("[", "").replace("]", "").replace(" ", "");
            return new AsyncRequest<>(ApiEndpoints.fetch(ResponseJson::new, true, "app_config/whitelabel", "keys=" + keyList));
        }

        /**
         * Long.toString gives the same text as the plain concatenation in getDashboard; the bottom
         * bar and more menu replies are not parsed, while the dashboard is parsed as ItemList.
         */
        public static AsyncRequest getBottomBar(long timestamp) {
            return new AsyncRequest<>(ApiEndpoints.get(true, "app_config/bottom_bar/get", "timestamp=" + Long.toString
                (timestamp)));
        }

        public static AsyncRequest<ItemList> getDashboard(long timestamp) {
            return new AsyncRequest<>(ApiEndpoints.fetch(ItemList::new, true, "app_config/dashboard/get/", "timestamp=" + timestamp));
        }

        public static AsyncRequest getMoreMenu(long timestamp) {
            return new AsyncRequest<>(ApiEndpoints.get(true, "app_config/more_menu/get", "timestamp=" + Long.toString
                (timestamp)));
        }

        public static AsyncRequest getMyProfile() {
            return new AsyncRequest<>(ApiEndpoints.get(true, "app_config/my_profile/get"));
        }

        /**
         * Takes no timestamp from the caller and always sends timestamp=0.
         */
        public static AsyncRequest<LinkList> getSidebar() {
            return new AsyncRequest<>(ApiEndpoints.fetch(LinkList::new, true, "app_config/sidebar/get/", "timestamp=" + 0));
        }

        /**
         * The centre's theme is parsed into an IntroBackground by its constructor.
         */
        public static AsyncRequest<IntroBackground> getTheme(int centreId) {
            return new AsyncRequest<>(ApiEndpoints.fetch(IntroBackground::new, true, "app_config/theme", "centreid=" + centreId));
        }
    }

    /**
     * getCategories returns the reply unparsed; the single category and quickshare calls use the
     * Category and StoreInfo constructors as parsers.
     */
    public static class CategoryApi {

        public static AsyncRequest getCategories() {
            return new AsyncRequest<>(ApiEndpoints.get(true, "categories/get"));
        }

        public static AsyncRequest<Category> getCategory(int categoryId) {
            return new AsyncRequest<>(ApiEndpoints.fetch(Category::new, true, "categories/get_single", "categoryid=" + categoryId));
        }

        public static AsyncRequest<StoreInfo> getQuickshare() {
            return new AsyncRequest<>(ApiEndpoints.fetch(StoreInfo::new, true, "categories/quickshare"));
        }
    }

    public static class CentreApi {

        /**
         * centreId is always sent, while a null appChannel becomes an empty app_channel value, the
         * same rule getFilteredLocals uses.
         */
        public static AsyncRequest<RegistrationGroupList> getRegistrationGroups(int centreId, AppChannel appChannel) {
            return new AsyncRequest<>(ApiEndpoints.fetch(RegistrationGroupList::new, true, "centres/registration_groups", "centreid=" + centreId, "app_channel=" + (appChannel == null ? "" : appChannel)));
        }

        public static AsyncRequest<AppCentreList> getAppCentres() {
            return new AsyncRequest<>(ApiEndpoints.fetch(AppCentreList::new, true, "centres/app_centres"));
        }

        public static AsyncRequest<AppChannelList> getAppChannels(int centreId) {
            return new AsyncRequest<>(ApiEndpoints.fetch(AppChannelList::new, true, "centres/app_channels", "centreid=" + centreId));
        }

        /**
         * Centre details, registration alerts and registration terms are silent GETs whose replies
         * are not parsed.
         */
        public static AsyncRequest getCentreDetails() {
            return new AsyncRequest<>(ApiEndpoints.get(true, "centres/get"));
        }

        public static AsyncRequest getRegistrationAlerts() {
            return new AsyncRequest<>(ApiEndpoints.get(true, "centres/registration_alerts"));
        }

        public static AsyncRequest getCentreRegistrationTerms(int centreId) {
            return new AsyncRequest<>(ApiEndpoints.get(true, "centres/registration_terms", "centreid=" + centreId));
        }

    }

    public static class AvatarApi {
        /**
         * Silent GET of the avatar; the caller's timestamp goes as avatar_timestamp and the reply
         * is not parsed.
         */
        public static AsyncRequest getAvatar(long timestamp) {
            return new AsyncRequest<>(ApiEndpoints.get(true, "profile/avatar/get", "avatar_timestamp="
                + timestamp));
        }
    }

    public static class ProfileApi {

        /**
         * The password is passed through CentreHelper.md5 and CentreHelper.sha256Base64 and both
         * results are sent, as password and password_sha; the plain password is not among the
         * args. The device id from CentreHelper.getAndroidId goes as uid.
         */
        public static AsyncRequest<AccountsResponse> authenticate(String username, String password) {
            return new AsyncRequest<>(ApiEndpoints.fetch(AccountsResponse::new, false, "profiles/authenticate", "email=" + username, "password=" + CentreHelper.md5(password), "password_sha=" + CentreHelper.sha256Base64(password), "uid=" + CentreHelper.getAndroidId()));
        }

        /**
         * Sends email, SSO token and the device uid; this call uses the untyped get path, so no
         * parser is registered on the reply.
         */
        public static AsyncRequest<AccountsResponse> authenticateSso(String email, String token) {
            return new AsyncRequest<>(ApiEndpoints.get(false, "profiles/authenticate_sso",
                                                         "email=" + email, "token=" + token, "uid=" + CentreHelper.getAndroidId()));
        }

        /**
         * Checks an email for SSO, parsed into SsoUserInfo, with the device uid sent as in the
         * other login calls.
         */
        public static AsyncRequest<SsoUserInfo> checkSsoEmail(String email) {
            return new AsyncRequest<>(ApiEndpoints.fetch(SsoUserInfo::new,
                                                           false,
                                                           "profiles/sso_check_email",
                                                           "email=" + email, "uid=" + CentreHelper.getAndroidId()));
        }

        /**
         * Appends centreid, localid and, when the new_login_registration_process_code boolean
         * resource is true, no_verification_email=1 to the caller's list before copying it to an
         * array. The list is changed in place, so it must be mutable, and reusing it for a second
         * call would repeat these args.
         */
        public static AsyncRequest<AccountsResponse> setupProfile(Store store, List<String> args) {
            args.add("centreid=" + store.getCentreId());
            args.add("localid=" + store.value());

            if (MallcommApplication.getBooleanResource(R.bool.new_login_registration_process_code))
                args.add("no_verification_email=1");

            return new AsyncRequest<>(ApiEndpoints.fetch(AccountsResponse::new,
                                                           true,
                                                           "profiles/setup",
                                                           args.toArray(new String[0])));
        }

        /**
         * Builds its own list, so nothing the caller owns is changed; sends the centre id, the
         * given localId and the same optional no_verification_email flag as setupProfile.
         */
        public static AsyncRequest<AccountsResponse> setupGuestProfile(Centre centre, int localId) {
            List<String> args = new ArrayList<>();
            args.add("centreid=" + centre.getCentreId());
            args.add("localid=" + localId);

            if (MallcommApplication.getBooleanResource(R.bool.new_login_registration_process_code))
                args.add("no_verification_email=1");

            return new AsyncRequest<>(ApiEndpoints.fetch(AccountsResponse::new,
                                                           true,
                                                           "profiles/setup_guest",
                                                           args.toArray(new String[0])));
        }

        /**
         * Like setupProfile, this appends to the caller's list, but the store's value goes as
         * register_localid, no centre id is added, and the call is not silent.
         */
        public static AsyncRequest<AccountsResponse> registerGuest(Store store, List<String> args) {
            args.add("register_localid=" + store.value());

            if (MallcommApplication.getBooleanResource(R.bool.new_login_registration_process_code))
                args.add("no_verification_email=1");

            return new AsyncRequest<>(ApiEndpoints.fetch(AccountsResponse::new,
                                                           false,
                                                           "profiles/register_consumer_guest",
                                                           args.toArray(new String[0])));
        }

        /**
         * Asks whether the email is known; the FoundResponse constructor parses the reply.
         */
        public static AsyncRequest<FoundResponse> checkEmail(String email) {
            return new AsyncRequest<>(ApiEndpoints.fetch(FoundResponse::new, true, "profiles/check_email", "email=" + email));
        }

        /**
         * Loads the profile for this device's uid, parsed into AccountsResponse.
         */
        public static AsyncRequest<AccountsResponse> getProfile() {
            return new AsyncRequest<>(ApiEndpoints.fetch(AccountsResponse::new, true, "profiles/get", "uid=" + CentreHelper.getAndroidId()));
        }

        public static AsyncRequest resetPassword(String email) {
            return new AsyncRequest<>(ApiEndpoints.get(true, "profiles/reset_password", "email=" + email));
        }

        /**
         * Each element must already be a name=value string; the list is copied to an array without
         * being modified, and the call is silent.
         */
        public static AsyncRequest setProfile(List<String> args) {
            return new AsyncRequest<>(ApiEndpoints.get(true, "profiles/set", args.toArray(new String[0])));
        }

        /**
         * Silent call with no arguments; the reply is not parsed.
         */
        public static AsyncRequest setPrimary() {
            return new AsyncRequest<>(ApiEndpoints.get(true, "profiles/set_primary"));
        }

    }

    /**
     * The user value is sent under id together with the token, silently and with no parser.
     */
    public static AsyncRequest magicLinkLogin(String user, String token) {
        String[] args = new String[]{ "id=" + user, "token=" + token };
        return new AsyncRequest<>(ApiEndpoints.get(true, "magic_links", args));
    }

}
