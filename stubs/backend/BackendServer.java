// Stand-in for the app's own backend (api, food ordering, payments, sso, web pages), which cannot be had here.
// A small HTTP server on the JDK's built-in com.sun.net.httpserver, listening on 127.0.0.1:8765 only. It reads the
// encrypted "data" query with the project's own cipher (CentreHelper's) and answers in the app's JSON envelope.
package backend;

import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.StringEncryptor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import static backend.BackendStore.date;
import static backend.BackendStore.list;
import static backend.BackendStore.o;
import static backend.BackendStore.pub;

public class BackendServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8765;

    private static HttpServer server;
    private static BackendStore store;

    /** A plain 48x48 PNG square, served for any image path (logos, icons, thumbnails); its colour follows the path. */
    private static byte[] square(String path) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Arrays.fill(((java.awt.image.DataBufferInt) img.getRaster().getDataBuffer()).getData(),
                java.awt.Color.HSBtoRGB((path.hashCode() & 0xFF) / 256f, 0.6f, 0.8f));
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend listening on http://" + HOST + ":" + PORT);
        Thread.currentThread().join();
    }

    /** Starts the server with fresh state from the seed; does nothing if it is already running. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        store = BackendStore.load();
        server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
        server.createContext("/", BackendServer::exchange);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            store = null;
        }
    }

    /** The live state, for tests. */
    public static BackendStore store() {
        return store;
    }

    /** The restaurant's side of an order, for tests: moves the order (by id or key) to a new status. */
    public static void setOrderStatus(String orderRef, String status) throws Exception {
        synchronized (store) {
            for (JSONObject order : store.orders.values()) {
                if (order.optString("order_key").equals(orderRef) || String.valueOf(order.optInt("id")).equals(orderRef)) {
                    order.put("status", status);
                    order.put("updated_at", date(System.currentTimeMillis()));
                }
            }
        }
    }

    // region transport

    /** One request: the service (api, food_ordering, payments, …), its path and the decrypted query. */
    static final class Req {
        String method, service, path;
        String[] seg;
        Map<String, String> q = new HashMap<>();
        JSONObject body = new JSONObject();
        Map<String, String> form = new HashMap<>();
        JSONObject me;     // the caller's profile (null if none)
        int localId, roleId;

        String p(String name) {
            String v = q.get(name);
            return v == null ? "" : v;
        }

        int i(String name) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (Exception e) {
                return 0;
            }
        }

        /** A value from the query or, failing that, from the JSON body. */
        String pb(String name) {
            String v = p(name);
            return v.isEmpty() ? body.optString(name) : v;
        }
    }

    private static void exchange(HttpExchange ex) {
        try {
            String uriPath = ex.getRequestURI().getRawPath();
            String lower = uriPath.toLowerCase();
            if (lower.matches("/api/profile/avatar/image/\\d+\\.png")) {
                byte[] img = avatarImage(Integer.parseInt(uriPath.replaceAll("\\D", "")));
                send(ex, img == null ? 404 : 200, "image/png", img == null ? new byte[0] : img);
                return;
            }
            if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
                send(ex, 200, "image/png", square(uriPath));
                return;
            }
            if (lower.endsWith(".pdf")) {
                send(ex, 200, "application/pdf", pdf(uriPath.substring(uriPath.lastIndexOf('/') + 1)));
                return;
            }
            List<String> parts = new ArrayList<>();
            for (String s : uriPath.split("/")) if (!s.isEmpty()) parts.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
            String service = parts.isEmpty() ? "" : parts.remove(0);
            if (service.equals("rss")) {
                send(ex, 200, "application/rss+xml; charset=utf-8", rss(parts.isEmpty() ? 0 : Integer.parseInt(parts.get(0))).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (service.equals("feeds")) {
                // an outside listing feed that a feeds category names in its config (feed_url): the seed's films, a bare array
                send(ex, 200, "application/json; charset=utf-8", store.seed.optJSONArray("films").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (service.equals("payments") && !parts.isEmpty() && parts.get(0).equals("test")) parts.remove(0);
            if (service.equals("plugins") && ex.getRequestMethod().equalsIgnoreCase("POST")) {
                // data a plugin page hands to the app (submitPluginData), sent on to the page's URL
                JSONObject item = new JSONObject(parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                item.put("plugin", String.join("/", parts));
                synchronized (store) {
                    store.pluginData.add(item);
                }
                send(ex, 200, "application/json; charset=utf-8", ok(o("received", true)).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!(service.equals("api") || service.equals("food_ordering") || service.equals("payments")) || parts.isEmpty() || parts.get(0).equals("ticket-view")) {
                send(ex, 200, "text/html; charset=utf-8", page(service, parts, ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            r.service = service;
            r.seg = parts.toArray(new String[0]);
            r.path = String.join("/", parts);
            byte[] raw = ex.getRequestBody().readAllBytes();
            String bodyText = new String(raw, StandardCharsets.UTF_8);
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ctype.contains("x-www-form-urlencoded")) {
                r.form = parseQuery(bodyText);
            } else if (bodyText.trim().startsWith("{")) {
                r.body = new JSONObject(bodyText);
            }
            String data = parseQuery(ex.getRequestURI().getRawQuery()).get("data");
            if (data == null) data = r.form.get("data");
            JSONObject answer;
            if (data == null) {
                answer = fail("400", "Missing data");
            } else {
                String plain;
                try {
                    plain = decrypt(data);
                } catch (Exception e) {
                    plain = null;
                }
                if (plain == null) {
                    answer = fail("400", "Unreadable data");
                } else {
                    r.q = parseQuery(plain);
                    synchronized (store) {
                        answer = dispatch(r);
                    }
                }
            }
            // a failure goes out with its code as the HTTP status: the app takes a body code it does not know from the HTTP status
            String code = answer.optString("code");
            int http = code.matches("[1-5]\\d\\d") ? Integer.parseInt(code) : 200;
            answer.remove("_unknown");
            answer.put("speed", "0.01");
            send(ex, http, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8", fail("500", String.valueOf(t)).toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    /** The app's own cipher instance (CentreHelper.CIPHER), used under its lock as the app does. */
    private static String decrypt(String data) throws Exception {
        Field f = CentreHelper.class.getDeclaredField("CIPHER");
        f.setAccessible(true);
        StringEncryptor cipher = (StringEncryptor) f.get(null);
        synchronized (cipher) {
            return cipher.decrypt(data);
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> out = new HashMap<>();
        if (query == null) return out;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            // a later value of the same name wins (caller parameters follow the fixed ones)
            out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static JSONObject ok(Object results) {
        return o("code", "200", "message", "", "results", results);
    }

    static JSONObject ok(Object results, String message) {
        return o("code", "200", "message", message, "results", results);
    }

    static JSONObject fail(String code, String message) {
        return o("code", code, "message", message);
    }

    /** A page's parameters: its plain query, with the app's encrypted "data" query read into it. */
    private static Map<String, String> pageQuery(String query) {
        Map<String, String> q = parseQuery(query);
        try {
            q.putAll(parseQuery(decrypt(q.get("data"))));
        } catch (Exception ignored) {
        }
        return q;
    }

    private static String page(String service, List<String> parts, String query) {
        if (service.equals("sso") && !parts.isEmpty() && parts.get(0).equals("login")) {
            String email = pageQuery(query).getOrDefault("email", "");
            String token = UUID.randomUUID().toString();
            synchronized (store) {
                store.ssoTokens.put(token, email);
            }
            // the identity provider's answer: back into the app with the sign-in token
            String back = "mallcomm://sso/login?email=" + URLEncoder.encode(email, StandardCharsets.UTF_8) + "&token=" + token;
            return "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + back + "\"></head><body><h1>Signed in</h1><a id=\"return\" href=\"" + back + "\">Return to the app</a></body></html>";
        }
        if (service.equals("ticket-view") || parts.contains("ticket-view")) {
            String ticket = pageQuery(query).getOrDefault("ticketid", "");
            return "<html><body><h1>Ticket " + ticket + "</h1><p>Show this page at the entrance.</p></body></html>";
        }
        String title = (service + " " + String.join(" ", parts)).replace('-', ' ').replace('_', ' ').trim();
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>Riverside Centre</p></body></html>";
    }

    /** The RSS feed of a category's content (the feed URL of an RSS category points here). */
    private static String rss(int categoryId) throws Exception {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>");
        synchronized (store) {
            JSONObject cat = store.categories.get(categoryId);
            sb.append("<title>").append(esc(cat == null ? "" : cat.optString("name"))).append("</title><description>Riverside Centre</description>");
            for (JSONObject item : store.content.values()) {
                if (item.optInt("categoryid") != categoryId) continue;
                sb.append("<item><title>").append(esc(item.optString("title"))).append("</title>")
                        .append("<link>http://").append(HOST).append(':').append(PORT).append("/web_app/content/").append(item.getInt("id")).append("</link>")
                        .append("<description>").append(esc(item.optString("content"))).append("</description>")
                        .append("<pubDate>").append(esc(item.optString("publishdate"))).append("</pubDate>");
                if (!item.optString("thumbnail").isEmpty()) sb.append("<media:thumbnail url=\"").append(esc(item.optString("thumbnail"))).append("\"></media:thumbnail>");
                sb.append("</item>");
            }
        }
        return sb.append("</channel></rss>").toString();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A one-page PDF whose page shows the document's file name. */
    private static byte[] pdf(String name) {
        String text = name.replaceAll("[()\\\\]", "");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] avatarImage(int profileId) {
        synchronized (store) {
            return store.avatars.get(profileId);
        }
    }

    // endregion

    // region dispatch

    private static final java.util.Set<String> PUBLIC = new HashSet<>(List.of(
            "profiles/authenticate", "profiles/authenticate_sso", "profiles/sso_check_email", "profiles/check_email",
            "profiles/setup", "profiles/setup_guest", "profiles/register_consumer_guest", "profiles/reset_password",
            "profiles/resend_email", "policies/get", "magic_links", "app_config/theme", "app_config/whitelabel"));

    private static JSONObject dispatch(Req r) throws Exception {
        BackendStore s = store;
        if (!r.p("api_key").equals(s.seed.optString("api_key")) || r.i("appid") != s.seed.optInt("appid")) {
            return fail("401", "Invalid API key");
        }
        r.me = s.profiles.get(r.i("profileid"));
        r.localId = r.i("localid");
        r.roleId = r.i("roleid");
        if (r.me != null && s.account(r.me, r.localId) != null) {
            r.roleId = s.account(r.me, r.localId).getInt("roleid");
        }
        boolean open = r.service.equals("api") && (PUBLIC.contains(r.path) || r.seg[0].equals("centres") || r.seg[0].equals("organisations"));
        if (!open) {
            if (r.me == null) return fail("401", "Not logged in");
            if (s.expiredSessions.contains(r.me.getInt("id"))) return fail("440", "Your session has timed out");
        }
        switch (r.service) {
            case "food_ordering":
                return foodOrdering(r, s);
            case "payments":
                return payments(r, s);
            default:
                switch (r.seg[0]) {
                    case "profiles":
                    case "devices":
                    case "magic_links":
                    case "email_verify":
                    case "profile":
                        return profiles(r, s);
                    case "centres":
                    case "organisations":
                    case "locals":
                        return centre(r, s);
                    case "categories":
                    case "content":
                    case "events":
                    case "reviews":
                    case "qr_codes":
                        return content(r, s);
                    case "policies":
                        return policies(r, s);
                    case "app_config":
                    case "app_profile_configs":
                        return appConfig(r, s);
                    case "alerts":
                    case "analytics":
                    case "notifications":
                        return notices(r, s);
                    case "awards":
                        return awards(r, s);
                }
        }
        return unknown(r);
    }

    private static JSONObject unknown(Req r) {
        JSONObject f = fail("404", "Unknown endpoint: " + r.service + "/" + r.path);
        try {
            f.put("_unknown", true);
        } catch (Exception ignored) {
        }
        return f;
    }

    // endregion

    // region profiles, devices, magic links, email verification, avatar

    private static boolean passwordMatches(JSONObject p, Req r, String prefix) {
        String md5 = r.p(prefix + "password"), sha = r.p(prefix + "password_sha");
        if (md5.isEmpty() && sha.isEmpty()) return false;
        return (md5.isEmpty() || md5.equalsIgnoreCase(p.optString("password_md5")))
                && (sha.isEmpty() || sha.equals(p.optString("password_sha")));
    }

    private static JSONObject profiles(Req r, BackendStore s) throws Exception {
        switch (r.path) {
            case "profiles/authenticate": {
                JSONObject p = s.profileByEmail(r.p("email"));
                if (p == null || !passwordMatches(p, r, "")) return fail("401", "The e-mail address or password is not correct");
                s.expiredSessions.remove(p.getInt("id"));
                return ok(s.profileJson(p));
            }
            case "profiles/authenticate_sso": {
                JSONObject p = s.profileByEmail(r.p("email"));
                String email = s.ssoTokens.remove(r.p("token"));
                if (p == null || email == null || !email.equalsIgnoreCase(r.p("email"))) return fail("401", "Single sign-on failed");
                s.expiredSessions.remove(p.getInt("id"));
                return ok(s.profileJson(p));
            }
            case "profiles/sso_check_email": {
                String email = r.p("email").toLowerCase();
                // entries are "*@domain" suffixes, as the app's own domain list reads them
                boolean sso = listOf(s.seed.getJSONObject("app_config").getJSONObject("whitelabel").optJSONArray("sso_domains")).stream()
                        .anyMatch(d -> email.endsWith(d.replace("*", "")));
                return ok(o("sso_user", sso));
            }
            case "profiles/check_email":
                return ok(o("found", s.profileByEmail(r.p("email")) != null));
            case "profiles/get":
                return ok(s.profileJson(r.me));
            case "profiles/set_primary": {
                if (s.account(r.me, r.localId) == null) return fail("400", "No such account");
                r.me.put("primary_localid", r.localId);
                return ok(o("localid", r.localId));
            }
            case "profiles/set": {
                JSONObject p = r.me;
                // a new password is taken only with the current one (old_password, old_password_sha)
                if (!r.p("password_sha").isEmpty() && !p.optString("password_sha").isEmpty()
                        && !r.p("password_sha").equals(p.optString("password_sha")) && !passwordMatches(p, r, "old_")) {
                    return fail("403", "The current password is not correct");
                }
                String email = r.p("email").trim();
                if (!email.isEmpty() && !email.equalsIgnoreCase(p.optString("email"))) {
                    JSONObject other = s.profileByEmail(email);
                    if (other != null) return fail("409", "That e-mail address is already registered");
                    if (!r.p("old_email").isEmpty() && !r.p("old_email").equalsIgnoreCase(p.optString("email"))) return fail("400", "The old e-mail address does not match");
                    p.put("email", email);
                    for (JSONObject a : list(p.getJSONArray("accounts"))) a.put("email_verified", 0);
                }
                for (String k : new String[]{"firstname", "lastname", "phone", "security_phone", "marketing"}) {
                    if (r.q.containsKey(k)) p.put(k, r.p(k));
                }
                if (!r.p("password").isEmpty()) p.put("password_md5", r.p("password"));
                if (!r.p("password_sha").isEmpty()) p.put("password_sha", r.p("password_sha"));
                return ok(s.profileJson(p));
            }
            case "profiles/setup":
            case "profiles/setup_guest":
            case "profiles/register_consumer_guest": {
                int localId = r.i(r.path.endsWith("consumer_guest") ? "register_localid" : "localid");
                JSONObject store = s.stores.get(localId);
                if (store == null) return fail("400", "Please choose a store");
                JSONObject p = r.me;
                if (p == null) {
                    String email = r.p("email").trim();
                    if (r.path.equals("profiles/setup") && (email.isEmpty() || r.p("password_sha").isEmpty())) return fail("400", "E-mail and password are required");
                    if (!email.isEmpty() && s.profileByEmail(email) != null) return fail("409", "That e-mail address is already registered");
                    int id = s.newId();
                    p = o("id", id, "uuid", "p-" + id, "email", email, "firstname", r.p("firstname"), "lastname", r.p("lastname"),
                            "phone", r.p("phone"), "security_phone", "", "marketing", r.i("marketing"),
                            "password_md5", r.p("password"), "password_sha", r.p("password_sha"), "accounts", new JSONArray());
                    s.profiles.put(id, p);
                    s.acceptedPolicies.put(id, new HashSet<>());
                }
                if (s.account(p, localId) == null) {
                    int roleId = r.i("roleid") > 0 ? r.i("roleid") : store.optInt("default_roleid", 2);
                    boolean guest = !r.path.equals("profiles/setup");
                    p.getJSONArray("accounts").put(o("localid", localId, "roleid", roleId, "approved", 1,
                            "email_verified", guest || r.i("no_verification_email") == 1 ? 1 : 0, "blocked", 0,
                            "setuptime", System.currentTimeMillis() / 1000));
                }
                return ok(s.profileJson(p));
            }
            case "profiles/reset_password":
            case "profiles/resend_email":
                // no mail leaves this machine: the request is only recorded
                s.passwordResets.add(r.path + ":" + r.p("email"));
                return ok(null, "If the address is registered, an e-mail is on its way.");
            case "profiles/get_profiles_in_local": {
                JSONArray out = new JSONArray();
                for (JSONObject p : s.profiles.values()) {
                    if (p != r.me && s.account(p, r.localId) != null) out.put(s.personJson(p));
                }
                return ok(out);
            }
            case "devices/set": {
                int id = 0;
                for (Map.Entry<Integer, JSONObject> e : s.devices.entrySet()) {
                    if (e.getValue().optString("uid").equals(r.p("uid")) && e.getValue().optInt("profileid") == r.me.getInt("id")) id = e.getKey();
                }
                if (id == 0) id = s.newId();
                s.devices.put(id, o("id", id, "profileid", r.me.getInt("id"), "uid", r.p("uid"), "token", r.p("token"),
                        "make", r.p("make"), "model", r.p("model"), "os", r.p("os"), "version", r.p("version")));
                return ok(new JSONArray().put(o("id", id)));
            }
            case "magic_links": {
                for (JSONObject m : list(s.seed.getJSONArray("magic_links"))) {
                    if (m.optString("id").equals(r.p("id")) && m.optString("token").equals(r.p("token"))) {
                        JSONObject p = s.profiles.get(m.getInt("profileid"));
                        JSONObject a = s.account(p, m.getInt("localid"));
                        return ok(o("profileid", p.getInt("id"), "localid", a.getInt("localid"), "centreid", s.centre.getInt("id"),
                                "roleid", a.getInt("roleid"), "appid", s.seed.getInt("appid")));
                    }
                }
                return fail("401", "This link is not valid");
            }
            case "email_verify/request_code": {
                String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
                s.emailCodes.put(r.me.getInt("id"), code);
                System.out.println("e-mail verification code for " + r.me.optString("email") + ": " + code);
                return ok(null, "A code has been sent to " + r.me.optString("email"));
            }
            case "email_verify/code_available":
                return ok(o("code_available", s.emailCodes.containsKey(r.me.getInt("id"))));
            case "email_verify/check_code": {
                String code = s.emailCodes.get(r.me.getInt("id"));
                if (code == null || !code.equals(r.p("code").trim())) return fail("400", "The code is not correct");
                s.emailCodes.remove(r.me.getInt("id"));
                for (JSONObject a : list(r.me.getJSONArray("accounts"))) a.put("email_verified", 1);
                return ok(null, "Your e-mail address is verified");
            }
            case "profile/avatar/get": {
                int id = r.me.getInt("id");
                JSONObject d = s.seed.getJSONObject("avatar_defaults");
                long ts = s.avatarTimes.getOrDefault(id, 0L);
                String url = s.avatars.containsKey(id) ? "http://" + HOST + ":" + PORT + "/api/profile/avatar/image/" + id + ".png?t=" + ts : "";
                return ok(o("profile_url", url, "timestamp", ts, "avatar_colour", d.optString("avatar_colour"), "avatar_text_colour", d.optString("avatar_text_colour")));
            }
            case "profile/avatar/set": {
                int id = r.me.getInt("id");
                String image = r.form.getOrDefault("image_base64", r.body.optString("image_base64"));
                if (image.isEmpty()) {
                    s.avatars.remove(id);
                } else {
                    s.avatars.put(id, Base64.getMimeDecoder().decode(image));
                }
                s.avatarTimes.put(id, System.currentTimeMillis() / 1000);
                return ok(null);
            }
        }
        return unknown(r);
    }

    private static List<String> listOf(JSONArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.length(); i++) out.add(a.optString(i).toLowerCase());
        return out;
    }

    // endregion

    // region centre, organisations, locals

    private static JSONObject storeJson(BackendStore s, JSONObject store) throws Exception {
        JSONObject out = pub(store);
        out.remove("configs");
        out.put("localid", store.getInt("id"));
        out.put("centreid", s.centre.getInt("id"));
        return out;
    }

    private static JSONObject centre(Req r, BackendStore s) throws Exception {
        JSONObject c = s.centre;
        switch (r.path) {
            case "centres/get":
                return ok(o("id", c.getInt("id"), "name", c.optString("name"), "config", c.getJSONObject("config")));
            case "centres/search": {
                String term = r.p("search").trim().toLowerCase();
                JSONArray out = new JSONArray();
                if (c.optString("name").toLowerCase().contains(term)) out.put(o("id", c.getInt("id"), "name", c.optString("name"), "country_code", c.optString("country_code")));
                return ok(out);
            }
            case "centres/app_centres":
                return ok(new JSONArray().put(o("id", c.getInt("id"), "centreid", c.getInt("id"), "name", c.optString("name"), "logo", c.optString("logo"), "country_code", c.optString("country_code"))));
            case "centres/app_channels":
                return ok(c.getJSONArray("app_channels"));
            case "centres/registration_groups": {
                JSONArray out = new JSONArray();
                for (JSONObject g : list(c.getJSONArray("registration_groups"))) {
                    if (r.p("app_channel").isEmpty() || g.optString("app_channel").equals(r.p("app_channel"))) out.put(g);
                }
                return ok(out);
            }
            case "centres/registration_alerts":
                return ok(c.getJSONArray("registration_alerts"));
            case "centres/registration_terms":
                return ok(c.optString("registration_terms"));
            case "organisations/get": {
                JSONArray out = new JSONArray();
                for (JSONObject st : s.stores.values()) {
                    out.put(o("id", st.getInt("id"), "localid", st.getInt("id"), "store_name", st.optString("store_name"),
                            "store_domains", st.optJSONArray("store_domains"), "what", st.optString("what"), "where", st.optString("where")));
                }
                return ok(o("centreid", c.getInt("id"), "stores", out));
            }
            case "organisations/get_app_channel_locals":
            case "organisations/get_filtered_locals": {
                JSONArray out = new JSONArray();
                for (JSONObject st : s.stores.values()) {
                    boolean channel = r.p("app_channel").isEmpty() || st.optString("app_channel").equals(r.p("app_channel"));
                    JSONObject group = st.optJSONObject("registration_group");
                    boolean inGroup = r.p("registration_group").isEmpty() || (group != null && group.optString("value").equals(r.p("registration_group")));
                    if (channel && inGroup) out.put(storeJson(s, st));
                }
                return ok(out);
            }
            case "locals": {
                List<String> tags = new ArrayList<>();
                for (String t : r.p("tags").split(",")) if (!t.trim().isEmpty()) tags.add(t.trim().toLowerCase());
                JSONArray out = new JSONArray();
                for (JSONObject st : s.stores.values()) {
                    if (tags.isEmpty() || listOf(st.optJSONArray("tags")).stream().anyMatch(tags::contains)) out.put(storeJson(s, st));
                }
                return ok(out);
            }
            case "locals/single": {
                JSONObject st = s.stores.get(r.i("request_localid"));
                if (st == null) return fail("404", "Store not found");
                JSONObject out = storeJson(s, st);
                out.put("configs", st.getJSONObject("configs"));
                return ok(out);
            }
        }
        return unknown(r);
    }

    // endregion

    // region categories, content, events, reviews, qr codes

    private static JSONObject categoryJson(BackendStore s, JSONObject cat, int roleId) throws Exception {
        JSONObject out = pub(cat);
        JSONArray children = new JSONArray();
        for (JSONObject child : s.categories.values()) {
            if (child.optInt("parent_category_id") == cat.getInt("id") && s.canSee(child, roleId)) children.put(categoryJson(s, child, roleId));
        }
        out.put("children", children);
        return out;
    }

    private static boolean visible(BackendStore s, JSONObject item, int roleId) {
        JSONObject cat = s.categories.get(item.optInt("categoryid"));
        return cat != null && s.canSee(cat, roleId);
    }

    private static JSONObject itemJson(BackendStore s, JSONObject item, Req r) throws Exception {
        JSONObject out = pub(item);
        out.remove("modified");
        out.remove("notification");
        out.remove("review");
        out.remove("rsvp_limit");
        JSONObject cat = s.categories.get(item.optInt("categoryid"));
        out.put("category_id", item.optInt("categoryid"));
        out.put("category_type", cat == null ? "" : cat.optString("type"));
        out.put("modifieddate", date(item.optLong("modified") * 1000));
        out.put("createddate", item.optString("publishdate"));
        out.put("deleted", 0);
        return out;
    }

    private static JSONObject content(Req r, BackendStore s) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        int me = r.me.getInt("id");
        switch (r.path) {
            case "categories/get": {
                JSONArray out = new JSONArray();
                for (JSONObject cat : s.categories.values()) {
                    if (cat.optInt("parent_category_id") == 0 && s.canSee(cat, r.roleId)) out.put(categoryJson(s, cat, r.roleId));
                }
                return ok(out);
            }
            case "categories/get_single": {
                JSONObject cat = s.categories.get(r.i("categoryid"));
                if (cat == null) return fail("404", "Category not found");
                if (!s.canSee(cat, r.roleId)) return fail("403", "You do not have permission to view this");
                return ok(categoryJson(s, cat, r.roleId));
            }
            case "categories/quickshare": {
                JSONArray out = new JSONArray();
                for (JSONObject cat : s.categories.values()) {
                    if (cat.has("quickshare_config") && s.canSee(cat, r.roleId)) out.put(categoryJson(s, cat, r.roleId));
                }
                return ok(out);
            }
            case "categories/badges": {
                JSONArray out = new JSONArray();
                for (JSONObject cat : s.categories.values()) {
                    if (!s.canSee(cat, r.roleId)) continue;
                    long seen = s.categorySeen.getOrDefault(me + ":" + cat.getInt("id"), 0L);
                    int count = 0;
                    for (JSONObject item : s.content.values()) {
                        if (item.optInt("categoryid") == cat.getInt("id") && item.optLong("modified") > seen) count++;
                    }
                    out.put(o("id", cat.getInt("id"), "count", count));
                }
                return ok(out);
            }
            case "content/get": {
                JSONArray items = new JSONArray();
                if (r.i("android_notification") == 1) {
                    List<JSONObject> found = new ArrayList<>();
                    for (JSONObject item : s.content.values()) if (item.optBoolean("notification") && visible(s, item, r.roleId)) found.add(item);
                    found.sort(Comparator.comparingLong((JSONObject i) -> i.optLong("modified")).reversed());
                    int limit = r.i("limit") > 0 ? r.i("limit") : found.size();
                    for (JSONObject item : found.subList(0, Math.min(limit, found.size()))) items.put(itemJson(s, item, r));
                    return ok(items);
                }
                int catId = r.i("categoryid");
                JSONObject cat = s.categories.get(catId);
                if (cat == null) return fail("404", "Category not found");
                if (!s.canSee(cat, r.roleId)) return fail("403", "You do not have permission to view this");
                long since = 0;
                try {
                    since = Long.parseLong(r.p("since").trim());
                } catch (Exception ignored) {
                }
                JSONArray deleted = new JSONArray();
                for (JSONObject item : s.content.values()) {
                    if (item.optInt("categoryid") == catId && item.optLong("modified") > since) items.put(itemJson(s, item, r));
                }
                for (Map.Entry<Integer, Long> d : s.deletedContent.entrySet()) if (d.getValue() > since) deleted.put(d.getKey());
                s.categorySeen.put(me + ":" + catId, now);
                return ok(o("timestamp", now, "new", items, "deleted", deleted));
            }
            case "content/get_single": {
                JSONObject item = s.content.get(r.i("itemid") > 0 ? r.i("itemid") : r.i("streamid"));
                if (item == null) return fail("404", "This item is no longer available");
                if (!visible(s, item, r.roleId)) return fail("403", "You do not have permission to view this");
                return ok(itemJson(s, item, r));
            }
            case "content/search": {
                String term = r.p("search_term").trim().toLowerCase();
                JSONArray out = new JSONArray();
                for (JSONObject item : s.content.values()) {
                    String text = (item.optString("title") + " " + item.optString("subtitle") + " " + item.optString("content") + " " + item.optJSONArray("tags")).toLowerCase();
                    if (!term.isEmpty() && text.contains(term) && visible(s, item, r.roleId)) out.put(itemJson(s, item, r));
                }
                return ok(out);
            }
            case "events/attending": {
                JSONArray out = new JSONArray();
                for (Map.Entry<Integer, Map<Integer, String>> e : s.rsvps.entrySet()) {
                    JSONObject item = s.content.get(e.getKey());
                    if (item != null && e.getValue().containsKey(me)) out.put(itemJson(s, item, r));
                }
                return ok(out);
            }
            case "events/single_attending":
            case "events/rsvp_add":
            case "events/rsvp_remove": {
                int streamId = r.i("streamid");
                JSONObject item = s.content.get(streamId);
                if (item == null) return fail("404", "This event is no longer available");
                Map<Integer, String> list = s.rsvps.computeIfAbsent(streamId, k -> new HashMap<>());
                int limit = item.optInt("rsvp_limit", 0);
                if (r.path.endsWith("rsvp_add")) {
                    if (!list.containsKey(me) && limit > 0 && list.size() >= limit) return fail("409", "This event is full");
                    list.put(me, r.p("comment"));
                } else if (r.path.endsWith("rsvp_remove")) {
                    list.remove(me);
                }
                return ok(o("attending", list.containsKey(me), "comment", list.getOrDefault(me, ""),
                        "limit_reached", limit > 0 && list.size() >= limit && !list.containsKey(me)));
            }
            case "reviews/alert": {
                for (JSONObject item : s.content.values()) {
                    if (item.optBoolean("review") && visible(s, item, r.roleId) && !s.reviews.containsKey(me + ":" + item.getInt("id"))) {
                        return ok(reviewJson(s, item.getInt("id"), null));
                    }
                }
                return ok(null);
            }
            case "reviews/stream_get":
                return ok(reviewJson(s, r.i("streamid"), s.reviews.get(me + ":" + r.i("streamid"))));
            case "reviews/submit":
                if (r.i("rating") < 1 || r.i("rating") > 5) return fail("400", "Please choose a rating");
                s.reviews.put(me + ":" + r.i("streamid"), o("rating", r.i("rating"), "comment", r.p("comment"), "state", 1));
                return ok(null, "Thank you for your review");
            case "reviews/dismiss":
                s.reviews.put(me + ":" + r.i("streamid"), o("rating", 0, "comment", "", "state", 2));
                return ok(null);
            case "reviews/remove":
                s.reviews.remove(me + ":" + r.i("streamid"));
                return ok(null);
            case "qr_codes/generate": {
                String subject = r.i("streamid") > 0 ? "S" + r.i("streamid") : "L" + r.i("localid");
                return ok(o("qr_code", "RIVERSIDE|" + r.me.optString("uuid") + "|" + subject + "|" + r.p("key") + "|" + now));
            }
        }
        return unknown(r);
    }

    private static JSONObject reviewJson(BackendStore s, int streamId, JSONObject review) throws Exception {
        return o("centreid", s.centre.getInt("id"), "streamid", streamId,
                "rating", review == null ? 0 : review.optInt("rating"), "comment", review == null ? "" : review.optString("comment"),
                "state", review == null ? 0 : review.optInt("state"), "config", s.seed.getJSONObject("review_config"));
    }

    // endregion

    // region policies

    private static JSONObject policyOfType(BackendStore s, int typeId) throws Exception {
        for (JSONObject p : list(s.seed.getJSONArray("policies"))) if (p.getInt("typeid") == typeId) return p;
        return null;
    }

    private static JSONObject policies(Req r, BackendStore s) throws Exception {
        switch (r.path) {
            case "policies/get": {
                JSONObject p = policyOfType(s, r.i("typeid"));
                if (p == null) return fail("404", "No policy");
                return ok(o("id", p.getInt("id"), "policy", p.optString("policy"), "accept_privacy_policy_text", p.optString("accept_privacy_policy_text")));
            }
            case "policies/set": {
                boolean known = false;
                for (JSONObject p : list(s.seed.getJSONArray("policies"))) known |= p.getInt("id") == r.i("policyid");
                if (!known) return fail("404", "No policy");
                s.acceptedPolicies.computeIfAbsent(r.me.getInt("id"), k -> new HashSet<>()).add(r.i("policyid"));
                return ok(null);
            }
            case "policies/get_multiple_update_status": {
                JSONObject out = new JSONObject();
                for (String t : r.p("typeids").split(",")) {
                    if (t.trim().isEmpty()) continue;
                    JSONObject p = policyOfType(s, Integer.parseInt(t.trim()));
                    if (p == null) {
                        out.put(t.trim(), o("exists", false, "update", false, "enforced", false, "enforcedid", 0, "alert_text", ""));
                    } else {
                        boolean accepted = s.acceptedPolicies.getOrDefault(r.me.getInt("id"), new HashSet<>()).contains(p.getInt("id"));
                        out.put(t.trim(), o("exists", true, "update", !accepted, "enforced", p.optBoolean("enforced"), "enforcedid", p.getInt("id"), "alert_text", p.optString("alert_text")));
                    }
                }
                return ok(out);
            }
            case "policies/get_category_policy":
            case "policies/accept_category_policy": {
                for (JSONObject p : list(s.seed.getJSONArray("category_policies"))) {
                    if (p.getInt("categoryid") == r.i("categoryid") && (r.i("policyid") == 0 || p.getInt("id") == r.i("policyid"))) {
                        java.util.Set<Integer> accepted = s.acceptedCategoryPolicies.computeIfAbsent(r.me.getInt("id"), k -> new HashSet<>());
                        if (r.path.endsWith("accept_category_policy")) accepted.add(p.getInt("id"));
                        return ok(o("id", p.getInt("id"), "policy", p.optString("policy"), "accepted", accepted.contains(p.getInt("id"))));
                    }
                }
                return fail("404", "No policy");
            }
        }
        return unknown(r);
    }

    // endregion

    // region app configuration

    private static JSONObject appConfig(Req r, BackendStore s) throws Exception {
        JSONObject cfg = s.seed.getJSONObject("app_config");
        long modified = cfg.getLong("modified_date");
        long since = 0;
        try {
            since = Long.parseLong(r.p("timestamp").trim());
        } catch (Exception ignored) {
        }
        switch (r.path) {
            case "app_config/bottom_bar/get": {
                // an up-to-date caller gets no tabs, which keeps its cached bar
                JSONObject out = since >= modified ? new JSONObject() : new JSONObject(cfg.getJSONObject("bottom_bar").toString());
                out.put("modified_date", modified);
                return ok(out);
            }
            case "app_config/more_menu/get": {
                JSONObject out = since >= modified ? new JSONObject() : new JSONObject(cfg.getJSONObject("more_menu").toString());
                out.put("modified_date", modified);
                if (since < modified) out.getJSONObject("profile_header").put("avatar_timestamp", s.avatarTimes.getOrDefault(r.me.getInt("id"), 0L));
                return ok(out);
            }
            case "app_config/dashboard/get":
                return ok(cfg.getJSONArray("dashboard"));
            case "app_config/sidebar/get":
                return ok(cfg.getJSONArray("sidebar"));
            case "app_config/my_profile/get":
                return ok(cfg.getJSONObject("my_profile"));
            case "app_config/theme":
                return ok(cfg.getJSONObject("theme"));
            case "app_config/whitelabel":
                return ok(pick(cfg.getJSONObject("whitelabel"), r.p("keys")));
            case "app_profile_configs/get": {
                JSONObject mine = s.profileConfigs.computeIfAbsent(r.me.getInt("id"), k -> new JSONObject());
                JSONObject merged = new JSONObject(s.seed.getJSONObject("app_profile_config_defaults").toString());
                for (java.util.Iterator<String> it = mine.keys(); it.hasNext(); ) {
                    String k = it.next();
                    merged.put(k, mine.get(k));
                }
                return ok(pick(merged, r.p("keys")));
            }
            case "app_profile_configs/set": {
                String key = r.p("config_key").trim();
                if (key.isEmpty()) return fail("400", "No key");
                String value = r.p("config_value");
                Object typed = value.equals("true") || value.equals("false") ? (Object) Boolean.valueOf(value) : value;
                s.profileConfigs.computeIfAbsent(r.me.getInt("id"), k -> new JSONObject()).put(key, typed);
                return ok(o(key, typed));
            }
        }
        return unknown(r);
    }

    private static JSONObject pick(JSONObject from, String keys) throws Exception {
        if (keys.trim().isEmpty()) return from;
        JSONObject out = new JSONObject();
        for (String k : keys.split(",")) if (from.has(k.trim())) out.put(k.trim(), from.get(k.trim()));
        return out;
    }

    // endregion

    // region alerts, analytics, notifications

    private static JSONObject notices(Req r, BackendStore s) throws Exception {
        int me = r.me.getInt("id");
        switch (r.path) {
            case "alerts": {
                JSONArray out = new JSONArray();
                for (JSONObject a : list(s.seed.getJSONArray("alerts"))) if (!s.alertsDone.contains(me + ":" + a.getInt("id"))) out.put(a);
                return ok(out);
            }
            case "analytics/alerts":
                s.alertsDone.add(me + ":" + r.i("alertid"));
                s.analytics.add(o("profileid", me, "alertid", r.i("alertid"), "action", r.p("action")));
                return ok(null);
            case "analytics/actions":
                s.analytics.add(o("profileid", me, "analyticsid", r.i("analyticsid"), "action", r.p("action"), "button", r.p("button")));
                return ok(null);
            default:
                if (r.seg[0].equals("analytics")) {
                    // any other analytics event (e.g. an account switch) is recorded and acknowledged
                    JSONObject event = new JSONObject(r.q);
                    event.put("path", r.path);
                    s.analytics.add(event);
                    return ok(null);
                }
                break;
            case "notifications/schedule":
                return ok(s.seed.getJSONArray("notices"));
            case "notifications/portfolio_check": {
                JSONObject cat = s.categories.get(r.i("categoryid"));
                if (cat == null) return fail("404", "Category not found");
                if (s.canSee(cat, r.roleId) && s.account(r.me, r.localId) != null) return ok(o("action", "", "switch_options", new JSONArray()));
                JSONArray options = new JSONArray();
                for (JSONObject a : list(r.me.getJSONArray("accounts"))) {
                    if (s.canSee(cat, a.getInt("roleid"))) options.put(o("localid", a.getInt("localid"), "categoryid", cat.getInt("id"), "push_data", r.p("push_data")));
                }
                return ok(o("action", options.length() > 0 ? "portfolio_notification" : "", "switch_options", options));
            }
        }
        return unknown(r);
    }

    // endregion

    // region awards

    private static JSONObject awards(Req r, BackendStore s) throws Exception {
        int me = r.me.getInt("id");
        int catId = r.i("categoryid");
        JSONObject receiver = null;
        for (JSONObject p : s.profiles.values()) if (p.optString("uuid").equals(r.p("receiver"))) receiver = p;
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject a : s.awards) if (a.optInt("categoryid") == catId) mine.add(a);
        mine.sort(Comparator.comparing((JSONObject a) -> a.optString("created_at")).reversed());
        JSONArray out = new JSONArray();
        switch (r.path) {
            case "awards/get_award_types":
                return ok(s.seed.getJSONArray("award_types"));
            case "awards/get_recent_awards": {
                int limit = r.i("limit") > 0 ? r.i("limit") : 10;
                for (JSONObject a : mine) {
                    if (out.length() >= limit) break;
                    if (receiver == null || a.getInt("receiver") == receiver.getInt("id")) out.put(s.awardJson(a, me));
                }
                return ok(out);
            }
            case "awards/history":
                for (JSONObject a : mine) if (a.getInt("giver") == me || a.getInt("receiver") == me) out.put(s.awardJson(a, me));
                return ok(out);
            case "awards/get_awards_for_type": {
                int who = receiver == null ? me : receiver.getInt("id");
                for (JSONObject a : mine) if (a.getInt("receiver") == who && a.optString("type").equals(r.p("type"))) out.put(s.awardJson(a, me));
                return ok(out);
            }
            case "awards/get_award_count": {
                int who = receiver == null ? me : receiver.getInt("id");
                int count = 0;
                for (JSONObject a : mine) if (a.getInt("receiver") == who) count++;
                return ok(o("count", count, "awards_received", count));
            }
            case "awards/get_awards": {
                int who = receiver == null ? me : receiver.getInt("id");
                for (JSONObject t : list(s.seed.getJSONArray("award_types"))) {
                    int count = 0;
                    for (JSONObject a : mine) if (a.getInt("receiver") == who && a.optString("type").equals(t.optString("uuid"))) count++;
                    if (count == 0) continue; // only the types received (the app shows its empty state otherwise)
                    JSONObject row = new JSONObject(t.toString());
                    row.put("counter", count);
                    row.put("count", count);
                    out.put(row);
                }
                return ok(out);
            }
            case "awards/team": {
                for (JSONObject p : s.profiles.values()) {
                    if (s.account(p, r.localId) == null) continue;
                    int count = 0;
                    for (JSONObject a : mine) if (a.getInt("receiver") == p.getInt("id")) count++;
                    JSONObject row = s.personJson(p);
                    row.put("count", count);
                    row.put("awards_received", count);
                    out.put(row);
                }
                return ok(out);
            }
            case "awards/get_award":
            case "awards/flag":
            case "awards/unflag": {
                JSONObject award = null;
                for (JSONObject a : mine) if (a.optString("uuid").equals(r.p("award"))) award = a;
                if (award == null) return fail("404", "Award not found");
                if (r.path.endsWith("/flag")) {
                    if (award.getInt("receiver") != me) return fail("403", "Only the receiver can report an award");
                    award.put("flagged", true);
                    award.put("flagged_by", me);
                    award.put("flag_reason", r.p("reason"));
                    award.put("updated_at", date(System.currentTimeMillis()));
                } else if (r.path.endsWith("unflag")) {
                    if (award.optInt("flagged_by") != me) return fail("403", "Only the reporter can undo a report");
                    award.put("flagged", false);
                    award.remove("flagged_by");
                    award.put("updated_at", date(System.currentTimeMillis()));
                }
                return ok(s.awardJson(award, me));
            }
            case "awards/create_award": {
                // the receiver is the person's uuid, as in every other awards call (AwardsApi.createAward)
                JSONObject to = receiver;
                if (to == null) return fail("404", "Please choose a person");
                if (to.getInt("id") == me) return fail("400", "You cannot give yourself an award");
                if (s.awardType(r.p("type")) == null) return fail("400", "Please choose an award");
                String reason = r.p("reason").trim();
                if (reason.length() > 250) return fail("400", "Please give a reason of up to 250 characters"); // the reason is optional (step 3)
                JSONObject a = o("uuid", "aw-" + s.newId(), "categoryid", catId, "type", r.p("type"), "giver", me, "giver_localid", r.localId,
                        "receiver", to.getInt("id"), "receiver_localid", s.account(to, r.localId) != null ? r.localId : to.getJSONArray("accounts").getJSONObject(0).getInt("localid"),
                        "reason", reason, "created_at", date(System.currentTimeMillis()));
                s.awards.add(a);
                return ok(s.awardJson(a, me));
            }
        }
        return unknown(r);
    }

    // endregion

    // region food ordering

    private static final java.util.Set<String> OPEN_BASKET = new HashSet<>(List.of("", "null", "CREATED", "EDITING"));

    private static JSONObject openBasket(BackendStore s, int profileId, int rid) {
        JSONObject found = null;
        for (JSONObject b : s.baskets.values()) {
            if (b.optInt("_profile") == profileId && b.optInt("_rid") == rid && OPEN_BASKET.contains(b.optString("status"))) found = b;
        }
        return found;
    }

    private static JSONObject newBasket(BackendStore s, int profileId, int rid) throws Exception {
        return newBasket(s, profileId, rid, UUID.randomUUID().toString());
    }

    private static JSONObject newBasket(BackendStore s, int profileId, int rid, String uuid) throws Exception {
        String now = date(System.currentTimeMillis());
        JSONObject b = o("uuid", uuid, "status", "CREATED", "created_at", now, "updated_at", now,
                "deleted_at", JSONObject.NULL, "basket", new JSONArray(), "_profile", profileId, "_rid", rid);
        s.baskets.put(b.getString("uuid"), b);
        return b;
    }

    /** Takes the items (and the first item's order_summary) from a basket JSON the app sent. */
    private static void fillBasket(JSONObject basket, JSONObject sent) throws Exception {
        basket.put("basket", sent.optJSONArray("basket") == null ? new JSONArray() : sent.getJSONArray("basket"));
        basket.put("updated_at", date(System.currentTimeMillis()));
    }

    private static long orderTotal(JSONObject payload, JSONObject basket) {
        for (String k : new String[]{"total", "total_value", "totalValue"}) if (payload.has(k)) return payload.optLong(k);
        JSONObject totals = payload.optJSONObject("totals");
        if (totals != null) for (String k : new String[]{"total", "total_value"}) if (totals.has(k)) return totals.optLong(k);
        long sum = 0;
        for (JSONObject item : list(basket == null ? null : basket.optJSONArray("basket"))) {
            JSONObject summary = item.optJSONObject("order_summary");
            if (summary != null && summary.has("total_value")) return summary.optLong("total_value");
            sum += item.optLong("total");
        }
        return sum;
    }

    /** The order summary of an order payload (its "totals"; the payload itself if it has none). */
    private static JSONObject totalsOf(JSONObject payload) {
        return payload.optJSONObject("totals") != null ? payload.optJSONObject("totals") : payload;
    }

    private static JSONObject orderJson(BackendStore s, JSONObject order) throws Exception {
        JSONObject out = pub(order);
        JSONObject basket = s.baskets.get(order.optString("_basket"));
        out.put("basket", basket == null ? new JSONObject() : pub(basket));
        String status = order.optString("status");
        boolean editable = status.equals("CREATED") || status.equals("EDITING");
        out.put("basket_editable", editable);
        out.put("order_editable", editable || status.equals("PAYMENT_PENDING"));
        return out;
    }

    private static JSONObject findOrder(BackendStore s, int profileId, String key) {
        for (JSONObject order : s.orders.values()) {
            if (order.optInt("_profile") == profileId && (order.optString("order_key").equals(key) || String.valueOf(order.optInt("id")).equals(key))) return order;
        }
        return null;
    }

    private static JSONObject foodOrdering(Req r, BackendStore s) throws Exception {
        int me = r.me.getInt("id");
        String[] g = r.seg;
        String now = date(System.currentTimeMillis());
        switch (g[0]) {
            case "restaurant": {
                JSONObject rest = g.length > 1 ? s.restaurants.get(parseInt(g[1])) : null;
                if (rest == null) return fail("404", "Restaurant not found");
                if (g.length > 2 && g[2].equals("status")) return ok(o("dispatch_options", rest.getJSONArray("dispatch_options")));
                JSONObject catalog = o("id", rest.getInt("id"), "name", rest.optString("name"), "description", rest.optString("description"),
                        "image", rest.optString("image"), "categories", rest.getJSONArray("categories"));
                JSONObject answer = ok(catalog);
                answer.put("config", rest.getJSONObject("config"));
                return answer;
            }
            case "basket": {
                if (g.length == 1) {
                    // PUT basket: replace the basket named by its uuid
                    JSONObject b = s.baskets.get(r.body.optString("uuid"));
                    if (b == null || b.optInt("_profile") != me) return fail("404", "Basket not found");
                    if (!OPEN_BASKET.contains(b.optString("status")) && !r.body.has("basket")) return fail("409", "This basket has been ordered");
                    fillBasket(b, r.body);
                    return ok(pub(b));
                }
                int rid = parseInt(g[1]);
                if (!s.restaurants.containsKey(rid)) return fail("404", "Restaurant not found");
                JSONObject b = openBasket(s, me, rid);
                if (r.method.equals("GET")) return ok(pub(b == null ? newBasket(s, me, rid) : b));
                String sentUuid = r.body.optString("uuid");
                JSONObject named = s.baskets.get(sentUuid);
                if (named != null && named.optInt("_profile") == me && OPEN_BASKET.contains(named.optString("status"))) b = named;
                // a basket the app started itself is kept under the app's uuid
                else if (named == null && !sentUuid.isEmpty()) b = newBasket(s, me, rid, sentUuid);
                if (b == null) b = newBasket(s, me, rid);
                fillBasket(b, r.body);
                return ok(pub(b));
            }
            case "discount": {
                String code = g.length > 1 ? g[1] : "";
                for (JSONObject rest : s.restaurants.values()) {
                    for (JSONObject d : list(rest.optJSONArray("discounts"))) if (d.optString("code").equalsIgnoreCase(code)) return ok(d);
                }
                return fail("404", "This discount code is not valid");
            }
            case "order": {
                if (g.length == 1 && r.method.equals("GET")) {
                    JSONArray out = new JSONArray();
                    for (JSONObject order : s.orders.values()) if (order.optInt("_profile") == me) out.put(orderJson(s, order));
                    return ok(out);
                }
                if (g.length == 1 && r.method.equals("POST")) {
                    Object ref = r.body.opt("basket_uuid") != null ? r.body.opt("basket_uuid") : r.body.opt("uuid") != null ? r.body.opt("uuid") : r.body.opt("basket");
                    String uuid = ref instanceof JSONObject ? ((JSONObject) ref).optString("uuid") : ref == null ? "" : String.valueOf(ref);
                    JSONObject basket = s.baskets.get(uuid);
                    if (basket == null) {
                        for (JSONObject b : s.baskets.values()) if (b.optInt("_profile") == me && OPEN_BASKET.contains(b.optString("status"))) basket = b;
                    }
                    if (basket == null || basket.optInt("_profile") != me) return fail("404", "Basket not found");
                    if (basket.getJSONArray("basket").length() == 0) return fail("400", "Please add some items");
                    int id = s.newId();
                    JSONObject order = o("id", id, "order_key", "ORD-" + id, "number", String.valueOf(id), "local_id", basket.getInt("_rid"),
                            "status", "CREATED", "created_at", now, "updated_at", now, "total", orderTotal(r.body, basket),
                            "totals", totalsOf(r.body), "resolved", false, "_profile", me, "_basket", basket.getString("uuid"));
                    s.orders.put(id, order);
                    return ok(orderJson(s, order));
                }
                if (g.length == 4 && g[1].equals("delivery") && g[2].equals("locations")) {
                    JSONObject rest = s.restaurants.get(parseInt(g[3]));
                    if (rest == null) return fail("404", "Restaurant not found");
                    return ok(rest.getJSONArray("delivery_locations"));
                }
                if (g.length == 3 && g[1].equals("basket")) {
                    for (JSONObject order : s.orders.values()) {
                        if (order.optInt("_profile") == me && order.optString("_basket").equals(g[2])) return ok(orderJson(s, order));
                    }
                    return fail("404", "Order not found");
                }
                JSONObject order = g.length > 1 ? findOrder(s, me, g[1]) : null;
                if (order == null) return fail("404", "Order not found");
                if (g.length == 2 && r.method.equals("PUT")) {
                    String status = order.optString("status");
                    if (!(status.equals("CREATED") || status.equals("EDITING") || status.equals("PAYMENT_PENDING"))) return fail("409", "This order can no longer be changed");
                    JSONObject basket = s.baskets.get(order.optString("_basket"));
                    order.put("totals", totalsOf(r.body));
                    order.put("total", orderTotal(r.body, basket));
                    order.put("updated_at", now);
                    return ok(orderJson(s, order));
                }
                if (g.length == 3 && g[2].equals("status")) {
                    return ok(o("status", order.optString("status"), "updated_at", order.optString("updated_at")));
                }
                if (g.length == 3 && g[2].equals("dispute")) {
                    if (!order.optString("status").equals("USER_DISPUTED")) {
                        order.put("_status_before_dispute", order.optString("status"));
                        order.put("status", "USER_DISPUTED");
                        // the dispute is lodged: the order no longer offers one
                        order.put("resolved", true);
                        order.put("updated_at", now);
                    }
                    return ok(orderJson(s, order));
                }
                return ok(orderJson(s, order));
            }
        }
        return unknown(r);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    // endregion

    // region payments

    private static JSONObject payments(Req r, BackendStore s) throws Exception {
        int me = r.me.getInt("id");
        switch (r.path) {
            case "payment/customer": {
                JSONObject c = s.customers.get(me);
                if (c == null) {
                    c = o("id", "cus_" + s.newId(), "name", (r.me.optString("firstname") + " " + r.me.optString("lastname")).trim(),
                            "email", r.me.optString("email"), "phone", r.me.optString("phone"),
                            "address", o("line1", "", "line2", "", "city", "", "state", "", "postal_code", "", "country", "GB"));
                    s.customers.put(me, c);
                }
                return ok(c);
            }
            case "payment/customerUpdate": {
                JSONObject c = s.customers.get(me);
                if (c == null) return fail("404", "No customer");
                JSONObject sent = r.body.optJSONObject("customer");
                if (sent != null) {
                    for (java.util.Iterator<String> it = sent.keys(); it.hasNext(); ) {
                        String k = it.next();
                        if (!k.equals("id")) c.put(k, sent.get(k));
                    }
                }
                return ok(c);
            }
            case "payment/paymentIntent": {
                JSONObject order = findOrder(s, me, r.pb("orderRef"));
                if (order == null) return fail("404", "Order not found");
                String id = "pi_" + s.newId();
                JSONObject intent = o("id", id, "client_secret", id + "_secret_" + UUID.randomUUID().toString().replace("-", ""),
                        "payment_method", r.pb("payment_method"), "amount", order.optLong("total"), "order_key", order.optString("order_key"));
                s.paymentIntents.put(id, intent);
                order.put("_intent", id);
                order.put("status", "PAYMENT_PENDING");
                order.put("updated_at", date(System.currentTimeMillis()));
                return ok(o("id", id, "client_secret", intent.getString("client_secret"), "payment_method", intent.optString("payment_method")));
            }
            case "provider/confirm": {
                // the provider's side: its payment sheet charged the card, so the intent's order is paid
                for (JSONObject intent : s.paymentIntents.values()) {
                    if (!intent.optString("client_secret").equals(r.pb("client_secret"))) continue;
                    JSONObject order = findOrder(s, me, intent.optString("order_key"));
                    if (order == null) return fail("404", "Order not found");
                    intent.put("status", "succeeded");
                    order.put("status", "PAYMENT_COMPLETE");
                    // paid: the order's basket is closed, the next visit starts a new one
                    JSONObject basket = s.baskets.get(order.optString("_basket"));
                    if (basket != null) basket.put("status", "ORDERED");
                    order.put("updated_at", date(System.currentTimeMillis()));
                    return ok(o("id", intent.getString("id"), "status", "succeeded"));
                }
                return fail("404", "Payment not found");
            }
        }
        return unknown(r);
    }

    // endregion
}
