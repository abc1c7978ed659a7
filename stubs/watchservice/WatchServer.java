// Stand-in for the watch service (the cloud API that commands GPS watches), which cannot be had here: a small HTTP
// server on this machine answering every path of net.GankService and net.UrlKit in the shape of the app's reply models.
package watchservice;

/*
 * Sessions: User/Login issues a token (a login from another device, another non-empty RegId, retires the user's earlier tokens). Every call but the account ones
 * made before a session (register, codes, password reset, login, version check, log upload, geocoding, files) needs
 * header Token: missing or unknown -> State 5 (not logged in), retired by logout/new login/cancel -> State 7 (expired).
 * User/CheckSso answers 0 for a live token of that UserId, else -1 (the code App.checkLogin acts on).
 * Other States: 0 ok, 1 failed, 6 no permission (not the admin), 100 bad request/empty list (alarms, share requests),
 * 1107 (CheckDevice: the watch has an admin, verification info needed; AddDevice: request sent to the admin),
 * 1803 command queued (watch offline), 3800 account exists, 3900 already bound, 5000 watch not bound to this account.
 * Chat items: SourceType 1 = from the watch, 2 = from the app; Type 1 = voice, 2 = text.
 * Data file format: see WatchStore.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import watchservice.WatchStore.Binding;
import watchservice.WatchStore.Watch;

public class WatchServer {
    interface Handler {
        Object run(Req r);
    }

    static final class Req {
        JsonObject b, user;
        int uid;
        String token;
        Map<String, String> q = new HashMap<>();
    }

    static final class Fail extends RuntimeException {
        final int state;

        Fail(int state, String message) {
            super(message);
            this.state = state;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final HttpServer http;
    private final WatchStore st;

    private WatchServer(int port, String json) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        st = new WatchStore(json, baseUrl());
        routes();
        http.createContext("/", this::serve);
        http.start();
    }

    public static WatchServer start(int port, String watchDataJson) {
        try {
            return new WatchServer(port, watchDataJson);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The verification code last sent to the account, or null. */
    public String lastCode(String account) {
        synchronized (st) {
            return st.sent.get(account);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String json = args.length > 1 ? new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8) : null;
        System.out.println("[watchservice] listening on " + start(port, json).baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/(api/)?", "");
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (st) {
            if (path.startsWith("files/") && st.files.get(path.substring(6)) != null) {
                out = st.files.get(path.substring(6));
                type = path.endsWith(".amr") ? "audio/amr" : "image/jpeg";
            } else {
                Handler h = routes.get(path);
                Object res;
                if (h == null) {
                    code = 404;
                    res = fail(100, "Unknown path " + path);
                } else {
                    try {
                        res = h.run(request(ex, path));
                    } catch (Fail f) {
                        res = fail(f.state, f.getMessage());
                    } catch (RuntimeException e) {
                        res = fail(100, "Bad request: " + e);
                    }
                }
                out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Req request(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement e = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body);
        if (!e.isJsonObject()) throw new Fail(100, "A JSON object is expected");
        r.b = e.getAsJsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) for (String kv : query.split("&")) {
            String[] p = kv.split("=", 2);
            r.q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        r.token = ex.getRequestHeaders().getFirst("Token");
        Integer uid = r.token == null ? null : st.tokens.get(r.token);
        if (uid != null) {
            r.uid = uid;
            r.user = st.users.get(uid);
        } else if (!open.contains(path)) {
            if (r.token != null && st.retired.contains(r.token)) throw new Fail(7, "Login expired, please log in again");
            throw new Fail(5, "Not logged in");
        }
        return r;
    }

    private void on(String path, boolean isOpen, Handler h) {
        routes.put(path, h);
        if (isOpen) open.add(path);
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject ok(String message) {
        return obj("State", 0, "Message", message);
    }

    /** Carries an empty Items list so that screens reading Items before State find a list. */
    static JsonObject fail(int state, String message) {
        return obj("State", state, "Message", message, "Items", new JsonArray());
    }

    static JsonObject state(JsonObject o, int state, String message) {
        o.addProperty("State", state);
        o.addProperty("Message", message);
        return o;
    }

    static String s(JsonObject o, String k, String d) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? d : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k, int d) {
        try {
            return o == null || !o.has(k) || o.get(k).isJsonNull() ? d : o.get(k).getAsInt();
        } catch (RuntimeException e) {
            return d;
        }
    }

    static double d(JsonObject o, String k) {
        try {
            return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String need(JsonObject o, String k) {
        String v = s(o, k, "").trim();
        if (v.isEmpty()) throw new Fail(1, k + " is required");
        return v;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Zero-pads "2024-5-1 ..." to "2024-05-01 ...". */
    static String nd(String t) {
        if (t == null) return "";
        String[] p = t.trim().split("-", 3);
        if (p.length < 3 || p[2].isEmpty()) return t.trim();
        String day = p[2].split("\\D", 2)[0];
        return p[0] + "-" + (p[1].length() < 2 ? "0" : "") + p[1] + "-" + (day.length() < 2 ? "0" : "") + p[2];
    }

    /** Start and end are dates or times; an end date takes in the whole day; empty means open. */
    static boolean inRange(String t, String start, String end) {
        t = nd(t);
        start = nd(start);
        end = nd(end);
        return (start.isEmpty() || t.compareTo(start) >= 0)
                && (end.isEmpty() || t.substring(0, Math.min(t.length(), end.length())).compareTo(end) <= 0);
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject latest(List<JsonObject> l, String timeKey) {
        JsonObject best = null;
        for (JsonObject o : l) if (best == null || nd(s(o, timeKey, "")).compareTo(nd(s(best, timeKey, ""))) >= 0) best = o;
        return best;
    }

    static List<JsonObject> ofType(Watch w, int typeId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(w.health)) if (i(o, "TypeId", -1) == typeId) l.add(o);
        return l;
    }

    static Set<Integer> ids(String csv) {
        Set<Integer> set = new HashSet<>();
        for (String p : (csv == null ? "" : csv).split("[,\\s]+")) if (!p.isEmpty()) set.add(Integer.parseInt(p));
        return set;
    }

    /** The watch a request names (DeviceId/DeviceID or Imei/SerialNumber), bound to the caller. */
    private Watch dev(Req r, JsonObject o) {
        Watch w = null;
        for (String k : new String[]{"DeviceId", "DeviceID"}) if (w == null && i(o, k, -1) > 0) w = st.watch(i(o, k, -1));
        for (String k : new String[]{"Imei", "SerialNumber", "IMEI"}) if (w == null && o.has(k)) w = st.watches.get(s(o, k, ""));
        if (w == null || st.binding(r.uid, w.id) == null) throw new Fail(5000, "This watch is not bound to your account");
        return w;
    }

    private Watch dev(Req r) {
        return dev(r, r.b);
    }

    private JsonObject model(Watch w) {
        return WatchStore.obj(WatchStore.obj(st.data, "Models"), String.valueOf(i(w.device, "Model", 0)));
    }

    private String nick(Watch w) {
        return s(w.profile, "Nickname", s(w.device, "Name", w.imei));
    }

    private static boolean online(Watch w) {
        int status = i(w.device, "Status", 0);
        return status == 1 || status == 2;
    }

    /** The watch as DeviceListModel.ItemsBean (also read as PersonTrackingModel.ItemsBean) for one user. */
    private JsonObject item(Watch w, int uid) {
        JsonObject o = w.device.deepCopy();
        o.addProperty("Id", w.id);
        o.addProperty("SerialNumber", w.imei);
        JsonObject p = latest(list(w.positions), "Time");
        if (p != null) {
            for (String[] k : new String[][]{{"Latitude", "Lat"}, {"Longitude", "Lng"}, {"OLat", "Lat"}, {"OLng", "Lng"},
                    {"PositionType", "PositionType"}, {"Speed", "Speed"}, {"Course", "Course"}, {"Battery", "Battery"},
                    {"DeviceUtcTime", "Time"}, {"LastCommunication", "Time"}})
                if (p.has(k[1])) o.add(k[0], p.get(k[1]));
        }
        o.addProperty("NickName", nick(w));
        if (!s(w.profile, "Sim", "").isEmpty()) o.addProperty("Sim", s(w.profile, "Sim", ""));
        if (!s(w.profile, "Avatar", "").isEmpty()) o.addProperty("Avatar", s(w.profile, "Avatar", ""));
        for (String k : new String[]{"Avatar", "DeviceParams"}) if (!o.has(k)) o.addProperty(k, "");
        if (!o.has("DeviceUtcTime")) o.addProperty("DeviceUtcTime", "");
        if (!o.has("HomeFx")) o.addProperty("HomeFx", "");
        if (!o.has("IsActivation")) o.addProperty("IsActivation", 1);
        if (!o.has("HealthConfig")) o.add("HealthConfig", new JsonObject());
        if (!o.has("FenceConfig")) o.add("FenceConfig", new JsonObject());
        if (!o.has("ThirdVideoList")) o.add("ThirdVideoList", new JsonArray());
        Binding b = st.binding(uid, w.id), a = st.admin(w.id);
        o.addProperty("UserGroupId", b == null ? 0 : b.id);
        o.addProperty("IsShared", b == null || !b.admin);
        o.addProperty("OriginalUserId", a == null ? 0 : a.userId);
        o.addProperty("WatchUserCount", st.members(w.id).size());
        int unread = 0;
        for (JsonObject m : w.chat) if (i(m, "SourceType", 0) == 1 && !m.get("IsRead").getAsBoolean()) unread++;
        o.addProperty("NewVoiceCount", unread);
        return o;
    }

    private List<JsonObject> alarms(int uid) {
        List<JsonObject> l = new ArrayList<>();
        Set<Integer> hidden = st.hiddenAlarms.getOrDefault(uid, Collections.emptySet());
        for (Watch w : st.devicesOf(uid)) {
            for (JsonObject a : list(w.alarms)) {
                if (hidden.contains(i(a, "ExceptionID", 0))) continue;
                JsonObject o = a.deepCopy();
                o.addProperty("DeviceID", w.id);
                o.addProperty("SerialNumber", w.imei);
                o.addProperty("DeviceName", s(w.device, "Name", ""));
                o.addProperty("ModelName", s(model(w), "ModelName", ""));
                o.addProperty("Nickname", nick(w));
                o.addProperty("Avatar", s(w.profile, "Avatar", s(w.device, "Avatar", "")));
                if (!o.has("OLat")) o.add("OLat", o.has("Lat") ? o.get("Lat") : GSON.toJsonTree(0));
                if (!o.has("OLng")) o.add("OLng", o.has("Lng") ? o.get("Lng") : GSON.toJsonTree(0));
                if (!o.has("CreateDate")) o.addProperty("CreateDate", s(o, "DeviceDate", ""));
                l.add(o);
            }
        }
        l.sort(Comparator.comparing((JsonObject o) -> nd(s(o, "DeviceDate", ""))).reversed());
        return l;
    }

    private List<JsonObject> requestsFor(int uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject q : st.requests) {
            Binding a = st.admin(i(q, "DeviceId", -1));
            if (a != null && a.userId == uid) l.add(0, q);
        }
        return l;
    }

    private int pending(int uid) {
        int n = 0;
        for (JsonObject q : requestsFor(uid)) if (i(q, "Status", 0) == 0) n++;
        return n;
    }

    /** The address a watch reported near this point (about 50 m), else the coordinates themselves. */
    private String address(double lat, double lng) {
        String best = null;
        double dist = 0.0005;
        for (Watch w : st.watches.values()) {
            List<JsonObject> l = list(w.positions);
            l.addAll(list(w.alarms));
            for (JsonObject p : l) {
                double dd = Math.max(Math.abs(d(p, "Lat") - lat), Math.abs(d(p, "Lng") - lng));
                if (!s(p, "Address", "").isEmpty() && dd <= dist) {
                    best = s(p, "Address", "");
                    dist = dd;
                }
            }
        }
        return best != null ? best : String.format(Locale.US, "%.6f, %.6f", lat, lng);
    }

    private JsonObject fence(Watch w, int fenceId) {
        for (JsonObject f : w.fences) if (i(f, "FenceId", -1) == fenceId) return f;
        throw new Fail(1, "Geofence not found");
    }

    /** The user's account on the video-call service (ThirdType "3"); the IM stand-in takes its token as the user's id there. */
    private static List<JsonObject> videoOf(int uid) {
        String id = "u" + uid;
        return Collections.singletonList(obj("Id", uid, "UserId", uid, "ThirdType", "3", "ThirdUserName", id, "ThirdUserPwd", id, "ThirdUserId", id));
    }

    /** Saves the Base64 "Avatar" of b (a URL stays as it is) as file name into to's Avatar; answers with its AvatarUrl. */
    private JsonObject savedAvatar(JsonObject b, String name, JsonObject to) {
        String avatar = s(b, "Avatar", "");
        if (!avatar.isEmpty() && !avatar.startsWith("http")) {
            String url = st.saveFile(name, avatar);
            if (url == null) throw new Fail(1, "Avatar is no Base64 image");
            to.addProperty("Avatar", url);
        }
        JsonObject o = ok("Saved");
        o.addProperty("AvatarUrl", s(to, "Avatar", ""));
        return o;
    }

    private JsonObject pushOf(int uid) {
        return st.push.computeIfAbsent(uid, k -> obj("IsPush", true, "Sound", true, "Shock", true, "AllDayPush", true,
                "StartTime", "08:00", "EndTime", "22:00", "LoginType", 0, "Id", k));
    }

    private List<JsonObject> chatOf(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (Watch w : st.devicesOf(r.uid)) l.addAll(w.chat);
        return l;
    }

    private JsonObject chat(Watch w, Req r, int type) {
        JsonObject m = obj("FileId", st.next(), "SourceType", 2, "Type", type, "Long", 0, "Event", 0, "Created", WatchStore.now(),
                "UserId", r.uid, "Avatar", s(r.user, "Avatar", ""), "SerialNumber", w.imei, "IsRead", true,
                "ChatType", i(r.b, "ChatType", 0));
        w.chat.add(m);
        return m;
    }

    private JsonObject register(Req r) {
        String account = need(r.b, "LoginName"), password = need(r.b, "Password");
        if (st.user(account) != null) throw new Fail(3800, "This account is already registered");
        if (!st.useCode(account, s(r.b, "SMSCode", "").trim(), 1)) throw new Fail(1, "Wrong verification code");
        return st.addUser(account, s(r.b, "Username", account), password);
    }

    private JsonObject reset(Req r) {
        String account = need(r.b, "LoginName");
        JsonObject u = st.user(account);
        if (u == null) throw new Fail(1, "This account does not exist");
        String password = s(r.b, "NewPass", s(r.b, "Password", "")).trim();
        if (password.isEmpty()) throw new Fail(1, "NewPass is required");
        if (!st.useCode(account, s(r.b, "SMSCode", "").trim(), 3)) throw new Fail(1, "Wrong verification code");
        u.addProperty("Password", password);
        return ok("Password reset");
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length && !x[k].isEmpty() ? Integer.parseInt(x[k]) : 0, q = k < y.length && !y[k].isEmpty() ? Integer.parseInt(y[k]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private JsonObject steps(Watch w, String start, String end, int keyLen, String keyName, int from) {
        Map<String, double[]> sums = new TreeMap<>();
        for (JsonObject o : list(w.steps)) {
            String t = nd(s(o, "Time", ""));
            if (t.length() < from + keyLen || !inRange(t, start, end)) continue;
            double[] v = sums.computeIfAbsent(t.substring(from, from + keyLen), k -> new double[3]);
            v[0] += d(o, "Steps");
            v[1] += d(o, "Distance");
            v[2] += d(o, "Cariello");
        }
        double[] total = new double[3];
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            double[] v = e.getValue();
            items.add(obj(keyName, e.getKey(), "Steps", (int) v[0], "Distance", round(v[1]), "Cariello", round(v[2])));
            for (int k = 0; k < 3; k++) total[k] += v[k];
        }
        return obj("State", 0, "Step", String.valueOf((int) total[0]), "Distance", String.valueOf(round(total[1])),
                "Cariello", String.valueOf(round(total[2])), "Items", items);
    }

    private JsonObject healthInfo(Watch w) {
        JsonObject h = obj("State", 0, "DeviceId", w.id, "SerialNumber", w.imei);
        String last = "";
        String[][] kinds = {{"1", "Heartbeat", "HeartRate", "HealthHeartTime"}, {"2", "Shrink", "BloodMax", "HealthBloodTime"},
                {"2", "Diastolic", "BloodMin", "HealthBloodTime"}, {"3", "Temperature", "Temperature", "HealthTempTime"},
                {"6", "BloodSugar", "BloodOxygen", "BloodOxygenTime"}};
        for (String[] k : kinds) {
            JsonObject o = latest(ofType(w, Integer.parseInt(k[0])), "LastUpdate");
            if (o == null) continue;
            double v = d(o, k[1]);
            h.addProperty(k[2], k[2].equals("Temperature") ? (Number) round(v) : (Number) (int) Math.round(v));
            h.addProperty(k[3], s(o, "LastUpdate", ""));
            if (nd(s(o, "LastUpdate", "")).compareTo(last) > 0) last = nd(s(o, "LastUpdate", ""));
        }
        JsonObject step = latest(list(w.steps), "Time");
        if (step != null) {
            String day = nd(s(step, "Time", "")).substring(0, Math.min(10, nd(s(step, "Time", "")).length()));
            JsonObject sum = steps(w, day, day, 10, "Date", 0);
            h.addProperty("Step", Integer.parseInt(sum.get("Step").getAsString()));
            h.addProperty("Distance", Double.parseDouble(sum.get("Distance").getAsString()));
            h.addProperty("Energy", Double.parseDouble(sum.get("Cariello").getAsString()));
            if (nd(s(step, "Time", "")).compareTo(last) > 0) last = nd(s(step, "Time", ""));
        }
        JsonObject sl = latest(list(w.sleep), "EndTime");
        if (sl != null) {
            h.addProperty("SleepAll", round(d(sl, "TotalSec") / 3600));
            h.addProperty("DeepSleep", round(d(sl, "DeepSleepSec") / 3600));
            h.addProperty("LightSleep", round(d(sl, "LightSleepSec") / 3600));
            if (nd(s(sl, "EndTime", "")).compareTo(last) > 0) last = nd(s(sl, "EndTime", ""));
        }
        h.addProperty("LastUpdateTime", last);
        return h;
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // accounts
        on("User/SendCodeForEmail", true, r -> {
            String account = need(r.b, "LoginName");
            int type = i(r.b, "codeType", 1);
            if (type == 1 && st.user(account) != null) throw new Fail(3800, "This account is already registered");
            if (type != 1 && st.user(account) == null) throw new Fail(1, "This account does not exist");
            st.sendCode(account, type);
            return ok("Verification code sent");
        });
        on("User/Register", true, r -> {
            JsonObject u = st.publicUser(register(r));
            return obj("State", 0, "Message", "Registration successful", "User", u);
        });
        on("User/RegisterEmail", true, r -> {
            register(r);
            return ok("Registration successful");
        });
        on("User/ChangePasswordNeedSMSCode", true, this::reset);
        on("User/ChangePasswordNeedEmailCode", true, this::reset);
        on("User/Login", true, r -> {
            JsonObject u = st.user(s(r.b, "Name", "").trim());
            if (u == null || !s(u, "Password", "").equals(s(r.b, "Pass", ""))) throw new Fail(1, "Wrong account or password");
            int uid = i(u, "UserId", 0), logins = i(u, "Logins", 0);
            String token = st.issue(uid, s(r.b, "RegId", ""));
            u.addProperty("Logins", logins + 1);
            JsonObject item = st.publicUser(u);
            item.addProperty("Token", token);
            return obj("State", 0, "Message", "Login successful", "AccessToken", token, "IsFirstLogin", logins == 0,
                    "LoginType", 0, "Item", item, "ThirdVideoList", videoOf(uid));
        });
        on("User/CheckSso", true, r -> {
            Integer uid = r.token == null ? null : st.tokens.get(r.token);
            boolean live = uid != null && uid == i(r.b, "UserId", -1);
            return live ? ok("Session valid") : obj("State", -1, "Message", "Your account has signed in elsewhere or the session ended");
        });
        on("User/Logout", true, r -> {
            if (r.user != null) st.retire(r.uid);
            return ok("Logged out");
        });
        on("User/ChangePassword", false, r -> {
            if (!s(r.user, "Password", "").equals(s(r.b, "OldPass", ""))) throw new Fail(1, "Wrong old password");
            r.user.addProperty("Password", need(r.b, "NewPass"));
            return ok("Password changed");
        });
        on("User/CancelAccount", false, r -> {
            st.removeUser(r.uid);
            return ok("Account cancelled");
        });
        on("User/UserInfo", false, r -> obj("State", 0, "UserInfo", st.publicUser(r.user)));
        on("User/EditUserInfo", false, r -> {
            for (String k : new String[]{"Username", "CellPhone", "Email", "Gender", "Timezone"})
                if (r.b.has(k) && !r.b.get(k).isJsonNull()) r.user.addProperty(k, s(r.b, k, ""));
            return savedAvatar(r.b, "u" + r.uid, r.user);
        });
        on("Push/GetPushSetting", false, r -> obj("State", 0, "Item", pushOf(r.uid)));
        on("Push/SavePushSetting", false, r -> {
            JsonObject p = pushOf(r.uid);
            for (String k : new String[]{"IsPush", "Sound", "Shock", "AllDayPush", "StartTime", "EndTime"})
                if (r.b.has(k) && !r.b.get(k).isJsonNull()) p.add(k, r.b.get(k));
            return ok("Saved");
        });

        // watches
        on("Device/CheckDevice", false, r -> {
            Watch w = st.watches.get(need(r.b, "SerialNumber"));
            if (w == null) throw new Fail(1, "No watch with this IMEI");
            JsonObject o = obj("DeviceId", w.id, "DeviceType", i(w.device, "DeviceType", 0), "Model", i(w.device, "Model", 0),
                    "ModelName", s(model(w), "ModelName", ""), "SN", w.imei, "NeedPhone", false);
            if (st.binding(r.uid, w.id) != null) return state(o, 3900, "This watch is already bound to your account");
            if (st.admin(w.id) != null) return state(o, 1107, "This watch has an administrator: enter verification info for the request");
            return state(o, 0, "Watch found");
        });
        on("Device/AddDeviceAndUserGroup", false, r -> {
            Watch w = st.watch(i(r.b, "DeviceId", -1));
            if (w == null) throw new Fail(1, "No such watch");
            if (st.binding(r.uid, w.id) != null) throw new Fail(3900, "This watch is already bound to your account");
            String relation = s(r.b, "RelationName", ""), phone = s(r.b, "RelationPhone", "");
            if (st.admin(w.id) == null) {
                st.bind(r.uid, w.id, true, relation, phone);
                return ok("Watch added");
            }
            st.requests.removeIf(q -> i(q, "DeviceId", -1) == w.id && i(q, "UserId", -1) == r.uid && i(q, "Status", 0) == 0);
            st.requests.add(obj("RequestId", st.next(), "DeviceId", w.id, "UserId", r.uid, "UserName", s(r.user, "Username", ""),
                    "Status", 0, "Created", WatchStore.now(), "Info", s(r.b, "Info", ""), "Nickname", nick(w),
                    "Avatar", s(r.user, "Avatar", ""), "TypeId", 1, "RelationName", relation, "RelationPhone", phone));
            return obj("State", 1107, "Message", "Request sent to the watch's administrator");
        });
        on("Device/PersonDeviceList", false, r -> {
            List<JsonObject> items = new ArrayList<>();
            for (Watch w : st.devicesOf(r.uid)) items.add(item(w, r.uid));
            return obj("State", 0, "Message", "", "ExceptionCount", alarms(r.uid).size(), "MessageCount", pending(r.uid),
                    "ThirdVideo", videoOf(r.uid), "Items", items);
        });
        on("Device/PersonTracking", false, r -> obj("State", 0, "Message", "", "ExceptionCount", alarms(r.uid).size(),
                "MessageCount", pending(r.uid), "Items", Collections.singletonList(item(dev(r), r.uid))));
        on("Device/HealthInfo", false, r -> healthInfo(dev(r)));
        on("Trunk/ActivationTrunk", false, r -> {
            Watch w = dev(r);
            if (i(w.device, "IsActivation", 1) == 1) throw new Fail(1, "Already activated");
            w.device.addProperty("IsActivation", 1);
            w.device.addProperty("ActiveDate", WatchStore.now());
            return ok("Activated");
        });
        on("Person/GetPersonProfile", false, r -> {
            Watch w = dev(r);
            JsonObject p = w.profile.deepCopy();
            p.addProperty("DeviceID", w.id);
            p.addProperty("Nickname", nick(w));
            if (!p.has("Sim")) p.addProperty("Sim", s(w.device, "Sim", ""));
            if (!p.has("Avatar")) p.addProperty("Avatar", s(w.device, "Avatar", ""));
            return obj("State", 0, "Item", p);
        });
        on("Person/SavePersonProfile", false, r -> {
            JsonObject item = WatchStore.obj(r.b, "Item");
            Watch w = dev(r, item);
            for (String k : item.keySet())
                if (!k.equals("DeviceID") && !k.equals("UserId") && !k.equals("Avatar") && !item.get(k).isJsonNull()) w.profile.add(k, item.get(k));
            return savedAvatar(item, "d" + w.id, w.profile);
        });

        // sharing
        on("AuthShare/ShareList", false, r -> {
            Watch w = dev(r);
            List<JsonObject> items = new ArrayList<>();
            for (Binding b : st.members(w.id)) {
                JsonObject u = st.users.get(b.userId);
                items.add(obj("UserId", b.userId, "Username", s(u, "Username", ""), "LoginName", s(u, "LoginName", ""),
                        "Avatar", s(u, "Avatar", ""), "Phone", s(u, "CellPhone", ""), "DeviceId", w.id, "SerialNumber", w.imei,
                        "Nickname", nick(w), "DeviceName", s(w.device, "Name", ""), "RelationName", b.relation,
                        "RelationPhone", b.phone, "UserGroupId", b.id, "GroupName", "", "IsAdmin", b.admin, "IsDefault", b.admin, "IsSos", false));
            }
            return obj("State", 0, "Message", "", "Items", items);
        });
        on("AuthShare/RequestList", false, r -> {
            List<JsonObject> items = requestsFor(r.uid);
            return obj("State", items.isEmpty() ? 100 : 0, "Items", items, "LogItems", new JsonArray());
        });
        on("AuthShare/Process", false, r -> {
            int id = i(r.b, "RequestId", -1), type = i(r.b, "TypeId", 0);
            for (JsonObject q : requestsFor(r.uid)) {
                if (i(q, "RequestId", -2) != id) continue;
                if (type == 3) st.requests.remove(q);
                else if (type == 1 || type == 2) {
                    int did = i(q, "DeviceId", -1), uid = i(q, "UserId", -1);
                    if (type == 1 && st.binding(uid, did) == null && st.users.containsKey(uid))
                        st.bind(uid, did, false, s(q, "RelationName", ""), s(q, "RelationPhone", ""));
                    q.addProperty("Status", type);
                } else throw new Fail(1, "TypeId must be 1, 2 or 3");
                return ok(type == 1 ? "Agreed" : type == 2 ? "Refused" : "Removed");
            }
            throw new Fail(1, "No such request for your watches");
        });
        on("AuthShare/DelMessage", false, r -> {
            Set<Integer> set = ids(s(r.b, "Ids", ""));
            if (set.isEmpty()) throw new Fail(1, "Ids is required");
            if (i(r.b, "TypeId", 0) == 1) st.hiddenAlarms.computeIfAbsent(r.uid, k -> new HashSet<>()).addAll(set);
            else if (i(r.b, "TypeId", 0) == 2) {
                List<JsonObject> mine = requestsFor(r.uid);
                st.requests.removeIf(q -> mine.contains(q) && set.contains(i(q, "RequestId", 0)));
            }
            else throw new Fail(1, "TypeId must be 1 (alarms) or 2 (requests)");
            return ok("Deleted");
        });
        on("AuthShare/RemoveShare", false, r -> {
            Watch w = dev(r);
            int target = i(r.b, "UserId", -1);
            Binding b = st.binding(target, w.id), mine = st.binding(r.uid, w.id);
            for (Binding x : st.members(w.id)) if (b == null && target <= 0 && x.id == i(r.b, "UserGroupId", -1)) b = x;
            if (b == null) throw new Fail(1, "This user is not a member of the watch");
            if (b != mine && !mine.admin) throw new Fail(6, "Only the administrator can remove members");
            if (b == mine && mine.admin) st.unbindAll(w.id);
            else st.bindings.remove(b);
            return ok("Removed");
        });
        on("AuthShare/UpdateRelationName", false, r -> {
            Watch w = dev(r);
            Binding b = st.binding(i(r.b, "UserId", -1), w.id);
            if (b == null) throw new Fail(1, "This user is not a member of the watch");
            if (b.userId != r.uid && !st.binding(r.uid, w.id).admin) throw new Fail(6, "Only the administrator can rename members");
            b.relation = need(r.b, "RelationName");
            return ok("Saved");
        });
        on("User/ChangeMasterUser", false, r -> {
            Watch w = dev(r);
            Binding mine = st.binding(r.uid, w.id), to = st.binding(i(r.b, "NewUserId", -1), w.id);
            if (!mine.admin) throw new Fail(6, "Only the administrator can hand over the watch");
            if (to == null) throw new Fail(1, "This user is not a member of the watch");
            mine.admin = false;
            to.admin = true;
            return ok("Administrator changed");
        });

        // commands
        on("Command/CommandList", false, r -> {
            Watch w = dev(r);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : list(WatchStore.arr(model(w), "Commands"))) {
                JsonObject o = c.deepCopy();
                o.addProperty("CmdValue", w.cmd.getOrDefault(s(c, "Code", ""), s(c, "CmdValue", "")));
                items.add(o);
            }
            return obj("State", 0, "Items", items);
        });
        on("Command/SendCommand", false, r -> {
            Watch w = dev(r);
            w.cmd.put(need(r.b, "CmdCode"), s(r.b, "Params", ""));
            return online(w) ? ok("Command sent") : obj("State", 1803, "Message", "The watch is offline: the command is queued");
        });
        on("DataList/LanguageZoneList", false, r -> obj("State", 0, "Message", "",
                "LanguageItems", WatchStore.arr(st.data, "LanguageItems"), "ZoneItems", WatchStore.arr(st.data, "ZoneItems")));

        // location and geofences
        on("Location/Address", false, r -> obj("State", 0, "Address", address(d(r.b, "Lat"), d(r.b, "Lng"))));
        // Answers in the reply shape of the Google Geocoding API's reverse lookup (latlng query,
        // status, results[].formatted_address), but the address comes only from positions and
        // alarms held here within 0.0005 degrees of the point, else the coordinates themselves as
        // text, so any point that parses gets status OK; Google looks the point up in its own map
        // data and answers ZERO_RESULTS when it finds nothing, and a key parameter, if sent, is
        // not read here.
        on("json", true, r -> {
            String[] p = r.q.getOrDefault("latlng", "").split(",");
            try {
                String a = address(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()));
                return obj("status", "OK", "results", Collections.singletonList(obj("formatted_address", a)));
            } catch (RuntimeException e) {
                return obj("status", "INVALID_REQUEST", "results", new JsonArray());
            }
        });
        on("Location/History", false, r -> {
            Watch w = dev(r);
            List<JsonObject> items = new ArrayList<>();
            int max = i(r.b, "SelectCount", 0), n = 0;
            List<JsonObject> all = list(w.positions);
            all.sort(Comparator.comparing((JsonObject o) -> nd(s(o, "Time", ""))));
            for (JsonObject p : all) {
                int type = i(p, "PositionType", 1);
                n++;
                if (!inRange(s(p, "Time", ""), s(r.b, "StartTime", ""), s(r.b, "EndTime", ""))) continue;
                if (type == 2 && i(r.b, "ShowLbs", 0) != 1 || type == 3 && i(r.b, "ShowWifi", 0) != 1) continue;
                JsonObject o = p.deepCopy();
                o.addProperty("DataType", type);
                o.addProperty("LocationId", n);
                items.add(o);
                if (max > 0 && items.size() >= max) break;
            }
            JsonObject last = items.isEmpty() ? new JsonObject() : items.get(items.size() - 1);
            return obj("State", 0, "ItemsCount", items.size(), "LastDeviceUtcDate", s(last, "Time", ""),
                    "LastLocationId", i(last, "LocationId", 0), "Items", items);
        });
        on("Geofence/GeofenceList", false, r -> obj("State", 0, "Items", dev(r).fences));
        on("Geofence/CreateGeofence", false, r -> {
            JsonObject f = WatchStore.obj(r.b, "Item").deepCopy();
            Watch w = dev(r, f);
            int max = i(WatchStore.obj(item(w, r.uid), "FenceConfig"), "Maximum", 0);
            if (max > 0 && w.fences.size() >= max) throw new Fail(1, "This watch has the most geofences it can keep");
            f.addProperty("FenceId", st.next());
            f.addProperty("DeviceId", w.id);
            w.fences.add(f);
            JsonObject o = ok("Geofence created");
            o.addProperty("FenceId", f.get("FenceId").getAsInt());
            return o;
        });
        on("Geofence/EditGeofence", false, r -> {
            JsonObject f = WatchStore.obj(r.b, "Item").deepCopy();
            Watch w = dev(r, f);
            JsonObject old = fence(w, i(f, "FenceId", -1));
            f.addProperty("DeviceId", w.id);
            w.fences.set(w.fences.indexOf(old), f);
            return ok("Geofence saved");
        });
        on("Geofence/DeleteGeofence", false, r -> {
            Watch w = dev(r);
            w.fences.remove(fence(w, i(r.b, "FenceId", -1)));
            return ok("Geofence deleted");
        });
        on("Geofence/ChangeFenceStatus", false, r -> {
            Watch w = dev(r);
            fence(w, i(r.b, "FenceId", -1)).addProperty("InUse", r.b.has("InUse") && r.b.get("InUse").getAsBoolean());
            return ok("Saved");
        });

        // chat and photos
        on("Files/VoiceFileListByTime", false, r -> {
            Watch w = dev(r);
            int type = i(r.b, "FileType", 0), page = Math.max(1, i(r.b, "pageNo", 1)), size = Math.max(1, i(r.b, "pageCount", 10));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : w.chat)
                if ((type <= 0 || i(m, "Type", 0) == type) && inRange(s(m, "Created", ""), s(r.b, "Start", ""), s(r.b, "End", ""))) l.add(m);
            l.sort(Comparator.comparing((JsonObject m) -> nd(s(m, "Created", ""))).thenComparing(m -> i(m, "FileId", 0)));
            int to = Math.max(0, l.size() - (page - 1) * size);
            return obj("State", 0, "Items", l.subList(Math.max(0, to - size), to));
        });
        on("Files/ChatTextUpload", false, r -> {
            chat(dev(r), r, 2).addProperty("Content", need(r.b, "Content"));
            return ok("Sent");
        });
        on("Files/VoiceUpload", false, r -> {
            Watch w = dev(r);
            byte[] voice = WatchStore.decode(need(r.b, "Command"));
            if (voice == null) throw new Fail(1, "Command must hold the Base64 audio");
            JsonObject m = chat(w, r, 1);
            String name = "v" + m.get("FileId").getAsInt() + ".amr";
            st.files.put(name, voice);
            m.addProperty("Long", i(r.b, "Long", 0));
            m.addProperty("IdentityID", s(r.b, "IdentityID", ""));
            m.addProperty("FileName", name);
            m.addProperty("FileUrl", st.base + "files/" + name);
            return ok("Sent");
        });
        on("Files/UpdateFileForRead", false, r -> {
            for (JsonObject m : chatOf(r))
                if (i(m, "FileId", -1) == i(r.b, "FileId", -2)) {
                    m.addProperty("IsRead", true);
                    return ok("Read");
                }
            throw new Fail(1, "No such message");
        });
        on("Files/DeleteFileByIds", false, r -> {
            Set<Integer> set = ids(s(r.b, "FileIds", ""));
            if (set.isEmpty()) throw new Fail(1, "FileIds is required");
            for (Watch w : st.devicesOf(r.uid)) {
                w.chat.removeIf(m -> set.contains(i(m, "FileId", 0)));
                w.photos.removeIf(m -> set.contains(i(m, "FileId", 0)));
            }
            return ok("Deleted");
        });
        on("Files/DelFileAllByImei", false, r -> {
            Watch w = dev(r);
            String until = s(r.b, "DelTime", "");
            w.chat.removeIf(m -> inRange(s(m, "Created", ""), "", until));
            return ok("Chat cleared");
        });
        on("Files/GetPicture", false, r -> {
            Watch w = dev(r);
            String before = nd(s(r.b, "MinDate", ""));
            TreeMap<String, List<JsonObject>> days = new TreeMap<>(Collections.reverseOrder());
            for (JsonObject p : w.photos) {
                String day = nd(s(p, "Created", "")).split(" ")[0];
                if (before.isEmpty() || day.compareTo(before) < 0) days.computeIfAbsent(day, k -> new ArrayList<>()).add(p);
            }
            List<JsonObject> groups = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : days.entrySet()) {
                if (i(r.b, "DayPerPage", 0) > 0 && groups.size() >= i(r.b, "DayPerPage", 0)) break;
                groups.add(obj("Date", e.getKey(), "Items", e.getValue()));
            }
            return obj("State", 0, "FileUrl", st.base + "files/", "Items", groups);
        });

        // health
        on("Health/GetHealthByType", false, r -> {
            Watch w = dev(r);
            int type = i(r.b, "TypeId", -1);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : ofType(w, type)) if (inRange(s(o, "LastUpdate", ""), s(r.b, "Start", ""), s(r.b, "End", ""))) items.add(o);
            // Newest first: the health screens walk the list from last to first to draw it in time order.
            items.sort(Comparator.comparing((JsonObject o) -> nd(s(o, "LastUpdate", ""))).reversed());
            JsonObject o = obj("State", 0, "Items", items);
            JsonObject last = items.isEmpty() ? null : items.get(0);
            if (last != null && type == 1) o.addProperty("HeartRate", String.valueOf(i(last, "Heartbeat", 0)));
            if (last != null && type == 2) o.addProperty("Blood", i(last, "Shrink", 0) + "/" + i(last, "Diastolic", 0));
            return o;
        });
        on("Health/GetHealth", false, r -> {
            Watch w = dev(r);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : list(w.sleep))
                if (inRange(s(o, "EndTime", ""), s(r.b, "StartTime", ""), s(r.b, "EndTime", ""))) {
                    JsonObject c = o.deepCopy();
                    c.addProperty("Imei", w.imei);
                    if (!c.has("LastUpdated")) c.addProperty("LastUpdated", s(o, "EndTime", ""));
                    items.add(c);
                }
            return obj("State", 0, "Message", "", "SleepItems", items);
        });
        on("Health/GetStepsForHour", false, r -> {
            String day = nd(need(r.b, "Date")).split(" ")[0];
            return steps(dev(r), day, day, 2, "Hour", 11);
        });
        on("Health/GetStepsForDay", false, r -> steps(dev(r), s(r.b, "StartDate", ""), s(r.b, "EndDate", ""), 10, "Date", 0));
        String[] limits = {"MaxBlood", "MinBlood", "MaxBloodTwo", "MinBloodTwo", "MaxHeartRate", "MinHeartRate"};
        on("Health/GetHealthInfoConfig", false, r -> {
            Watch w = dev(r);
            JsonObject o = obj("State", 0, "Message", "", "DeviceId", w.id);
            for (String k : limits) o.addProperty(k, i(w.cfg, k, 0));
            return o;
        });
        on("Health/SetHealthInfoConfig", false, r -> {
            Watch w = dev(r);
            for (String k : limits) if (r.b.has(k)) w.cfg.addProperty(k, i(r.b, k, 0));
            JsonObject o = obj("State", 0, "Message", "Saved", "DeviceId", w.id);
            for (String k : limits) o.addProperty(k, i(w.cfg, k, 0));
            return o;
        });

        // messages and app
        on("ExceptionMessage/ExcdeptionListWhitoutCode", false, r -> {
            List<JsonObject> all = alarms(r.uid);
            int page = Math.max(1, i(r.b, "PageNo", 1)), size = Math.max(1, i(r.b, "PageCount", 20));
            List<JsonObject> items = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
            return obj("State", items.isEmpty() ? 100 : 0, "Total", all.size(), "Page", page, "Items", items);
        });
        on("AppInfo/CheckVersion", true, r -> {
            JsonObject app = WatchStore.obj(st.data, "App");
            boolean newer = !s(app, "VersionNo", "").isEmpty() && compareVersions(s(app, "VersionNo", ""), s(r.b, "VersionNo", "0")) > 0;
            return obj("State", 0, "HasNewVersion", newer, "DownloadUrl", newer ? s(app, "DownloadUrl", "") : "");
        });
        on("AppRemoteLog/Upload", true, r -> {
            System.out.println("[watchservice] app log " + s(r.b, "Type", "") + ": " + s(r.b, "Msg", ""));
            return ok("Logged");
        });
    }
}
