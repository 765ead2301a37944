// Stand-in for the app's backend (customer API under every base the app uses, chat API) and for
// Firebase Realtime Database and Storage over REST, on one HTTPS port. State lives in memory,
// seeded from data.json; every answer is computed from the request and that state.
// Usage: java -cp <classes>:<gson> StandInServer data.json keystore.p12 <password> [port]  (see start.sh)
// API: any host, routed by the path after ".../api/" (".../fullday/api/" keeps "fullday/"), trailing slash optional, HTTP 200 (add-card: a 302 to /payment-response.html).
// Realtime Database: https://db.courier.example/<path>.json (GET, PUT, PATCH, POST, DELETE); writes under
//   <root>/Job/<id>/Status and <root>/Invoice/<id> ({status:"success"}) act as the driver and payment sides.
// Storage: https://storage.courier.example/o/<url-encoded path> (PUT/POST store, GET/HEAD read, DELETE; 404 when absent).
// Test only: /__test/otp?userName=, /__test/job?jobId=&status=[&valteroId=], /__test/pay?invoiceId=, /__test/state[?key=], /__test/reset.
import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import javax.net.ssl.*;

public class StandInServer {
    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Random RND = new Random();
    static final String UTF8 = "UTF-8";
    static String dataFile;
    static JsonObject S, DB;
    static final Map<String, byte[]> FILES = new HashMap<>();
    static final Map<String, String> TYPES = new HashMap<>();

    public static void main(String[] a) throws Exception {
        dataFile = a[0];
        reset();
        char[] pw = a[2].toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(a[1])) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer srv = HttpsServer.create(new InetSocketAddress("127.0.0.1", a.length > 3 ? Integer.parseInt(a[3]) : 443), 64);
        srv.setHttpsConfigurator(new HttpsConfigurator(ssl));
        srv.createContext("/", StandInServer::serve);
        srv.start();
        System.out.println("ready");
    }

    static void reset() throws IOException {
        S = JsonParser.parseString(Files.readString(Path.of(dataFile))).getAsJsonObject();
        DB = new JsonObject();
        FILES.clear();
        TYPES.clear();
    }

    /** One request as the handlers see it: route key (path after the last api base), its segments, body, query, headers. */
    record Req(String key, String[] seg, String method, JsonObject b, Map<String, String> q, Headers h) {}

    static synchronized void serve(HttpExchange x) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        String path = x.getRequestURI().getRawPath(), m = x.getRequestMethod();
        String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        try {
            byte[] in = x.getRequestBody().readAllBytes();
            Map<String, String> q = query(x.getRequestURI().getRawQuery());
            Object r = path.startsWith("/__test/") ? test(path.substring(8), q)
                    : host.startsWith("db.") ? db(m, path, in)
                    : host.contains("storage") ? storage(m, path, q, in, x)
                    : api(new Req(key(path), key(path).split("/"), m, body(in), q, x.getRequestHeaders()));
            if (r instanceof byte[] bytes) { out = bytes; type = x.getResponseHeaders().getFirst("Content-Type"); }
            else if (r instanceof String html) { out = html.getBytes(StandardCharsets.UTF_8); type = "text/html; charset=utf-8"; }
            else if (r instanceof URI loc) { status = 302; out = new byte[0]; x.getResponseHeaders().set("Location", loc.toString()); }
            else if (r == null) { status = 404; out = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8); }
            else out = G.toJson((JsonElement) r).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = G.toJson(res(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(m + " " + host + path + " -> " + status);
        x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        x.sendResponseHeaders(status, m.equals("HEAD") ? -1 : out.length);
        try (OutputStream os = x.getResponseBody()) { if (!m.equals("HEAD")) os.write(out); }
    }

    /** Path after the last ".../api/" base (".../fullday/api/" keeps "fullday/"), no trailing slash. */
    static String key(String path) {
        int i = path.indexOf("/api/");
        String k = i < 0 ? path.substring(1) : path.substring(i + 5);
        if (i >= 0 && path.substring(0, i).endsWith("/fullday")) k = "fullday/" + k;
        return k.endsWith("/") ? k.substring(0, k.length() - 1) : k;
    }

    static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), UTF8), URLDecoder.decode(p.substring(i + 1), UTF8));
        }
        return q;
    }

    static JsonObject body(byte[] in) {
        try {
            JsonElement e = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) { return new JsonObject(); }
    }

    // ---- small JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : G.toJsonTree(kv[i + 1]));
        return r;
    }

    static JsonObject res(int code, String desc, Object... kv) {
        JsonObject r = o(kv);
        r.addProperty("responseCode", code);
        r.addProperty("responseDesc", desc);
        return r;
    }

    /** Wrapper W3 ({code, desc, item}). */
    static JsonObject w3(int code, String desc, JsonElement item) { return o("code", code, "desc", desc, "item", item); }

    static String str(JsonObject o, String... ks) {
        for (String k : ks) {
            JsonElement e = o == null ? null : o.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    static double num(JsonObject o, String k, double d) {
        try { String s = str(o, k); return s == null || s.isBlank() ? d : Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return d; }
    }

    static boolean bool(JsonObject o, String k) { String s = str(o, k); return "true".equals(s) || "1".equals(s); }

    static JsonArray arr(JsonObject o, String k) {
        if (!(o.get(k) instanceof JsonArray)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(o, k)) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject find(JsonObject o, String k, String field, String value) {
        for (JsonObject e : list(o, k)) if (value != null && value.equalsIgnoreCase(str(e, field))) return e;
        return null;
    }

    static int nextId(JsonObject o, String k, String field) {
        int n = 0;
        for (JsonObject e : list(o, k)) n = Math.max(n, (int) num(e, field, 0));
        return n + 1;
    }

    static String code(int n, String chars) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(chars.charAt(RND.nextInt(chars.length())));
        return b.toString();
    }

    // ---- users

    static JsonObject byName(String name) {
        if (name == null || name.isBlank()) return null;
        JsonObject u = find(S, "users", "userName", name);
        return u != null ? u : find(S, "users", "phoneNo", name);
    }

    static JsonObject byId(String id) { return find(S, "users", "userId", id); }

    /** The caller from the credentials in the body (userName/username + password) or the Username/Password headers; null when they do not match. */
    static JsonObject auth(Req r) {
        String name = str(r.b, "userName", "username", "email"), pw = str(r.b, "password");
        if (name == null) name = r.h.getFirst("Username");
        if (pw == null) pw = r.h.getFirst("Password");
        JsonObject u = byName(name);
        if (u == null) return null;
        String fb = str(r.b, "facebookId");
        return (pw != null && pw.equals(str(u, "password"))) || (fb != null && !fb.isEmpty() && fb.equals(str(u, "facebookId"))) ? u : null;
    }

    /** The user named by userId in the body or user_id in the query. */
    static JsonObject caller(Req r) {
        String id = str(r.b, "userId");
        return byId(id != null ? id : r.q.get("user_id"));
    }

    static JsonObject deny() { return res(100, "Invalid username or password", "code", 100, "desc", "Invalid username or password"); }

    static final String[] LOGIN_KEYS = ("userId userName firstName lastName phoneNo confirmPhone userType userGroup userStatus pdpaQuestion2"
            + " referCode companyId companyName taxId companyAddress invoiceEnabled paymentType fullDayPayment solvilixCustomerId"
            + " invoiceCompanyName invoiceCompanyAddress invoiceCompanyTaxNo showPdpa fixDriver facebookId facebookTokenId").split(" ");

    static JsonObject profile(JsonObject u) {
        JsonObject r = res(200, "Success");
        for (String k : LOGIN_KEYS) if (u.has(k)) r.add(k, u.get(k));
        r.addProperty("valteroWallet", (int) num(u, "wallet", 0));
        r.addProperty("countJob", jobsOf(u).size());
        r.addProperty("tier", tierOf(u));
        r.addProperty("validCreditCard", !arr(u, "cards").isEmpty());
        return r;
    }

    static JsonObject newOtp(JsonObject u, String phone) {
        JsonObject otp = o("otp", code(6, "0123456789"), "refCode", code(4, "ABCDEFGHJKLMNPQRSTUVWXYZ"), "phoneNo", phone, "tries", 0, "verified", false);
        u.add("otp", otp);
        u.addProperty("otpSent", (int) num(u, "otpSent", 0) + 1);
        return otp;
    }

    /** Checks an OTP against the last one sent to u: null when it matches, else the error answer. */
    static JsonObject checkOtp(JsonObject u, String ref, String otp) {
        JsonObject o = u == null ? null : u.getAsJsonObject("otp");
        if (o == null || (ref != null && !ref.equals(str(o, "refCode")))) return res(100, "Reference code does not match, please request a new code");
        int tries = (int) num(o, "tries", 0);
        if (tries >= 3) return res(101, "Too many wrong codes, please request a new code");
        if (!str(o, "otp").equals(otp)) {
            o.addProperty("tries", ++tries);
            return tries >= 3 ? res(101, "Too many wrong codes, please request a new code") : res(100, "Invalid OTP code");
        }
        return null;
    }

    // ---- routes

    /** Routes that need the caller's credentials (body userName/username + password, or Username/Password headers). */
    static final Set<String> AUTHED = Set.of("v2/login", "update_user", "user/setting", "get_list_location", "list_location", "save_location", "remove_location",
            "location/favorite", "estimate_price", "check_promocode_v2", "optimize", "create_job", "job/created", "current_job", "complete_job_v2", "job_detail", "cancel_created_job",
            "v3/job/postpone", "v3/job/cancel-fixed", "job_rating", "slip/upload", "slip/remove", "job_waiting_for_rating", "invoice_not_pay", "invoice_paid_v2",
            "invoice_detail", "payment/invoice/qr/generate", "payment/wallet/qr/generate", "v2/company/credit-limit", "payment/customer/cards",
            "payment/customer/cards/default", "payment/customer/card", "cc_get_token", "wallet/info", "wallet/packages", "wallet/redeem", "wallet/history",
            "wallet/packages/pay", "user_tier", "user_tier/promotions", "fullday/v1/create_job");

    static Object api(Req r) throws Exception {
        JsonObject b = r.b, u = auth(r);
        String[] s = r.seg;
        String fb = str(b, "facebookId");
        if (u == null && r.key.equals("v2/login") && fb != null && !fb.isEmpty() && find(S, "users", "facebookId", fb) == null)
            return res(104, "No account uses this Facebook login yet, please register");
        if (u == null && AUTHED.contains(r.key.replaceFirst("/[^/]+/delete$", ""))) return deny();
        switch (r.key) {
            case "init_data_v2": return S.get("appConfig");
            case "check_support_app_version": {
                String v = str(S.getAsJsonObject("minAppVersion"), String.valueOf(str(b, "platform")));
                return v == null ? o("responseCode", "100", "responseDesc", "Unknown platform", "items", null) : o("responseCode", "200", "responseDesc", v, "items", null);
            }
            case "launch_app": {
                String id = str(b, "oneSignalId");
                JsonObject d = find(S, "devices", "oneSignalId", id);
                if (d == null) arr(S, "devices").add(d = o("oneSignalId", id, "channel", str(b, "channel"), "launches", 0));
                d.addProperty("launches", (int) num(d, "launches", 0) + 1);
                return new JsonPrimitive("launch " + (int) num(d, "launches", 0));
            }
            case "v2/login": {
                if (bool(u, "blocked")) return res(103, "This account has been blocked, please contact customer service");
                if (!bool(u, "phoneVerified")) return res(102, "Please verify your phone number", "phoneNo", str(u, "phoneNo"), "userId", u.get("userId"));
                for (String k : new String[]{"oneSignalId", "fcmToken", "appVersion", "deviceModel"}) if (b.has(k)) u.add(k, b.get(k));
                return profile(u);
            }
            case "v2/signup_mobile": {
                String name = str(b, "userName"), phone = str(b, "phoneNo");
                if (name == null || str(b, "password") == null) return res(100, "Email and password are required", "userId", "", "referCode", "");
                if (byName(name) != null) return res(100, "This email is already registered", "userId", "", "referCode", "");
                if (byName(phone) != null) return res(100, "This phone number is already registered", "userId", "", "referCode", "");
                int id = nextId(S, "users", "userId");
                u = o("userId", id, "userName", name, "password", str(b, "password"), "firstName", str(b, "firstName"), "lastName", str(b, "lastName"),
                        "phoneNo", phone, "confirmPhone", phone, "userType", (int) num(b, "userType", 2), "userGroup", "DEFAULT", "userStatus", 1,
                        "referCode", "REF" + id, "pdpaQuestion2", (int) num(b, "pdpaQuestion2", 0), "phoneVerified", false, "wallet", 0, "freeCredit", 0,
                        "facebookId", str(b, "facebookId"), "facebookTokenId", str(b, "facebookTokenId"), "paymentType", "cash", "fullDayPayment", "cash");
                u.entrySet().removeIf(e -> e.getValue().isJsonNull());
                if (num(u, "userType", 2) == 1) {
                    for (String k : new String[]{"companyName", "taxId", "companyAddress"}) if (str(b, k) != null) u.addProperty(k, str(b, k));
                    u.addProperty("companyId", nextId(S, "users", "companyId"));
                }
                arr(S, "users").add(u);
                newOtp(u, phone);
                return res(200, "Registered", "userId", id, "referCode", str(u, "referCode"));
            }
            case "verify_code": {
                u = byName(str(b, "userName"));
                JsonObject err = checkOtp(u, null, str(b, "verifyCode"));
                if (err != null) return res(100, str(err, "responseDesc"));
                u.addProperty("phoneVerified", true);
                return profile(u);
            }
            case "resend_verify_code": {
                u = byName(str(b, "userName", "email"));
                if (u == null) return res(100, "User not found");
                String phone = str(b, "phoneNo", "phone");
                if (phone != null && !phone.isBlank() && !phone.equals(str(u, "phoneNo"))) { u.addProperty("phoneNo", phone); u.addProperty("confirmPhone", phone); u.addProperty("phoneVerified", false); }
                newOtp(u, str(u, "phoneNo"));
                return res(200, "A new code was sent to " + str(u, "phoneNo"), "newPhone", str(u, "phoneNo"));
            }
            case "otp/send": {
                u = byName(str(b, "userName"));
                if (u == null) return res(100, "No account uses " + str(b, "userName"));
                int max = (int) num(S, "otpMaxSends", 5);
                if (num(u, "otpSent", 0) >= max) return res(101, "Too many OTP requests, please contact customer service");
                String phone = str(b, "phoneNo");
                JsonObject otp = newOtp(u, phone != null ? phone : str(u, "phoneNo"));
                return res(200, "OTP sent to " + str(otp, "phoneNo"), "refCode", str(otp, "refCode"), "textResendTimes", "(" + (int) num(u, "otpSent", 0) + "/" + max + ")");
            }
            case "otp/verify": {
                u = byName(str(b, "userName"));
                JsonObject err = checkOtp(u, str(b, "refCode"), str(b, "otp"));
                if (err != null) return err;
                u.getAsJsonObject("otp").addProperty("verified", true);
                u.addProperty("otpSent", 0);
                if (Objects.equals(str(u.getAsJsonObject("otp"), "phoneNo"), str(u, "phoneNo"))) u.addProperty("phoneVerified", true);
                return res(200, "Verified");
            }
            case "v2/updateNewPassword": {
                u = byName(str(b, "userName"));
                JsonObject otp = u == null ? null : u.getAsJsonObject("otp");
                if (otp == null || !bool(otp, "verified") || !str(otp, "refCode").equals(str(b, "refCode")) || !str(otp, "otp").equals(str(b, "otp")))
                    return res(100, "The OTP is not verified, please request a new code");
                if (str(b, "newPassword") == null || str(b, "newPassword").isEmpty()) return res(100, "New password is required");
                u.addProperty("password", str(b, "newPassword"));
                u.remove("otp");
                u.addProperty("otpSent", 0);
                return res(200, "Password changed");
            }
            case "change_password": {
                if (u == null) return res(100, "Current password is incorrect");
                if (str(b, "newPassword") == null || str(b, "newPassword").isEmpty()) return res(100, "New password is required");
                u.addProperty("password", str(b, "newPassword"));
                return res(200, "Password changed");
            }
            case "pdpa/customer": {
                u = caller(r);
                if (u == null) return res(100, "User not found");
                u.addProperty("pdpaQuestion2", (int) num(b, "question2", 0));
                u.addProperty("showPdpa", false);
                return res(200, "Saved");
            }
            case "update_user": {
                for (String k : new String[]{"firstName", "lastName", "phoneNo", "paymentType", "companyName", "taxId", "companyAddress", "solvilixCustomerId"})
                    if (b.has(k) && !(k.equals("solvilixCustomerId") && b.get(k).isJsonNull())) u.add(k, b.get(k));
                if (b.has("phoneNo")) u.add("confirmPhone", b.get("phoneNo"));
                JsonObject saved = profile(u);
                if (!saved.has("companyId")) saved.addProperty("companyId", 0);
                return saved;
            }
            case "user/setting": {
                JsonObject set = u.getAsJsonObject("settings") == null ? new JsonObject() : u.getAsJsonObject("settings");
                if (b.get("values") instanceof JsonObject v) for (Map.Entry<String, JsonElement> e : v.entrySet()) set.addProperty(e.getKey(), (int) num(v, e.getKey(), 0));
                u.add("settings", set);
                JsonObject out = b.deepCopy();
                out.remove("password");
                out.add("values", set);
                return out;
            }
            // locations
            case "get_list_location": case "list_location": {
                JsonArray fav = new JsonArray();
                for (JsonObject l : list(u, "locations")) if (bool(l, "fav")) fav.add(l);
                return res(200, "Success", "locationList", arr(u, "locations"), "favoriteLocations", fav);
            }
            case "save_location": {
                JsonObject l = find(u, "locations", "addressId", str(b, "addressId"));
                if (l == null) arr(u, "locations").add(l = o("addressId", String.valueOf(nextId(u, "locations", "addressId")), "fav", 0));
                for (String k : POINT_KEYS) if (b.has(k)) l.add(k, b.get(k));
                return l;
            }
            case "remove_location": {
                JsonObject l = find(u, "locations", "addressId", str(b, "addressId"));
                if (l == null) return res(100, "Location not found");
                arr(u, "locations").remove(l);
                return res(200, "Removed " + str(l, "addressName"));
            }
            case "location/favorite": {
                JsonObject l = find(u, "locations", "addressId", str(b, "addressId"));
                if (l == null) return res(100, "Location not found");
                l.addProperty("fav", (int) num(b, "value", 0));
                return res(200, "Saved", "addressId", str(l, "addressId"), "fav", l.get("fav"));
            }
            case "search_address_by_location": {
                JsonObject p = nearest(Double.parseDouble(r.q.getOrDefault("lat", "0")), Double.parseDouble(r.q.getOrDefault("lng", "0")));
                JsonArray items = new JsonArray();
                if (p != null) items.add(place(p, 0));
                return o("items", items);
            }
            case "get_suggest_place_list": case "text_search": {
                String text = String.valueOf(r.q.get("query")).replace('+', ' ').toLowerCase();
                double lat = Double.parseDouble(r.q.getOrDefault("lat", "13.7563")), lng = Double.parseDouble(r.q.getOrDefault("lng", "100.5018"));
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject p : list(S, "places")) if ((str(p, "name") + " " + str(p, "address")).toLowerCase().contains(text)) hits.add(place(p, km(lat, lng, num(p, "lat", 0), num(p, "lng", 0))));
                hits.sort(Comparator.comparingDouble(h -> num(h, "distance", 0)));
                JsonArray items = new JsonArray();
                hits.forEach(items::add);
                return res(200, "Success", "items", items);
            }
            // booking and prices
            case "v3/price_option": case "v4/price_option/lat_lng": {
                String group = u == null ? "DEFAULT" : str(u, "userGroup");
                JsonArray out = new JsonArray();
                for (JsonObject v : list(S, "vehicles")) {
                    JsonObject c = v.deepCopy();
                    for (JsonObject dt : list(c, "deliveryType")) {
                        Map<String, JsonObject> byOption = new TreeMap<>();
                        for (JsonObject po : list(dt, "priceOption"))
                            if (group.equals(str(po, "userGroupId")) || "DEFAULT".equals(str(po, "userGroupId")) && !byOption.containsKey(str(po, "jobOptionId"))) byOption.put(str(po, "jobOptionId"), po);
                        dt.add("priceOption", G.toJsonTree(byOption.values()));
                    }
                    out.add(c);
                }
                return out;
            }
            case "estimate_price": case "check_promocode_v2": return quote(u, b);
            case "optimize": {
                // Nearest stop next from the pickup on; a round trip's return copy stays last. Answers the quote of the new order with it.
                JsonArray locs = locations(b), out = new JsonArray();
                if (locs.size() < 3) return res(101, "Add at least two drop-off points to optimise the route");
                boolean back = options(b).contains("3") || options(b).contains("4");
                List<JsonObject> rest = new ArrayList<>();
                for (int i = 1; i < locs.size() - (back ? 1 : 0); i++) rest.add(locs.get(i).getAsJsonObject());
                JsonObject at = locs.get(0).getAsJsonObject();
                out.add(at);
                while (!rest.isEmpty()) {
                    JsonObject from = at;
                    at = Collections.min(rest, Comparator.comparingDouble(p -> km(from, p)));
                    rest.remove(at);
                    out.add(at);
                }
                if (back) out.add(locs.get(locs.size() - 1));
                JsonObject nb = b.deepCopy();
                nb.add("locationList", out);
                JsonObject q = quote(u, nb);
                q.add("locationList", out);
                return q;
            }
            case "create_job": {
                JsonObject q = quote(u, b);
                if (num(q, "responseCode", 0) != 200) return q;
                if (str(b, "promoCode") != null && !str(b, "promoCode").isEmpty() && str(q, "promoCode") == null) return res(101, str(q, "promoCodeDescEn"));
                String pay = Objects.requireNonNullElse(str(b, "paymentType"), str(u, "paymentType"));
                String err = charge(u, pay, num(q, "netPrice", 0));
                if (err != null) return res(101, err);
                u.addProperty("freeCredit", num(u, "freeCredit", 0) - num(q, "freeCredit", 0));
                JsonObject v = vehicle(str(b, "vehicleType", "vehicle", "vehicle_type")), j = newJob(u, b, v, pay, q);
                for (String k : new String[]{"normalPrice", "discount", "freeCredit", "netPrice", "promoCode"}) j.add(k, q.get(k));
                j.add("totalDistance", q.get("distance"));
                j.add("locationList", locations(b));
                String from = str(j.getAsJsonArray("locationList").get(0).getAsJsonObject(), "addressName");
                String to = str(j.getAsJsonArray("locationList").get(j.getAsJsonArray("locationList").size() - 1).getAsJsonObject(), "addressName");
                j.addProperty("jobDesc", from + " - " + to);
                if (pay.equals("prepaid")) walletAdd(u, -num(q, "netPrice", 0), "APPROVE_JOB", "Job payment", "ชำระค่างาน", null, str(j, "jobId"));
                setJobStatus(j, 4, null);
                return res(200, "Job " + str(j, "jobId") + " created", "jobId", str(j, "jobId"), "netPrice", q.get("netPrice"));
            }
            case "job/created": {
                JsonObject j = find(S, "jobs", "payToken", str(b, "token"));
                return j == null ? w3(100, "No payment with reference " + str(b, "token"), null)
                        : w3(200, "Success", o("responseCode", "200", "responseDesc", "Success", "jobId", str(j, "jobId")));
            }
            // jobs
            case "current_job": case "complete_job_v2": {
                boolean current = r.key.equals("current_job");
                JsonArray out = new JsonArray();
                List<JsonObject> l = jobsOf(u);
                Collections.reverse(l);
                for (JsonObject j : l) if (current == (num(j, "jobStatus", 0) >= 1 && num(j, "jobStatus", 0) < 9)) out.add(detail(j));
                if (current) return out;
                int page = (int) num(b, "current", 0), size = 10;
                JsonArray pg = new JsonArray();
                for (int i = page * size; i < Math.min(out.size(), page * size + size); i++) pg.add(out.get(i));
                return o("totalPage", (out.size() + size - 1) / size, "jobs", pg);
            }
            case "job_detail": case "cancel_created_job": case "v3/job/postpone": case "v3/job/cancel-fixed": case "job_rating": case "slip/upload": case "slip/remove": {
                JsonObject j = find(S, "jobs", "jobId", str(b, "jobId"));
                if (j == null || !str(j, "userId").equals(str(u, "userId"))) return res(100, "Job " + str(b, "jobId") + " not found", "jobStatus", 0);
                return jobAction(r.key, u, j, b);
            }
            case "job_waiting_for_rating": {
                JsonArray out = new JsonArray();
                for (JsonObject j : jobsOf(u))
                    if (num(j, "jobStatus", 0) >= 9 && num(j, "raiting", 0) == 0) {
                        JsonObject d = detail(j);
                        d.addProperty("rating", 0);
                        d.addProperty("commentRating", "");
                        out.add(d);
                    }
                return out;
            }
            // drivers
            case "add_favorite_driver": case "add_block_driver": case "remove_favorite_driver": {
                u = caller(r);
                JsonObject d = find(S, "drivers", "valteroId", str(b, "valteroId"));
                if (u == null || d == null) return res(100, "Driver " + str(b, "valteroId") + " not found");
                JsonElement id = d.get("valteroId");
                arr(u, "favoriteDrivers").remove(id);
                arr(u, "blockedDrivers").remove(id);
                String name = str(d, "firstName") + " " + str(d, "lastName");
                if (r.key.equals("remove_favorite_driver")) return res(200, name + " was removed from your favourite drivers");
                boolean fav = r.key.equals("add_favorite_driver");
                arr(u, fav ? "favoriteDrivers" : "blockedDrivers").add(id);
                return res(200, fav ? name + " was added to your favourite drivers" : name + " was blocked");
            }
            case "get_list_favorite_driver": {
                u = caller(r);
                if (u == null) return res(100, "User not found");
                JsonArray out = new JsonArray();
                for (JsonElement id : arr(u, "favoriteDrivers")) {
                    JsonObject d = find(S, "drivers", "valteroId", id.getAsString()), v = vehicle(str(d, "vehicleType"));
                    out.add(o("valteroId", id, "firstName", d.get("firstName"), "lastName", d.get("lastName"), "rating", d.get("rating"), "vehicle", o("nameTh", v.get("nameTh"), "nameEn", v.get("nameEn"))));
                }
                return out;
            }
            case "update_fix_driver": {
                u = caller(r);
                if (u == null) return res(100, "User not found");
                u.addProperty("fixDriver", bool(b, "fixDriver"));
                return res(200, bool(b, "fixDriver") ? "Jobs go to your favourite drivers first" : "Jobs go to any driver");
            }
            // invoices and payment
            case "invoice_not_pay": case "invoice_paid_v2": {
                boolean paid = r.key.equals("invoice_paid_v2");
                JsonArray out = new JsonArray();
                for (JsonObject inv : list(S, "invoices"))
                    if (str(u, "userId").equals(str(inv, "userId")) && paid == isPaid(inv) && !"wallet".equals(str(inv, "kind"))) out.add(invoiceView(inv));
                if (!paid) return out;
                int page = (int) num(b, "current", 0), size = 10;
                JsonArray pg = new JsonArray();
                for (int i = page * size; i < Math.min(out.size(), page * size + size); i++) pg.add(out.get(i));
                return o("totalPage", (out.size() + size - 1) / size, "items", pg);
            }
            case "invoice_detail": {
                JsonObject inv = find(S, "invoices", "invoiceId", str(b, "invoiceId"));
                if (inv == null || !str(inv, "userId").equals(str(u, "userId"))) return res(100, "Invoice " + str(b, "invoiceId") + " not found");
                JsonObject v = invoiceView(inv);
                v.addProperty("responseCode", 200);
                v.addProperty("responseDesc", "Success");
                return v;
            }
            case "payment/invoice/qr/generate": case "payment/wallet/qr/generate": {
                JsonObject inv = find(S, "invoices", "invoiceId", str(b, "invoiceId"));
                if (inv == null || !str(inv, "userId").equals(str(u, "userId"))) return w3(100, "Invoice " + str(b, "invoiceId") + " not found", null);
                if (isPaid(inv)) return w3(100, "Invoice " + str(inv, "invoiceId") + " is already paid", null);
                double amount = invoiceSum(inv, num(b, "wht", 0) > 0 ? "sumNetAmountWHT" : "sumNetAmount");
                String ref = code(12, "0123456789");
                inv.addProperty("qrRef", ref);
                return w3(200, "Success", o("expiredTimeSecond", 600, "created", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS")),
                        "base64", qrImage(str(inv, "invoiceId"), ref, amount), "id", str(inv, "invoiceId"), "amount", amount, "refNo", ref));
            }
            case "v2/invoice/overdue": {
                u = caller(r);
                if (u == null) return o("code", 100, "descTH", "", "descEng", "");
                int n = 0;
                double sum = 0;
                for (JsonObject inv : list(S, "invoices"))
                    if (str(u, "userId").equals(str(inv, "userId")) && num(inv, "invoiceStatus", 0) == 0 && !"wallet".equals(str(inv, "kind")) && today().compareTo(str(inv, "paymentDueDate")) > 0) { n++; sum += invoiceSum(inv, "sumNetAmount"); }
                return n == 0 ? o("code", 200, "descTH", "", "descEng", "")
                        : o("code", 200, "descTH", "คุณมีใบแจ้งหนี้เกินกำหนดชำระ " + n + " ใบ ยอดรวม " + sum + " บาท", "descEng", "You have " + n + " overdue invoice(s), " + sum + " THB in total");
            }
            case "v2/company/credit-limit": {
                return o("responseCode", "200", "responseDesc", "Success", "data", num(u, "userType", 2) != 1 ? null
                        : o("creditLimit", num(u, "creditLimit", 0), "usedCredit", usedCredit(u), "showInvoiceButton", bool(u, "invoiceEnabled")));
            }
            case "cc_solvilix_public_key": return o("responseCode", "200", "responseDesc", str(S, "gatewayPublicKey"));
            case "cc_solvilix_create_customer": {
                u = byName(str(b, "email"));
                if (u == null) return res(100, "No account uses " + str(b, "email"));
                if (str(u, "solvilixCustomerId") == null) u.addProperty("solvilixCustomerId", "cust_" + str(u, "userId") + "_" + code(6, "abcdefghijklmnopqrstuvwxyz0123456789"));
                return res(200, "Success", "customerId", str(u, "solvilixCustomerId"), "customerObj", customer(u));
            }
            case "cc_solvilix_add_card_to_customer": {
                u = find(S, "users", "solvilixCustomerId", str(b, "customerId"));
                if (u == null) return o("responseCode", "100", "responseDesc", "Customer " + str(b, "customerId") + " not found", "customerObj", null);
                return o("responseCode", "101", "responseDesc", "The card was refused by the bank", "customerObj", customer(u));
            }
            case "payment/customer/cards": {
                return w3(200, "Success", o("defaultCard", str(u, "defaultCard"), "cards", arr(u, "cards")));
            }
            case "payment/customer/cards/default": {
                if (find(u, "cards", "id", str(b, "cardToken")) == null) return o("code", 100, "desc", "Card not found");
                u.addProperty("defaultCard", str(b, "cardToken"));
                return o("code", 200, "desc", "Default card changed");
            }
            case "cc_get_token": {
                JsonArray t = new JsonArray();
                for (JsonObject c : list(u, "cards")) t.add(o("TokenCount", String.valueOf(t.size() + 1), "TokenID", str(c, "id"), "CardNumber", str(c, "number"), "CardType", str(c, "brand"), "merchant_token_reference", str(c, "id")));
                return res(200, "Success", "responseToken", t);
            }
            case "cc_solvilix_list_internetbanking": return res(200, "Success", "banks", arr(S, "banks"));
            case "payment/invoice/credit_card/charge": case "payment/wallet/credit_card/charge": case "cc_solvilix_pay_invoice_via_internetbanking":
            case "cc_solvilix_pay_invoice_via_bill_payment": case "cc_pay_with_card": case "cc_pay_with_token": case "cc_pay_with_cashall": case "ob_pay_with_onlinebank":
                return res(101, "The payment was refused", "code", 101, "desc", "The payment was refused");
            case "linepay_check_account": return res(101, "No LINE Pay account is linked to " + str(b, "userName"));
            // wallet (credentials in headers)
            case "wallet/info": case "wallet/packages": case "wallet/redeem": case "wallet/history": case "wallet/packages/pay": {
                return wallet(r.key, u, b);
            }
            // news, tiers, promotions, chat
            case "v2/news": {
                u = caller(r);
                JsonArray out = new JsonArray();
                for (JsonObject n : list(S, "news"))
                    if (String.valueOf(r.q.getOrDefault("news_type", "news")).equals(str(n, "newsType")) && now().compareTo(str(n, "startDateTime")) >= 0) out.add(news(n, u));
                return out;
            }
            case "v2/news/unread/count": {
                u = caller(r);
                int n = 0;
                for (JsonObject x : list(S, "news")) if (now().compareTo(str(x, "startDateTime")) >= 0 && !bool(news(x, u), "seen")) n++;
                return o("responseCode", 200, "responseDesc", o("en", "Success", "th", "สำเร็จ"), "result", o("count", n));
            }
            case "user_tier": {
                String tier = tierOf(u), next = tier;
                double nextAt = 0;
                List<JsonObject> tiers = list(S, "tiers");
                for (int i = 0; i < tiers.size() - 1; i++) if (str(tiers.get(i), "name").equals(tier)) { next = str(tiers.get(i + 1), "name"); nextAt = num(tiers.get(i + 1), "min", 0); }
                JsonObject out = o("responseCode", "200", "responseDesc", "Success", "tier", tier, "tierSpending", spending(u), "currentTier", tier, "nextTier", next, "nextTierSpending", nextAt,
                        "expiredDate", java.time.LocalDate.now().withDayOfYear(1).plusYears(1).minusDays(1).toString(), "nextCalcDate", java.time.LocalDate.now().withDayOfMonth(1).plusMonths(1).toString());
                for (JsonObject t : tiers) if (!str(t, "name").equals("normal")) out.add(str(t, "name"), t.get("min"));
                return out;
            }
            case "user_tier/promotions": {
                JsonArray out = new JsonArray();
                for (JsonObject p : list(S, "tierPromotions")) if (today().compareTo(str(p, "endDate")) <= 0) out.add(p);
                return o("responseCode", "200", "responseDesc", "Success", "items", out);
            }
            case "user/unread-room-status": {
                u = byName(str(b, "user"));
                return o("sumUnreadCount", u == null ? 0 : (int) num(u, "chatUnread", 0));
            }
            // the card gateway's add-card page; q: the app's AES-encrypted {userName, password, channel}. The stand-in gateway refuses every card.
            case "add-card": {
                javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec("CARD_ENCRYPTION_KEY_PLACEHOLDER_".getBytes(StandardCharsets.UTF_8), "AES"));
                u = auth(new Req(r.key, s, r.method, body(c.doFinal(Base64.getUrlDecoder().decode(r.q.get("q")))), r.q, r.h));
                return URI.create("/payment-response.html?code=" + (u == null ? "100&msg=" + URLEncoder.encode("Invalid username or password", UTF8)
                        : "101&msg=" + URLEncoder.encode("The card was refused by the bank", UTF8)));
            }
            case "join": {
                u = byName(r.q.get("user"));
                return "<html><head><meta charset=\"utf-8\"><title>" + r.q.get("title") + "</title></head><body><h1>" + r.q.get("title") + "</h1><p>"
                        + (r.q.containsKey("room") ? "Room " + r.q.get("room") : "Customer service") + " - " + (u == null ? r.q.get("user") : str(u, "firstName") + " " + str(u, "lastName"))
                        + "</p><p>" + (u == null ? 0 : (int) num(u, "chatUnread", 0)) + " unread</p></body></html>";
            }
            // full day
            case "fullday/v1/create_job": {
                String pid = str(b, "fullDayPackageId", "fullDayPkgId", "fulldayPackageId", "packageId", "pkgId");
                JsonObject pkg = null;
                for (JsonObject g : list(S, "fullDayPackages")) for (JsonObject p : list(g, "packages")) if (p.get("fullday_pkg_id").getAsString().equals(pid)) pkg = p;
                if (pkg == null) return o("responseCode", "101", "responseDesc", "Full-day package " + pid + " not found", "jobId", null);
                int drivers = Math.max(1, (int) num(b, "noDrivers", num(b, "noDriver", 1)));
                double each = num(pkg, "customer_fee", 0);
                JsonArray opts = new JsonArray();
                for (String x : String.valueOf(str(b, "extraIds", "extraId", "options")).split("\\s*,\\s*"))
                    for (JsonObject op : list(pkg, "options")) if (str(op, "id").equals(x)) { each += num(op, "customer_fee", 0); opts.add(o("jobOption", x)); }
                String pay = Objects.requireNonNullElse(str(b, "paymentType"), str(u, "fullDayPayment"));
                String err = charge(u, pay, each * drivers);
                if (err != null) return o("responseCode", "101", "responseDesc", err, "jobId", null);
                JsonObject v = vehicle(str(b, "vehicleType", "vehicle"));
                JsonObject point = o("seq", 1);
                for (String k : POINT_KEYS) if (b.has(k)) point.add(k, b.get(k));
                if (b.has("pickupRemark")) point.add("remark", b.get("pickupRemark"));
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < drivers; i++) {
                    JsonObject j = newJob(u, b, v, pay, null);
                    for (String k : new String[]{"normalPrice", "netPrice"}) j.addProperty(k, each);
                    j.addProperty("jobDesc", "Full day " + str(pkg, "package_name_en") + " - " + str(b, "addressName"));
                    j.addProperty("deliveryType", "fullday");
                    j.addProperty("feeDesc", str(pkg, "package_name_en"));
                    j.add("locationList", new JsonArray());
                    j.getAsJsonArray("locationList").add(point);
                    j.add("fullDayInfo", o("pkgId", pkg.get("fullday_pkg_id"), "vehicleType", str(v, "id"), "durationHours", pkg.get("duration"), "options", opts));
                    if (pay.equals("prepaid")) walletAdd(u, -each, "APPROVE_JOB", "Job payment", "ชำระค่างาน", null, str(j, "jobId"));
                    setJobStatus(j, 4, null);
                    ids.add(str(j, "jobId"));
                }
                return o("responseCode", "200", "responseDesc", "Created " + ids.size() + " full-day job(s)", "jobId", String.join(",", ids));
            }
        }
        if (s.length == 2 && s[0].equals("promotion")) {
            JsonObject p = S.getAsJsonObject("promotion").deepCopy();
            p.addProperty("respCode", s[1].equals("android") ? "200" : "100");
            return p;
        }
        if (s.length == 3 && r.key.startsWith("order/init/")) {
            u = byId(s[2]);
            List<JsonObject> jobs = u == null ? List.of() : jobsOf(u);
            Collections.reverse(jobs);
            Set<String> rem = new LinkedHashSet<>(), ph = new LinkedHashSet<>(), frem = new LinkedHashSet<>(), fph = new LinkedHashSet<>();
            for (JsonObject j : jobs) {
                boolean fd = j.has("fullDayInfo");
                if (str(j, "remark") != null && !str(j, "remark").isBlank()) (fd ? frem : rem).add(str(j, "remark"));
                if (str(j, "confirmPhone") != null) (fd ? fph : ph).add(str(j, "confirmPhone"));
            }
            return o("remarks", rem, "confirmPhones", ph, "fullDayRemarks", frem, "fullDayConfirmPhones", fph);
        }
        if (s.length == 3 && r.key.startsWith("user/setting/")) {
            u = byId(s[2]);
            if (u == null) return o("responseCode", "100", "responseDesc", "User " + s[2] + " not found");
            JsonObject out = u.getAsJsonObject("settings") == null ? new JsonObject() : u.getAsJsonObject("settings").deepCopy();
            out.addProperty("responseCode", "200");
            out.addProperty("responseDesc", "Success");
            return out;
        }
        if (s.length == 3 && r.key.startsWith("v2/news/")) {
            JsonObject n = find(S, "news", "id", URLDecoder.decode(s[2], UTF8));
            u = caller(r);
            if (n == null) return o("responseCode", 100, "responseDesc", o("en", "News not found", "th", "ไม่พบข่าว"), "result", null);
            JsonObject v = news(n, u);
            if (u != null && !arr(u, "seenNews").contains(n.get("id"))) arr(u, "seenNews").add(n.get("id"));
            return o("responseCode", 200, "responseDesc", o("en", "Success", "th", "สำเร็จ"), "result", v);
        }
        if (s.length == 4 && r.key.startsWith("v2/get_near_drivers/")) {
            double lat = Double.parseDouble(s[2]), lng = Double.parseDouble(s[3]);
            JsonArray out = new JsonArray();
            for (JsonObject d : list(S, "drivers"))
                if (km(lat, lng, num(d, "lat", 0), num(d, "lng", 0)) <= 10 && (r.q.get("vehicle_type") == null || r.q.get("vehicle_type").isEmpty() || r.q.get("vehicle_type").equals(str(d, "vehicleType"))))
                    out.add(o("valteroId", d.get("valteroId"), "latitude", d.get("lat"), "longitude", d.get("lng"), "vehicleType", d.get("vehicleType")));
            return out;
        }
        if (s.length == 4 && r.key.startsWith("fullday/v1/packages/")) {
            JsonArray out = new JsonArray();
            for (JsonObject g : list(S, "fullDayPackages")) {
                JsonObject c = g.deepCopy();
                JsonArray pk = new JsonArray();
                for (JsonObject p : list(g, "packages")) if (s[3].equals(str(p, "user_group_id"))) pk.add(p);
                c.add("packages", pk);
                if (!pk.isEmpty()) out.add(c);
            }
            return out;
        }
        if (s.length == 5 && r.key.startsWith("payment/customer/card/") && s[4].equals("delete")) {
            JsonObject c = find(u, "cards", "id", URLDecoder.decode(s[3], UTF8));
            if (c == null) return o("code", 100, "desc", "Card not found");
            arr(u, "cards").remove(c);
            if (str(c, "id").equals(str(u, "defaultCard"))) u.add("defaultCard", list(u, "cards").isEmpty() ? JsonNull.INSTANCE : list(u, "cards").get(0).get("id"));
            return o("code", 200, "desc", "Card " + str(c, "number") + " deleted");
        }
        return null;
    }

    static Object test(String what, Map<String, String> q) throws IOException {
        switch (what) {
            case "job": {
                JsonObject j = find(S, "jobs", "jobId", q.get("jobId"));
                if (j == null) return null;
                setJobStatus(j, Integer.parseInt(q.get("status")), q.get("valteroId"));
                return j;
            }
            case "pay": return invoicePaid(q.get("invoiceId"), "promptpay") ? find(S, "invoices", "invoiceId", q.get("invoiceId")) : null;
            case "otp": {
                JsonObject u = byName(q.get("userName"));
                return u == null || !u.has("otp") ? null : u.get("otp");
            }
            case "state": return q.containsKey("key") ? S.get(q.get("key")) : S;
            case "reset": reset(); return o("reset", true);
        }
        return null;
    }

    // ---- Firebase Realtime Database (REST: <path>.json; GET, PUT, PATCH, POST, DELETE)

    static List<String> segs(String path) throws UnsupportedEncodingException {
        List<String> l = new ArrayList<>();
        for (String p : path.replaceFirst("\\.json$", "").split("/")) if (!p.isEmpty()) l.add(URLDecoder.decode(p, UTF8));
        return l;
    }

    static JsonElement dbGet(List<String> p) {
        JsonElement e = DB;
        // Only objects are walked, so a path that runs into an array reads as null; Firebase
        // stores arrays as objects keyed "0", "1" and so on, and a path such as list/0 reads that
        // element.
        for (String k : p) e = e instanceof JsonObject jo && jo.has(k) ? jo.get(k) : JsonNull.INSTANCE;
        return e;
    }

    static void dbSet(List<String> p, JsonElement v) {
        if (p.isEmpty()) { DB = v instanceof JsonObject jo ? jo : new JsonObject(); return; }
        JsonObject e = DB;
        for (String k : p.subList(0, p.size() - 1)) {
            if (!(e.get(k) instanceof JsonObject)) e.add(k, new JsonObject());
            e = e.getAsJsonObject(k);
        }
        // Removing a last child leaves its parent as an empty object, and a PUT of {} stores {};
        // in Firebase a node with no children does not exist, so both read as null there.
        if (v == null || v.isJsonNull()) e.remove(p.get(p.size() - 1)); else e.add(p.get(p.size() - 1), v);
    }

    /** Writes a value under the database root the app reads for user u (demo users read valtero_dev). */
    static void dbPut(JsonObject u, String path, Object v) throws IOException {
        String root = u != null && str(u, "userName").startsWith("skdemo_") ? "valtero_dev" : str(S, "firebaseRoot");
        dbSet(segs(root + "/" + path), v instanceof JsonElement e ? e : G.toJsonTree(v));
    }

    static Object db(String m, String path, byte[] in) throws IOException {
        List<String> p = segs(path);
        JsonElement v = in.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
        switch (m) {
            case "GET": return dbGet(p);
            case "PUT": dbSet(p, v); break;
            // Each top-level key of the body replaces that child whole, and a key holding '/'
            // becomes one literal key; the Firebase REST API reads such a key as a path and
            // updates that deeper location.
            case "PATCH": for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) { p.add(e.getKey()); dbSet(p, e.getValue()); p.remove(p.size() - 1); } break;
            case "POST": {
                // These keys differ in length and alphabet from Firebase's 20-character push ids.
                String k = "-" + Long.toString(System.currentTimeMillis(), 36) + code(8, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
                p.add(k); dbSet(p, v); p.remove(p.size() - 1);
                written(p);
                return o("name", k);
            }
            case "DELETE": dbSet(p, null); v = JsonNull.INSTANCE; break;
            default: return null;
        }
        written(p);
        // PATCH answers with the whole node after the update, where the Firebase REST API answers
        // with just the data written.
        return m.equals("PATCH") ? dbGet(p) : v;
    }

    /** The server side of writes the driver app and the payment gateway make: job status and invoice payment results. */
    static void written(List<String> p) throws IOException {
        if (p.size() < 3) return;
        String id = p.get(2);
        if (p.get(1).equals("Job")) {
            JsonObject j = find(S, "jobs", "jobId", id);
            JsonElement st = dbGet(List.of(p.get(0), "Job", id, "Status"));
            if (j != null && st.isJsonPrimitive()) setJobStatus(j, st.getAsInt(), null);
        } else if (p.get(1).equals("Invoice") && dbGet(p.subList(0, 3)) instanceof JsonObject r && "success".equals(str(r, "status"))) {
            invoicePaid(id, "promptpay");
        }
    }

    // ---- Firebase Storage (REST: .../o/<url-encoded name>; PUT or POST stores, GET and HEAD read, DELETE removes)

    static Object storage(String m, String path, Map<String, String> q, byte[] in, HttpExchange x) throws IOException {
        int i = path.indexOf("/o/");
        String name = q.containsKey("name") ? q.get("name") : i < 0 ? null : URLDecoder.decode(path.substring(i + 3), UTF8);
        if (name == null) return null;
        switch (m) {
            case "PUT": case "POST":
                FILES.put(name, in);
                TYPES.put(name, Objects.requireNonNullElse(x.getRequestHeaders().getFirst("Content-Type"), "application/octet-stream"));
                return o("name", name, "size", in.length, "contentType", TYPES.get(name));
            case "DELETE": return FILES.remove(name) == null ? null : o("name", name);
            // GET sends the stored bytes whatever the query, while Firebase Storage's REST API
            // answers a GET without alt=media with the object's metadata as JSON.
            default:
                if (!FILES.containsKey(name)) return null;
                x.getResponseHeaders().set("Content-Type", TYPES.get(name));
                if (m.equals("HEAD")) x.getResponseHeaders().set("Content-Length", String.valueOf(FILES.get(name).length));
                return FILES.get(name);
        }
    }

    // ---- jobs, invoices and tiers

    static String today() { return java.time.LocalDate.now().toString(); }

    static String now() { return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '); }

    static void setJobStatus(JsonObject j, int st, String valteroId) throws IOException {
        JsonObject u = byId(str(j, "userId")), d = null;
        if (st >= 5 && str(j, "valteroId") == null) {
            d = find(S, "drivers", "valteroId", valteroId != null ? valteroId : str(j, "fixedValteroID"));
            for (JsonObject e : list(S, "drivers"))
                if (d == null && !arr(u, "blockedDrivers").contains(e.get("valteroId")) && Objects.equals(str(e, "vehicleType"), str(j, "vehicle"))) d = e;
            if (d != null) {
                String id = str(d, "valteroId");
                for (String[] k : new String[][]{{"valteroId", "valteroId"}, {"valteroPhone", "phone"}, {"valteroRating", "rating"}, {"valteroPromptpay", "promptpay"}, {"driverPlateNo", "plateNo"}})
                    j.add(k[0], d.get(k[1]));
                j.addProperty("valteroName", str(d, "firstName") + " " + str(d, "lastName"));
                j.addProperty("valteroImageUrl", "https://storage.courier.example/o/" + str(S, "firebaseRoot") + "%2Fvaltero_image%2F" + id + ".jpg");
                j.addProperty("trackingUrl", "https://www.delivery.example/tracking/" + str(j, "jobId"));
                dbPut(u, "tracking/" + id, o("lat", d.get("lat"), "lng", d.get("lng")));
            }
        }
        JsonObject t = S.getAsJsonObject("jobStatus").getAsJsonObject(String.valueOf(st));
        j.addProperty("jobStatus", st);
        j.addProperty("jobStatusEn", t == null ? "Status " + st : str(t, "en"));
        j.addProperty("jobStatusTh", t == null ? "สถานะ " + st : str(t, "th"));
        dbPut(u, "Job/" + str(j, "jobId") + "/Status", st);
    }

    /** Marks an invoice paid, credits a wallet top-up, and posts the result where the app waits for it (Invoice/{id}). */
    static boolean invoicePaid(String id, String channel) throws IOException {
        JsonObject inv = find(S, "invoices", "invoiceId", id);
        if (inv == null || isPaid(inv)) return false;
        JsonObject u = byId(str(inv, "userId"));
        double amount = invoiceSum(inv, "sumNetAmount"), free = num(inv, "freeCredit", 0);
        inv.addProperty("invoiceStatus", 2);
        inv.addProperty("paymentSucDate", today());
        inv.addProperty("paymentChannel", channel);
        if ("wallet".equals(str(inv, "kind"))) {
            walletAdd(u, amount, "USER_TOPUP", "Top up", "เติมเงิน", id, null);
            if (free > 0) u.addProperty("freeCredit", num(u, "freeCredit", 0) + free);
            u.addProperty("lastTopup", System.currentTimeMillis());
        }
        dbPut(u, "Invoice/" + id, o("status", "success", "amount", amount, "freeCredit", free, "balance", num(u, "wallet", 0), "message", "Paid invoice " + id));
        return true;
    }

    static void walletAdd(JsonObject u, double amount, String code, String en, String th, String refId, String jobId) {
        u.addProperty("wallet", num(u, "wallet", 0) + amount);
        arr(u, "walletLog").add(o("refID", refId, "jobID", jobId, "amount", amount, "date", System.currentTimeMillis(), "action", o("en", en, "th", th, "code", code)));
    }

    static final String[] POINT_KEYS = "addressName address lat lng contactName contactPhone floorNo roomNo remark pickupType type cashFee".split(" ");

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static double km(JsonObject a, JsonObject b) { return km(num(a, "lat", 0), num(a, "lng", 0), num(b, "lat", 0), num(b, "lng", 0)); }

    static JsonObject nearest(double lat, double lng) {
        JsonObject best = null;
        for (JsonObject p : list(S, "places")) if (best == null || km(lat, lng, num(p, "lat", 0), num(p, "lng", 0)) < km(lat, lng, num(best, "lat", 0), num(best, "lng", 0))) best = p;
        return best;
    }

    /** A place as the map search reads it: title "name, address", position, distance in metres. */
    static JsonObject place(JsonObject p, double km) {
        return o("title", str(p, "name") + ", " + str(p, "address"), "address", o("label", str(p, "address")), "position", o("lat", p.get("lat"), "lng", p.get("lng")), "distance", Math.round(km * 1000));
    }

    /** The points of an order (locationList as an array or a JSON string), lat/lng under their usual names, numbered from 1. */
    static JsonArray locations(JsonObject b) {
        JsonElement e = b.get("locationList");
        if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        JsonArray out = new JsonArray();
        if (e instanceof JsonArray a) for (JsonElement x : a) {
            JsonObject l = x.getAsJsonObject().deepCopy();
            if (!l.has("lat")) l.addProperty("lat", num(l, "latitude", 0));
            if (!l.has("lng")) l.addProperty("lng", num(l, l.has("lon") ? "lon" : "longitude", 0));
            l.addProperty("seq", out.size() + 1);
            out.add(l);
        }
        return out;
    }

    static List<String> options(JsonObject b) {
        List<String> l = new ArrayList<>();
        for (String x : String.valueOf(str(b, "option", "options")).split(",")) if (!x.isBlank() && !x.trim().equals("null")) l.add(x.trim());
        return l;
    }

    static JsonObject vehicle(String id) {
        JsonObject v = find(S, "vehicles", "id", id);
        return v != null ? v : list(S, "vehicles").get(0);
    }

    /** Price of an order: distance along the points (haversine; back to the start for a round trip) times the vehicle rate, plus option fees, less promo code and free credit. */
    static JsonObject quote(JsonObject u, JsonObject b) {
        JsonArray locs = locations(b);
        if (locs.size() < 2) return res(101, "Please choose a pickup point and at least one drop-off point");
        List<String> opts = options(b);
        double d = 0;
        for (int i = 1; i < locs.size(); i++) d += km(locs.get(i - 1).getAsJsonObject(), locs.get(i).getAsJsonObject());
        if (opts.contains("3") || opts.contains("4")) d += km(locs.get(locs.size() - 1).getAsJsonObject(), locs.get(0).getAsJsonObject());
        d = Math.round(d * 10) / 10.0;
        JsonObject v = vehicle(str(b, "vehicleType", "vehicle", "vehicle_type"));
        double price = num(v, "baseFare", 0) + num(v, "perKm", 0) * d;
        String group = str(u, "userGroup"), dt = str(b, "deliveryType", "deliveryTypeId");
        Map<String, JsonObject> fees = new LinkedHashMap<>();
        for (JsonObject t : list(v, "deliveryType")) if (dt == null || dt.equals(str(t, "id")))
            for (JsonObject po : list(t, "priceOption")) if (opts.contains(str(po, "jobOptionId")) && (group.equals(str(po, "userGroupId")) || !fees.containsKey(str(po, "jobOptionId")) && "DEFAULT".equals(str(po, "userGroupId"))))
                fees.put(str(po, "jobOptionId"), po);
        List<String> feeDesc = new ArrayList<>();
        for (JsonObject po : fees.values()) { price += num(po, "fee", 0); feeDesc.add(str(po, "descEng") + " " + (int) num(po, "fee", 0)); }
        price = Math.ceil(price);
        String pc = str(b, "promoCode"), code = null, en = null, th = null;
        double disc = 0;
        if (pc != null && !pc.isBlank()) {
            JsonObject p = find(S, "promoCodes", "code", pc.trim());
            if (p == null || today().compareTo(str(p, "expires")) > 0) { en = "Promo code " + pc + " is not valid"; th = "โค้ดส่วนลด " + pc + " ไม่ถูกต้อง"; }
            else if (price < num(p, "minPrice", 0)) { en = "Promo code " + pc + " needs a price of at least " + (int) num(p, "minPrice", 0) + " THB"; th = "โค้ดส่วนลด " + pc + " ใช้ได้กับราคาตั้งแต่ " + (int) num(p, "minPrice", 0) + " บาท"; }
            else {
                disc = "percent".equals(str(p, "type")) ? Math.min(Math.floor(price * num(p, "value", 0) / 100), num(p, "max", price)) : Math.min(num(p, "value", 0), price);
                code = str(p, "code"); en = str(p, "descEn"); th = str(p, "descTh");
            }
        }
        double free = Math.max(0, Math.min(num(u, "freeCredit", 0), price - disc));
        return res(200, "Success", "promoCode", code, "normalPrice", price, "discount", disc, "freeCredit", free, "netPrice", price - disc - free, "distance", d,
                "promoCodeDescTh", th, "promoCodeDescEn", en, "feeDesc", String.join(", ", feeDesc));
    }

    static double usedCredit(JsonObject u) {
        double used = 0;
        for (JsonObject inv : list(S, "invoices")) if (str(u, "userId").equals(str(inv, "userId")) && num(inv, "invoiceStatus", 0) == 0 && !"wallet".equals(str(inv, "kind"))) used += invoiceSum(inv, "sumNetAmount");
        for (JsonObject j : jobsOf(u)) if ("invoice".equals(str(j, "paymentType")) && num(j, "jobStatus", 0) != 0) used += num(j, "netPrice", 0);
        return used;
    }

    /** Takes payment for a new job; null when accepted, else why not. Card payments are refused (payment stand-in). */
    static String charge(JsonObject u, String pay, double amount) {
        switch (pay) {
            case "prepaid": return num(u, "wallet", 0) >= amount ? null : "Your wallet balance (" + num(u, "wallet", 0) + " THB) is lower than the price (" + amount + " THB)";
            case "creditcard": case "linepay": return "The card payment was refused";
            case "invoice":
                if (!bool(u, "invoiceEnabled")) return "Invoice payment is not enabled for this account";
                return usedCredit(u) + amount > num(u, "creditLimit", 0) ? "This job would exceed your credit limit of " + num(u, "creditLimit", 0) + " THB" : null;
            default: return null;
        }
    }

    static JsonObject newJob(JsonObject u, JsonObject b, JsonObject v, String pay, JsonObject q) {
        String id = String.valueOf(Math.max(nextId(S, "jobs", "jobId"), 100001)), date = Objects.requireNonNullElse(str(b, "jobDate"), today());
        String start = Objects.requireNonNullElse(str(b, "startTime"), date.contains("T") ? date.split("T")[1].substring(0, 5) : "now");
        List<String> opts = options(b);
        JsonObject j = o("jobId", id, "userId", u.get("userId"), "jobStatus", 1, "deliveryType", Objects.requireNonNullElse(str(b, "deliveryType", "deliveryTypeId"), "1"),
                "vehicle", v.get("id"), "vehicleLang", o("th", v.get("nameTh"), "en", v.get("nameEn")),
                "option", String.join(", ", opts), "jobType", Objects.requireNonNullElse(str(b, "jobType"), "1"), "jobDate", date.split("[T ]")[0],
                "jobTime", Objects.requireNonNullElse(str(b, "jobTime"), date.contains("T") ? date.split("T")[1] : now().substring(11, 16)),
                "startTime", start, "finishTime", Objects.requireNonNullElse(str(b, "finishTime"), ""),
                "createdDateTime", now(), "dateSrc", start.equals("now") ? now() : date.split("[T ]")[0] + " " + start + ":00", "remark", str(b, "remark"), "confirmPhone", Objects.requireNonNullElse(str(b, "confirmPhone"), str(u, "phoneNo")),
                "paymentType", pay, "raiting", 0, "raitingComment", "", "ratingComment", "", "otherFee", 0, "discount", 0, "freeCredit", 0, "fix", false,
                "slips", new JsonArray(), "feeDesc", q == null ? "" : str(q, "feeDesc"), "haveReturn", opts.contains("3") || opts.contains("4"), "driverPlateNo", "");
        for (JsonElement f : arr(u, "favoriteDrivers"))
            if (bool(u, "fixDriver") && !j.has("fixedValteroID") && str(v, "id").equals(str(find(S, "drivers", "valteroId", f.getAsString()), "vehicleType"))) { j.add("fixedValteroID", f); j.addProperty("fix", true); }
        arr(S, "jobs").add(j);
        return j;
    }

    static JsonObject detail(JsonObject j) {
        JsonObject d = j.deepCopy();
        for (String k : new String[]{"driverPlateNo", "jobDate", "dateSrc", "createdDateTime", "startTime", "finishTime", "jobTime", "deliveryType"}) if (str(d, k) == null) d.addProperty(k, "");
        return d;
    }

    static Object jobAction(String key, JsonObject u, JsonObject j, JsonObject b) throws IOException {
        int st = (int) num(j, "jobStatus", 0);
        String id = str(j, "jobId");
        switch (key) {
            case "cancel_created_job":
                if (st == 0) return res(100, "Job " + id + " is already cancelled");
                if (st > 4) return res(100, "A driver has accepted job " + id + ", it can no longer be cancelled");
                if ("prepaid".equals(str(j, "paymentType"))) walletAdd(u, num(j, "netPrice", 0), "UPDATE_JOB", "Refund for cancelled job", "คืนเงินงานที่ยกเลิก", null, id);
                u.addProperty("freeCredit", num(u, "freeCredit", 0) + num(j, "freeCredit", 0));
                setJobStatus(j, 0, null);
                return res(200, "Job " + id + " cancelled");
            case "v3/job/postpone": case "v3/job/cancel-fixed":
                if (st < 1 || st > 4) return o("responseCode", "100", "responseDesc", "Job " + id + " is no longer waiting for a driver", "data", detail(j));
                if (key.equals("v3/job/postpone")) j.addProperty("createdDateTime", now());
                else { j.addProperty("fix", false); j.remove("fixedValteroID"); }
                setJobStatus(j, 4, null);
                return o("responseCode", "200", "responseDesc", key.equals("v3/job/postpone") ? "Job " + id + " was posted again" : "Any driver can now take job " + id, "data", detail(j));
            case "job_rating": {
                int rating = (int) num(b, "rating", 0);
                if (st < 9) return res(100, "Job " + id + " is not completed yet");
                if (num(j, "raiting", 0) > 0) return res(100, "Job " + id + " is already rated");
                if (rating < 1 || rating > 5) return res(100, "Rating must be 1 to 5");
                j.addProperty("raiting", rating);
                j.addProperty("raitingComment", Objects.requireNonNullElse(str(b, "ratingComment"), ""));
                j.addProperty("ratingComment", str(j, "raitingComment"));
                JsonObject d = find(S, "drivers", "valteroId", str(j, "valteroId"));
                if (d != null) {
                    double n = num(d, "ratingCount", 0);
                    d.addProperty("rating", Math.round((num(d, "rating", 0) * n + rating) / (n + 1) * 100) / 100.0);
                    d.addProperty("ratingCount", n + 1);
                }
                boolean known = d != null && (arr(u, "favoriteDrivers").contains(d.get("valteroId")) || arr(u, "blockedDrivers").contains(d.get("valteroId")));
                return res(known ? 201 : 200, "Thank you for rating job " + id);
            }
            case "slip/upload": {
                byte[] img;
                try { img = Base64.getDecoder().decode(String.valueOf(str(b, "imgBase64"))); } catch (IllegalArgumentException e) { return res(100, "The slip image is not valid base64"); }
                String name = "slip_" + id + "_" + (nextId(j, "slips", "n")) + ".jpg", path = "slips/" + id + "/" + name;
                FILES.put(path, img);
                TYPES.put(path, "image/jpeg");
                String url = "https://storage.courier.example/o/" + URLEncoder.encode(path, UTF8);
                arr(j, "slips").add(o("imageUrl", url, "fileName", name, "n", nextId(j, "slips", "n")));
                return res(200, "Slip uploaded", "imageUrl", url, "fileName", name);
            }
            case "slip/remove": {
                JsonObject sl = find(j, "slips", "fileName", str(b, "fileName"));
                if (sl == null) return res(100, "Slip " + str(b, "fileName") + " not found");
                arr(j, "slips").remove(sl);
                FILES.remove("slips/" + id + "/" + str(sl, "fileName"));
                return res(200, "Slip removed");
            }
            default: return detail(j);
        }
    }

    static JsonObject invoiceView(JsonObject inv) {
        JsonObject v = inv.deepCopy(), u = byId(str(inv, "userId"));
        double sum = 0;
        for (JsonObject i : list(inv, "items")) sum += num(i, "netAmount", 0) - num(i, "discount", 0);
        double vat = Math.round(sum * num(inv, "vat", 0)) / 100.0, net = sum + vat;
        boolean paid = isPaid(inv);
        v.add("listInvoiceDetail", v.remove("items"));
        v.addProperty("sumAmount", sum);
        v.addProperty("sumNetAmount", net);
        v.addProperty("sumNetAmountWHT", Math.round((net - sum * num(inv, "whtPercent", 0) / 100) * 100) / 100.0);
        v.addProperty("invoiceStatusEn", paid ? "Paid" : "Unpaid");
        v.addProperty("invoiceStatusTH", paid ? "ชำระแล้ว" : "ยังไม่ชำระ");
        if (!v.has("customerName")) v.addProperty("customerName", u == null ? "" : num(u, "userType", 2) == 1 ? str(u, "companyName") : str(u, "firstName") + " " + str(u, "lastName"));
        if (!v.has("customerAddress")) v.addProperty("customerAddress", Objects.requireNonNullElse(str(u, "companyAddress"), ""));
        if (!v.has("customerTaxId")) v.addProperty("customerTaxId", Objects.requireNonNullElse(str(u, "taxId"), ""));
        return v;
    }

    static double invoiceSum(JsonObject inv, String k) { return num(invoiceView(inv), k, 0); }

    /** Status 2 is paid, as PaymentDetailListItem reads it. */
    static boolean isPaid(JsonObject inv) { return num(inv, "invoiceStatus", 0) == 2; }

    /** A PNG standing in for the PromptPay QR: the invoice, reference and amount drawn as text. */
    static String qrImage(String id, String ref, double amount) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 240, 240);
        g.setColor(java.awt.Color.BLACK);
        g.drawRect(8, 8, 223, 223);
        g.drawString("PromptPay", 20, 40);
        g.drawString("Invoice " + id, 20, 90);
        g.drawString("Ref " + ref, 20, 130);
        g.drawString(amount + " THB", 20, 170);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    static JsonObject customer(JsonObject u) {
        return o("id", str(u, "solvilixCustomerId"), "email", str(u, "userName"), "description", str(u, "firstName") + " " + str(u, "lastName"),
                "default_card", str(u, "defaultCard"), "cards", o("data", arr(u, "cards")));
    }

    static JsonObject news(JsonObject n, JsonObject u) {
        JsonObject v = n.deepCopy();
        boolean seen = u != null && arr(u, "seenNews").contains(n.get("id"));
        v.addProperty("seen", seen);
        v.addProperty("isSeen", seen);
        return v;
    }

    static Object wallet(String key, JsonObject u, JsonObject b) throws IOException {
        List<JsonObject> log = list(u, "walletLog");
        Collections.reverse(log);
        JsonObject out = o("responseCode", "200", "responseDesc", "Success", "wallet", num(u, "wallet", 0), "freeCredit", num(u, "freeCredit", 0), "lastTopup", u.get("lastTopup"));
        switch (key) {
            case "wallet/info": {
                JsonArray data = new JsonArray();
                for (JsonObject e : log.subList(0, Math.min(5, log.size()))) data.add(o("date", e.get("date"), "amount", e.get("amount"), "action", e.get("action")));
                if (data.isEmpty()) out.addProperty("responseCode", "204");
                out.add("data", data);
                return out;
            }
            case "wallet/history": {
                long from = b.has("fromDate") ? java.time.LocalDate.parse(str(b, "fromDate")).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() : 0;
                long to = b.has("toDate") ? java.time.LocalDate.parse(str(b, "toDate")).plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() : Long.MAX_VALUE;
                List<JsonObject> hit = new ArrayList<>();
                for (JsonObject e : log) if (num(e, "date", 0) >= from && num(e, "date", 0) < to) hit.add(e);
                int limit = (int) num(b, "limit", 20), page = (int) num(b, "page", 0);
                JsonArray data = new JsonArray();
                for (int i = page * limit; i < Math.min(hit.size(), page * limit + limit); i++) data.add(hit.get(i));
                return o("responseCode", data.isEmpty() ? "204" : "200", "responseDesc", "Success", "data", data);
            }
            case "wallet/packages": {
                JsonArray pk = new JsonArray();
                boolean fresh = u.get("lastTopup") == null || u.get("lastTopup").isJsonNull();
                for (JsonObject p : list(S, "walletPackages")) if (num(p, "newUser", 0) == 0 || fresh) pk.add(p);
                out.add("packages", pk);
                return out;
            }
            case "wallet/packages/pay": {
                JsonObject p = find(S, "walletPackages", "token", str(b, "token"));
                if (p == null) return o("responseCode", "100", "responseDesc", "Package " + str(b, "token") + " not found");
                String id = String.valueOf(Math.max(nextId(S, "invoices", "invoiceId"), 900001));
                arr(S, "invoices").add(o("invoiceId", id, "userId", u.get("userId"), "kind", "wallet", "invoiceStatus", 0, "invoiceDate", today(), "paymentDueDate", today(),
                        "betweenDate", today().replace("-", "/") + "-" + today().replace("-", "/"), "vat", 0, "botCodePrefix", "W", "freeCredit", p.get("freeCredit"),
                        "items", List.of(o("invDetailId", 1, "description", "Wallet top-up " + str(p, "name"), "netAmount", p.get("price"), "discount", 0, "deliveryDate", today()))));
                return o("responseCode", "200", "responseDesc", id);
            }
            default: {
                String c = str(b, "code");
                if (c == null || c.isBlank()) return out;
                JsonObject w = find(S, "walletCodes", "code", c.trim());
                if (w == null || arr(w, "usedBy").contains(u.get("userId"))) return o("responseCode", "100", "responseDesc", "Code " + c + " is not valid or already used", "wallet", num(u, "wallet", 0));
                arr(w, "usedBy").add(u.get("userId"));
                walletAdd(u, num(w, "amount", 0), "USER_TOPUP", "Redeem code " + c, "แลกโค้ด " + c, c, null);
                u.addProperty("lastTopup", System.currentTimeMillis());
                out = o("responseCode", "200", "responseDesc", "Added " + num(w, "amount", 0) + " THB to your wallet", "wallet", num(u, "wallet", 0), "amount", num(w, "amount", 0),
                        "freeCredit", num(w, "freeCredit", 0), "lastTopup", u.get("lastTopup"));
                return out;
            }
        }
    }


    static List<JsonObject> jobsOf(JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject j : list(S, "jobs")) if (str(u, "userId").equals(str(j, "userId"))) l.add(j);
        return l;
    }

    static double spending(JsonObject u) {
        double t = num(u, "tierSpending", 0);
        for (JsonObject j : jobsOf(u)) if (num(j, "jobStatus", 0) >= 9) t += num(j, "netPrice", 0);
        return t;
    }

    static String tierOf(JsonObject u) {
        String t = "normal";
        double sp = spending(u);
        for (JsonObject e : list(S, "tiers")) if (sp >= num(e, "min", 0)) t = str(e, "name");
        return t;
    }
}
