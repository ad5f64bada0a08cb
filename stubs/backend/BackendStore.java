// Stand-in for the app's own backend (api, food ordering, payments, sso, web pages), which cannot be had here.
// In-memory state of the local backend: loaded from stubs/backend/seed.json at start, then changed by the requests.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class BackendStore {

    final JSONObject seed;
    final JSONObject centre;
    final Map<Integer, JSONObject> profiles = new LinkedHashMap<>();
    final Map<Integer, JSONObject> stores = new LinkedHashMap<>();
    final Map<Integer, JSONObject> categories = new LinkedHashMap<>();
    final Map<Integer, JSONObject> content = new LinkedHashMap<>();
    final Map<Integer, Long> deletedContent = new LinkedHashMap<>();
    final Map<Integer, JSONObject> restaurants = new LinkedHashMap<>();
    final List<JSONObject> awards = new ArrayList<>();
    final Map<Integer, Set<Integer>> acceptedPolicies = new HashMap<>();
    final Map<Integer, Set<Integer>> acceptedCategoryPolicies = new HashMap<>();
    final Map<Integer, Map<Integer, String>> rsvps = new HashMap<>();
    final Map<String, JSONObject> reviews = new HashMap<>();
    final Set<String> alertsDone = new HashSet<>();
    final Map<Integer, JSONObject> profileConfigs = new HashMap<>();
    final Map<Integer, String> emailCodes = new HashMap<>();
    final Map<Integer, JSONObject> devices = new LinkedHashMap<>();
    final Map<Integer, byte[]> avatars = new HashMap<>();
    final Map<Integer, Long> avatarTimes = new HashMap<>();
    final Map<String, Long> categorySeen = new HashMap<>();
    final Map<String, String> ssoTokens = new HashMap<>();
    final Set<Integer> expiredSessions = new HashSet<>();
    final List<String> passwordResets = new ArrayList<>();
    final List<JSONObject> analytics = new ArrayList<>();
    final List<JSONObject> pluginData = new ArrayList<>();
    final Map<String, JSONObject> baskets = new LinkedHashMap<>();
    final Map<Integer, JSONObject> orders = new LinkedHashMap<>();
    final Map<Integer, JSONObject> customers = new HashMap<>();
    final Map<String, JSONObject> paymentIntents = new LinkedHashMap<>();
    int nextId = 5000;

    BackendStore(JSONObject seed) throws Exception {
        this.seed = seed;
        centre = seed.getJSONObject("centre");
        for (JSONObject s : list(centre.getJSONArray("stores"))) stores.put(s.getInt("id"), s);
        for (JSONObject p : list(seed.getJSONArray("profiles"))) {
            // only the hashes the app sends are kept, as a real server would
            String pw = p.getString("password");
            p.remove("password");
            p.put("password_md5", md5Hex(pw));
            p.put("password_sha", sha256Base64(pw));
            profiles.put(p.getInt("id"), p);
            acceptedPolicies.put(p.getInt("id"), ints(p.optJSONArray("accepted_policies")));
        }
        for (JSONObject c : list(seed.getJSONArray("categories"))) categories.put(c.getInt("id"), c);
        for (JSONObject c : list(seed.getJSONArray("content"))) {
            c.put("modified", parseDate(c.optString("publishdate")) / 1000);
            content.put(c.getInt("id"), c);
        }
        for (JSONObject r : list(seed.getJSONArray("restaurants"))) restaurants.put(r.getInt("id"), r);
        awards.addAll(list(seed.getJSONArray("awards")));
    }

    /** Reads the seed from -Dbackend.seed, the classpath (backend/seed.json) or stubs/backend/seed.json under the working directory. */
    static BackendStore load() throws Exception {
        String text = null;
        String prop = System.getProperty("backend.seed");
        if (prop != null) {
            text = new String(Files.readAllBytes(new File(prop).toPath()), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = BackendStore.class.getResourceAsStream("/backend/seed.json")) {
                if (in != null) text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (text == null) {
                text = new String(Files.readAllBytes(new File("stubs/backend/seed.json").toPath()), StandardCharsets.UTF_8);
            }
        }
        return new BackendStore(new JSONObject(text));
    }

    // region lookups

    synchronized int newId() {
        return ++nextId;
    }

    public JSONObject profileByEmail(String email) {
        for (JSONObject p : profiles.values()) {
            if (p.optString("email").equalsIgnoreCase(email.trim())) return p;
        }
        return null;
    }

    JSONObject role(int id) throws Exception {
        for (JSONObject r : list(centre.getJSONArray("roles"))) if (r.getInt("id") == id) return r;
        return null;
    }

    /** The profile's account (membership) for a local, or null. */
    JSONObject account(JSONObject profile, int localId) throws Exception {
        if (profile == null) return null;
        for (JSONObject a : list(profile.getJSONArray("accounts"))) if (a.getInt("localid") == localId) return a;
        return null;
    }

    boolean canSee(JSONObject category, int roleId) {
        JSONArray roles = category.optJSONArray("roles");
        return roles == null || ints(roles).contains(roleId);
    }

    // endregion

    // region JSON shapes read by the app

    /** One accounts[] entry, as UserProfile.fromJson reads it (flat keys). */
    JSONObject accountJson(JSONObject a) throws Exception {
        JSONObject store = stores.get(a.getInt("localid"));
        JSONObject role = role(a.getInt("roleid"));
        return o("localid", a.getInt("localid"),
                "localname", store.optString("store_name"),
                "locallabel", store.optString("store_label"),
                "store_label", store.optString("store_label"),
                "app_channel", store.optString("app_channel"),
                "registration_group", store.optJSONObject("registration_group"),
                "roleid", a.getInt("roleid"),
                "rolename", role == null ? "" : role.optString("name"),
                "centreid", centre.getInt("id"),
                "centrename", centre.optString("name"),
                "centre_logo", centre.optString("logo"),
                "email_verified", a.optInt("email_verified"),
                "approved", a.optInt("approved"),
                "blocked", a.optInt("blocked"),
                "setuptime", a.optLong("setuptime"));
    }

    /** The profile with its accounts[], as AccountsResponse / CentreHelper.applyLoginData read it. */
    JSONObject profileJson(JSONObject p) throws Exception {
        JSONArray accounts = new JSONArray();
        boolean verified = true;
        for (JSONObject a : list(p.getJSONArray("accounts"))) {
            accounts.put(accountJson(a));
            verified &= a.optInt("email_verified") == 1;
        }
        // the alert AlertCreator.showEmailValidationAlert shows while the address is not verified
        return o("registration_alert_email", verified ? null : seed.getJSONObject("registration_alert_email"), "id", p.getInt("id"), "uuid", p.optString("uuid"), "email", p.optString("email"),
                "firstname", p.optString("firstname"), "lastname", p.optString("lastname"),
                "phone", p.optString("phone"), "security_phone", p.optString("security_phone"),
                "marketing", p.optInt("marketing"), "accounts", accounts);
    }

    /** Person as app.model.Person reads it. */
    JSONObject personJson(JSONObject p) {
        String first = p.optString("firstname"), last = p.optString("lastname");
        return o("uuid", p.optString("uuid"), "firstname", first, "lastname", last, "full_name", (first + " " + last).trim());
    }

    /** giver/receiver of an award (awards.data.Participant). */
    JSONObject participantJson(int profileId, int localId) throws Exception {
        JSONObject p = profiles.get(profileId);
        JSONObject store = stores.get(localId);
        JSONObject acc = account(p, localId);
        JSONObject role = acc == null ? null : role(acc.getInt("roleid"));
        return o("profile", p == null ? new JSONObject() : personJson(p),
                "local", o("localid", localId, "store_name", store == null ? "" : store.optString("store_name")),
                "role", role == null ? new JSONObject() : o("roleid", role.getInt("id"), "rolename", role.optString("name")));
    }

    JSONObject awardType(String uuid) throws Exception {
        for (JSONObject t : list(seed.getJSONArray("award_types"))) if (t.optString("uuid").equals(uuid)) return t;
        return null;
    }

    /** Recognition as awards.data.Recognition reads it; flaggable is seen from the caller. */
    JSONObject awardJson(JSONObject a, int callerId) throws Exception {
        boolean flagged = a.optBoolean("flagged");
        // the receiver may report it while it is not reported; a reported one is then revocable (flagged)
        boolean flaggable = a.getInt("receiver") == callerId && !flagged;
        JSONObject type = awardType(a.getString("type"));
        return o("uuid", a.getString("uuid"), "type", type == null ? new JSONObject() : type,
                "giver", participantJson(a.getInt("giver"), a.getInt("giver_localid")),
                "receiver", participantJson(a.getInt("receiver"), a.getInt("receiver_localid")),
                "reason", o("uuid", "r-" + a.getString("uuid"), "reason", a.optString("reason")),
                "created_at", a.optString("created_at"), "updated_at", a.optString("updated_at", a.optString("created_at")),
                "deleted_at", JSONObject.NULL, "deleted", false, "flagged", flagged, "flaggable", flaggable);
    }

    /** A copy without the server-only keys (those starting with '_'). */
    static JSONObject pub(JSONObject src) throws Exception {
        JSONObject out = new JSONObject(src.toString());
        List<String> drop = new ArrayList<>();
        for (Iterator<String> it = out.keys(); it.hasNext(); ) {
            String k = it.next();
            if (k.startsWith("_")) drop.add(k);
        }
        for (String k : drop) out.remove(k);
        return out;
    }

    // endregion

    // region helpers

    static JSONObject o(Object... kv) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) json.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    static List<JSONObject> list(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        if (array != null) for (int i = 0; i < array.length(); i++) if (array.optJSONObject(i) != null) out.add(array.optJSONObject(i));
        return out;
    }

    static Set<Integer> ints(JSONArray array) {
        Set<Integer> out = new HashSet<>();
        if (array != null) for (int i = 0; i < array.length(); i++) out.add(array.optInt(i));
        return out;
    }

    static SimpleDateFormat dateFormat() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    /** The server's date text (UTC "yyyy-MM-dd HH:mm:ss"), as CentreHelper.getUtcDateFormat parses it. */
    static String date(long millis) {
        return dateFormat().format(millis);
    }

    static long parseDate(String text) {
        try {
            return dateFormat().parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String md5Hex(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    static String sha256Base64(String s) throws Exception {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    // endregion

    // region hooks for tests (state a real backend would change on its own)

    /** Makes the next authenticated calls of this profile answer "440" (session timed out) until it logs in again. */
    public synchronized void expireSession(int profileId) {
        expiredSessions.add(profileId);
    }

    /** Adds or replaces a content item (keys as in seed.json "content"); it counts as modified now. */
    public synchronized void putContent(JSONObject item) throws Exception {
        item.put("modified", System.currentTimeMillis() / 1000);
        content.put(item.getInt("id"), item);
        deletedContent.remove(item.getInt("id"));
    }

    public synchronized void deleteContent(int id) {
        if (content.remove(id) != null) deletedContent.put(id, System.currentTimeMillis() / 1000);
    }

    /** The code sent by email_verify/request_code (no mail leaves this machine). */
    public synchronized String emailCode(int profileId) {
        return emailCodes.get(profileId);
    }

    /** The password-reset and resend requests recorded ("profiles/reset_password:<email>"; no mail leaves this machine). */
    public synchronized List<String> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    /** The registered devices (devices/set: profileid, uid, token, make, model, os), oldest first. */
    public synchronized List<JSONObject> devices() {
        return new ArrayList<>(devices.values());
    }

    /** Takes a scheduled notice off the schedule (notifications/schedule), as the centre would. */
    public synchronized void removeNotice(int id) throws Exception {
        JSONArray notices = seed.getJSONArray("notices");
        for (int i = notices.length() - 1; i >= 0; i--) if (notices.getJSONObject(i).optInt("id") == id) notices.remove(i);
    }

    /** Puts an app alert (keys as in seed.json "alerts") first in the list that "alerts" answers. */
    public synchronized void putAlert(JSONObject alert) throws Exception {
        JSONArray alerts = seed.getJSONArray("alerts");
        JSONArray out = new JSONArray().put(alert);
        for (int i = 0; i < alerts.length(); i++) out.put(alerts.get(i));
        seed.put("alerts", out);
    }

    /** The analytics events recorded (analytics/alerts: profileid, alertid, action; …), oldest first. */
    public synchronized List<JSONObject> analytics() {
        return new ArrayList<>(analytics);
    }

    /** The review a profile left for a stream item (rating, comment, state 1 submitted / 2 dismissed), or null. */
    public synchronized JSONObject review(int profileId, int streamId) {
        return reviews.get(profileId + ":" + streamId);
    }

    /** The data plugin pages sent (data1, data2, data3, categoryid, plugin), oldest first. */
    public synchronized List<JSONObject> pluginData() {
        return new ArrayList<>(pluginData);
    }

    /** Sets an order's status, as the restaurant would (e.g. "PREPARING", "COLLECTION_READY"). */
    public synchronized void setOrderStatus(int orderId, String status) throws Exception {
        JSONObject order = orders.get(orderId);
        if (order != null) {
            order.put("status", status);
            order.put("updated_at", date(System.currentTimeMillis()));
        }
    }

    // endregion
}
