// Stand-in for the app's backend (customer API under every base the app uses, chat API) and for
// Firebase Realtime Database and Storage over REST, on one HTTPS port. State lives in memory,
// seeded from data.json; every answer is computed from the request and that state.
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
    static final Gson G = new GsonBuilder().serializeNulls().create();
    static final Random RND = new Random();
    static final String UTF8 = "UTF-8";
    static String dataFile;
    static JsonObject S;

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
                    : api(new Req(key(path), key(path).split("/"), m, body(in), q, x.getRequestHeaders()));
            if (r instanceof String html) { out = html.getBytes(StandardCharsets.UTF_8); type = "text/html; charset=utf-8"; }
            else if (r == null) { status = 404; out = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8); }
            else out = G.toJson((JsonElement) r).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = G.toJson(res(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(m + " " + host + path + " -> " + status);
        x.getResponseHeaders().set("Content-Type", type);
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

    static int nextId(String k, String field) {
        int n = 0;
        for (JsonObject e : list(S, k)) n = Math.max(n, (int) num(e, field, 0));
        return n + 1;
    }

    static String code(int n, String chars) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(chars.charAt(RND.nextInt(chars.length())));
        return b.toString();
    }

    static String lang(Req r) { return "th".equals(str(r.b, "lang")) || "th".equals(r.q.get("lang")) ? "th" : "en"; }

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

    static Object api(Req r) throws Exception {
        JsonObject b = r.b, u;
        String[] s = r.seg;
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
                u = auth(r);
                if (u == null) return deny();
                if (bool(u, "blocked")) return res(103, "This account has been blocked, please contact customer service");
                if (!bool(u, "phoneVerified")) return res(102, "Please verify your phone number", "phoneNo", str(u, "phoneNo"), "userId", u.get("userId"));
                if (bool(u, "pdpaRequired")) return res(104, "Please accept the personal data policy", "userId", u.get("userId"));
                for (String k : new String[]{"oneSignalId", "fcmToken", "appVersion", "deviceModel"}) if (b.has(k)) u.add(k, b.get(k));
                return profile(u);
            }
            case "v2/signup_mobile": {
                String name = str(b, "userName"), phone = str(b, "phoneNo");
                if (name == null || str(b, "password") == null) return res(100, "Email and password are required");
                if (byName(name) != null) return res(100, "This email is already registered");
                if (byName(phone) != null) return res(100, "This phone number is already registered");
                int id = nextId("users", "userId");
                u = o("userId", id, "userName", name, "password", str(b, "password"), "firstName", str(b, "firstName"), "lastName", str(b, "lastName"),
                        "phoneNo", phone, "confirmPhone", phone, "userType", (int) num(b, "userType", 2), "userGroup", "DEFAULT", "userStatus", 1,
                        "referCode", "REF" + id, "pdpaQuestion2", (int) num(b, "pdpaQuestion2", 0), "phoneVerified", false, "wallet", 0, "freeCredit", 0,
                        "facebookId", str(b, "facebookId"), "facebookTokenId", str(b, "facebookTokenId"), "paymentType", "cash", "fullDayPayment", "cash");
                u.entrySet().removeIf(e -> e.getValue().isJsonNull());
                if (num(u, "userType", 2) == 1) {
                    for (String k : new String[]{"companyName", "taxId", "companyAddress"}) u.addProperty(k, str(b, k));
                    u.addProperty("companyId", nextId("users", "companyId"));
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
                if (phone != null && !phone.isBlank()) { u.addProperty("phoneNo", phone); u.addProperty("confirmPhone", phone); }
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
                u = auth(r);
                if (u == null) return res(100, "Current password is incorrect");
                if (str(b, "newPassword") == null || str(b, "newPassword").isEmpty()) return res(100, "New password is required");
                u.addProperty("password", str(b, "newPassword"));
                return res(200, "Password changed");
            }
            case "pdpa/customer": {
                u = caller(r);
                if (u == null) return res(100, "User not found");
                u.addProperty("pdpaQuestion2", (int) num(b, "question2", 0));
                u.addProperty("pdpaRequired", false);
                u.addProperty("showPdpa", false);
                return res(200, "Saved");
            }
            case "update_user": {
                u = auth(r);
                if (u == null) return deny();
                for (String k : new String[]{"firstName", "lastName", "phoneNo", "paymentType", "companyName", "taxId", "companyAddress", "solvilixCustomerId"})
                    if (b.has(k) && !(k.equals("solvilixCustomerId") && b.get(k).isJsonNull())) u.add(k, b.get(k));
                if (b.has("phoneNo")) u.add("confirmPhone", b.get("phoneNo"));
                return profile(u);
            }
        }
        return null;
    }

    static Object test(String what, Map<String, String> q) throws IOException {
        switch (what) {
            case "otp": {
                JsonObject u = byName(q.get("userName"));
                return u == null || !u.has("otp") ? null : u.get("otp");
            }
            case "state": return q.containsKey("key") ? S.get(q.get("key")) : S;
            case "reset": reset(); return o("reset", true);
        }
        return null;
    }

    // ---- jobs and tiers (used by the profile)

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
