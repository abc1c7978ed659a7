// Stand-in for the watch service (the cloud API that commands GPS watches), which cannot be had here: the in-memory
// state of WatchServer. It keeps what the app sends; what only a watch would produce comes from a watch-data file.
package watchservice;

/*
 * Watch-data file (JSON; every key optional, an absent list is empty; times "yyyy-MM-dd HH:mm:ss"):
 * {
 *   "App": {"VersionNo": "2.0.0", "DownloadUrl": "..."},          AppInfo/CheckVersion (newer than the app's -> HasNewVersion)
 *   "LanguageItems": [{"Name", "LValue"}], "ZoneItems": [{"OffsetTime", "TimeZoneName"}],      DataList/LanguageZoneList
 *   "Models": {"<Model>": {"ModelName", "Commands": [{"Name", "Code", "SMSType", "SMSContent", "CmdValue"}]}},
 *   "Watches": {"<IMEI>": {
 *     "Device":    watch's own DeviceListModel.ItemsBean fields: Name, Model, DeviceType, Status (1, 2 = online), Battery,
 *                  Signal, Satellite, Sim, Functions, HomeFx, WechatType, IsNetCall, IsActivation (default 1), Avatar,
 *                  HealthConfig {...}, FenceConfig {...}, ...; "Id" (optional, else 1, 2, ... in file order)
 *     "Profile":   DeviceInformationModel fields (Nickname, Gender, Birthday, Height, ...), the wearer as first stored
 *     "Positions": [{"Time", "Lat", "Lng", "PositionType" (1 GPS, 2 LBS, 3 WIFI, 4 BLE), "Speed", "Course", "Battery",
 *                    "IsStop", "StopTime", "StopTimeStr", "Address"}]       latest one = the watch's position
 *     "Health":    [{"TypeId", "LastUpdate", value}]: TypeId 1 heart rate "Heartbeat", 2 blood pressure "Shrink" and
 *                  "Diastolic", 3 temperature "Temperature", 6 blood oxygen "BloodSugar" (SpO2 %, the field the app reads)
 *     "Steps":     [{"Time" (one record an hour), "Steps", "Distance", "Cariello"}]
 *     "Sleep":     [{"StartTime", "EndTime", "TotalSec", "DeepSleepSec", "LightSleepSec", "Wake", "Roll"}]
 *     "Alarms":    [{"ExceptionName", "Message", "DeviceDate", "Lat", "Lng", "Address", "NotificationType"}]
 *     "Photos":    [{"FileName", "Created", "Base64" (optional image bytes, served under files/<FileName>)}]
 *     "Chat":      [{"Type" (1 voice, 2 text), "Created", "Content", "Long" (seconds), "FileName", "Base64", "IsRead"}]
 *   }}
 * }
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class WatchStore {
    static final class Watch {
        int id;
        String imei;
        JsonObject device, profile, cfg = new JsonObject();
        JsonArray positions, health, steps, sleep, alarms;
        final List<JsonObject> fences = new ArrayList<>(), chat = new ArrayList<>(), photos = new ArrayList<>();
        final Map<String, String> cmd = new HashMap<>();
    }

    static final class Binding {
        int id, userId, deviceId;
        boolean admin;
        String relation, phone;
    }

    final String base;
    final JsonObject data;
    final Map<String, Watch> watches = new LinkedHashMap<>();
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Set<String> retired = new HashSet<>();
    final Map<Integer, String> devices = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, String> sent = new HashMap<>();
    final List<Binding> bindings = new ArrayList<>();
    final List<JsonObject> requests = new ArrayList<>();
    final Map<Integer, Set<Integer>> hiddenAlarms = new HashMap<>();
    final Map<Integer, JsonObject> push = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000, userSeq = 0;

    WatchStore(String json, String base) {
        this.base = base;
        JsonElement e = json == null || json.trim().isEmpty() ? null : new JsonParser().parse(json);
        data = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        JsonObject all = obj(data, "Watches");
        int n = 0;
        for (String imei : all.keySet()) {
            JsonObject src = all.getAsJsonObject(imei);
            Watch w = new Watch();
            w.imei = imei;
            w.device = obj(src, "Device").deepCopy();
            w.id = w.device.has("Id") ? w.device.get("Id").getAsInt() : ++n;
            w.profile = obj(src, "Profile").deepCopy();
            w.positions = arr(src, "Positions");
            w.health = arr(src, "Health");
            w.steps = arr(src, "Steps");
            w.sleep = arr(src, "Sleep");
            w.alarms = arr(src, "Alarms");
            for (JsonElement a : w.alarms) a.getAsJsonObject().addProperty("ExceptionID", next());
            for (JsonElement p : arr(src, "Photos")) w.photos.add(file(w, p.getAsJsonObject().deepCopy(), "jpg"));
            for (JsonElement c : arr(src, "Chat")) {
                JsonObject m = file(w, c.getAsJsonObject().deepCopy(), "amr");
                m.addProperty("SourceType", 1);
                if (!m.has("IsRead")) m.addProperty("IsRead", false);
                if (m.has("FileName")) m.addProperty("FileUrl", base + "files/" + m.get("FileName").getAsString());
                w.chat.add(m);
            }
            watches.put(imei, w);
        }
    }

    private JsonObject file(Watch w, JsonObject m, String ext) {
        m.addProperty("FileId", next());
        m.addProperty("SerialNumber", w.imei);
        if (m.has("Base64")) {
            if (!m.has("FileName")) m.addProperty("FileName", "f" + m.get("FileId").getAsInt() + "." + ext);
            files.put(m.get("FileName").getAsString(), decode(m.remove("Base64").getAsString()));
        }
        return m;
    }

    static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    static byte[] decode(String b64) {
        try {
            return Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    int next() {
        return ++seq;
    }

    /** Keeps an uploaded Base64 picture and returns its URL, or null when it is no Base64. */
    String saveFile(String prefix, String b64) {
        byte[] bytes = decode(b64);
        if (bytes == null) return null;
        String name = prefix + "-" + Integer.toHexString(b64.hashCode()) + ".jpg";
        files.put(name, bytes);
        return base + "files/" + name;
    }

    Watch watch(int id) {
        for (Watch w : watches.values()) if (w.id == id) return w;
        return null;
    }

    JsonObject user(String loginName) {
        for (JsonObject u : users.values()) if (u.get("LoginName").getAsString().equalsIgnoreCase(loginName)) return u;
        return null;
    }

    JsonObject addUser(String account, String name, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("UserId", ++userSeq);
        u.addProperty("Username", name);
        u.addProperty("LoginName", account);
        u.addProperty("Email", account.contains("@") ? account : "");
        u.addProperty("CellPhone", account.contains("@") ? "" : account);
        u.addProperty("Gender", "");
        u.addProperty("Avatar", "");
        u.addProperty("Timezone", "");
        u.addProperty("CodeUrl", "");
        u.addProperty("ThirdID", "");
        u.addProperty("ThirdType", -1);
        u.addProperty("Password", password);
        u.addProperty("Logins", 0);
        users.put(userSeq, u);
        return u;
    }

    /** The user as the app's UserInfoModel: no password, DeviceCount counted. */
    JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("Password");
        o.remove("Logins");
        o.addProperty("DeviceCount", devicesOf(u.get("UserId").getAsInt()).size());
        return o;
    }

    void sendCode(String account, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account.toLowerCase(), new String[]{code, String.valueOf(type)});
        sent.put(account, code);
        System.out.println("[watchservice] code for " + account + ": " + code);
    }

    /** True, and the code is used up, when it is the one last sent to the account for this purpose. */
    boolean useCode(String account, String code, int type) {
        String[] c = codes.get(account.toLowerCase());
        if (c == null || !c[0].equals(code) || !c[1].equals(String.valueOf(type))) return false;
        codes.remove(account.toLowerCase());
        return true;
    }

    /** Single sign-on: a login from another device (another non-empty RegId) retires the user's earlier tokens;
     *  the same device getting its first push id is not another device. */
    String issue(int uid, String regId) {
        String before = devices.put(uid, regId);
        if (before != null && !before.isEmpty() && !before.equals(regId)) retire(uid);
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, uid);
        return t;
    }

    void retire(int uid) {
        tokens.entrySet().removeIf(en -> {
            if (en.getValue() != uid) return false;
            retired.add(en.getKey());
            return true;
        });
    }

    Binding binding(int uid, int did) {
        for (Binding b : bindings) if (b.userId == uid && b.deviceId == did) return b;
        return null;
    }

    Binding admin(int did) {
        for (Binding b : bindings) if (b.deviceId == did && b.admin) return b;
        return null;
    }

    List<Binding> members(int did) {
        List<Binding> l = new ArrayList<>();
        for (Binding b : bindings) if (b.deviceId == did) l.add(b.admin ? 0 : l.size(), b);
        return l;
    }

    List<Watch> devicesOf(int uid) {
        List<Watch> l = new ArrayList<>();
        for (Binding b : bindings) if (b.userId == uid && watch(b.deviceId) != null) l.add(watch(b.deviceId));
        return l;
    }

    Binding bind(int uid, int did, boolean admin, String relation, String phone) {
        Binding b = new Binding();
        b.id = next();
        b.userId = uid;
        b.deviceId = did;
        b.admin = admin;
        b.relation = relation;
        b.phone = phone;
        bindings.add(b);
        return b;
    }

    void unbindAll(int did) {
        bindings.removeIf(b -> b.deviceId == did);
        requests.removeIf(q -> q.get("DeviceId").getAsInt() == did);
    }

    void removeUser(int uid) {
        for (Binding b : new ArrayList<>(bindings)) {
            if (b.userId != uid) continue;
            if (b.admin) unbindAll(b.deviceId);
            else bindings.remove(b);
        }
        requests.removeIf(q -> q.get("UserId").getAsInt() == uid);
        retire(uid);
        users.remove(uid);
        push.remove(uid);
        hiddenAlarms.remove(uid);
    }
}
