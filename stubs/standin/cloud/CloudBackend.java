/*
 * Stand-in for the maker's cloud backend (a server that can't be had): a small HTTP server on
 * 127.0.0.1 that serves every endpoint app.cloud.CloudApi declares, doing the work on its own
 * in-memory state. It checks each request's sign against the shared app secret (or the device's
 * secret), logs devices in against the activation codes it was given, issues tokens with an
 * expiry, keeps subscriptions (none paid until granted by a test's own call), orders (a Google
 * purchase is verified as unpaid), logs, feedback, uploads and bindings, lists device models, AI
 * sounds and offline packs whose zip files it serves itself, and hands out the engine
 * configuration it was given. It starts the stand-in gRPC services (standin.grpc.GrpcServices),
 * gives their address as the interface_url of an engine added without one, and has them accept
 * only the tokens it issued.
 */
package standin.cloud;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.grpc.GrpcServices;

public class CloudBackend {
    public static final long DAY = 24L * 3600 * 1000;

    /** A device known to the backend. */
    public static class Device {
        public String deviceId, deviceSecret, type, address, model, channel;
        public Date activatedTime;
        public final List<Map<String, Object>> phones = new ArrayList<>();
    }

    private static class Sub {
        int status;
        long expiration;
        boolean forever;
        int remainingTime;
    }

    private static class Failure extends Exception {
        final int status;
        final String code;

        Failure(int status, String code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    private interface Route {
        Object handle(Map<String, String> p, HttpExchange ex) throws Exception;
    }

    private final Gson gson = new Gson();
    private final String appId, appSecret, iflyKey, iflyIv;
    private final HttpServer server;
    private final GrpcServices grpc;
    private final Map<String, Route> routes = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    private final Map<String, String> activationCodes = new HashMap<>();
    private final Map<String, Device> devicesByKey = new HashMap<>();
    private final Map<String, Device> devicesById = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Sub> subscriptions = new HashMap<>();
    private final List<Map<String, Object>> packages = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> logs = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<Integer, List<String>> models = new LinkedHashMap<>();
    private final List<Map<String, Object>> aiSounds = new ArrayList<>();
    private final Map<String, Map<String, Object>> offlinePacks = new HashMap<>();
    private final List<Map<String, Object>> engines = new ArrayList<>();
    private final List<Map<String, Object>> bindings = new ArrayList<>();
    private final Map<String, Map<String, Object>> rooms = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private final Map<String, Map<String, Object>> appVersions = new HashMap<>();
    private long tokenTtlMillis = 3600_000L;

    public CloudBackend(String appId, String appSecret, String iflyKey, String iflyIv) throws IOException {
        this.appId = appId;
        this.appSecret = appSecret;
        this.iflyKey = iflyKey;
        this.iflyIv = iflyIv;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        routes();
        server.start();
        grpc = new GrpcServices(this::isTokenValid);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        grpc.stop();
    }

    /** Whether the backend issued this token and it has not expired. */
    public synchronized boolean isTokenValid(String token) {
        Long expiry = tokens.get(token);
        return expiry != null && expiry >= System.currentTimeMillis();
    }

    // ===== state a test or the start harness gives =====

    public synchronized void addActivationCode(String code, String deviceType) {
        activationCodes.put(code, deviceType);
    }

    public synchronized void addDeviceModel(int deviceType, String model) {
        models.computeIfAbsent(deviceType, t -> new ArrayList<>()).add(model);
    }

    public synchronized void addPackage(int category, String id, String description, String price, String currency, int quantity) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("category", category);
        p.put("id", id);
        p.put("description", description);
        p.put("realPrice", price);
        p.put("suggestedPrice", price);
        p.put("currencyCode", currency);
        p.put("quantity", quantity);
        p.put("sku", id);
        p.put("iapProductId", id);
        packages.add(p);
    }

    public synchronized void addAiSound(String category, String name) {
        Map<String, Object> album = aiSounds.stream().filter(a -> category.equals(a.get("name"))).findFirst().orElse(null);
        if (album == null) {
            album = new LinkedHashMap<>();
            album.put("name", category);
            album.put("aiSoundList", new ArrayList<Map<String, Object>>());
            aiSounds.add(album);
        }
        String id = String.valueOf(ids.incrementAndGet());
        files.put("sound/" + id + ".mp3", name.getBytes(StandardCharsets.UTF_8));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("categoryId", category);
        item.put("id", id);
        item.put("name", name);
        item.put("soundPath", baseUrl() + "files/sound/" + id + ".mp3");
        ((List<Map<String, Object>>) album.get("aiSoundList")).add(item);
    }

    /**
     * An offline pack of a language (its TranslateLanguage2 name), laid out as the app unpacks
     * it: one top folder (the language) holding <part>/<part>_<language>.res for each part given
     * (iasr, itrans, itts, gtrans, sasr, stts).
     */
    public synchronized void addOfflinePack(String languageName, int version, String... parts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String part : parts) {
                zip.putNextEntry(new ZipEntry(languageName + "/" + part + "/" + part + "_" + languageName + ".res"));
                zip.write((part + ":" + languageName + ":" + version).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        String path = "packs/" + languageName + "_" + version + ".zip";
        files.put(path, bytes.toByteArray());
        Map<String, Object> pack = new LinkedHashMap<>();
        pack.put("id", (int) ids.incrementAndGet());
        pack.put("name", languageName);
        pack.put("languageCode", languageName);
        pack.put("version", version);
        pack.put("size", bytes.size());
        pack.put("url", baseUrl() + "files/" + path);
        pack.put("backupUrl", new String[]{baseUrl() + "files/" + path});
        pack.put("checksum", md5(bytes.toByteArray()));
        offlinePacks.put(languageName, pack);
    }

    /**
     * An engine the app may use. Its app id, secret and key are handed out encrypted with the
     * shared iFlytek key for the iFlytek engines (codes ending in IF), plain otherwise. A null
     * interfaceUrl gives the address of the stand-in gRPC services.
     */
    public synchronized void addEngine(String code, String interfaceUrl, String appId, String appSecret, String key) throws Exception {
        boolean ifly = code.endsWith("IF");
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("code", code);
        e.put("app_id", ifly ? encrypt(appId) : appId);
        e.put("app_secret", ifly ? encrypt(appSecret) : appSecret);
        e.put("key", ifly ? encrypt(key) : key);
        e.put("state", 1);
        e.put("interface_url", interfaceUrl == null ? grpc.target() : interfaceUrl);
        engines.add(e);
    }

    /**
     * Pays a subscription of a device: days from now, or forever when days is 0.
     */
    public synchronized void grantSubscription(String deviceId, int category, int days) {
        Sub s = new Sub();
        s.status = 1;
        s.forever = days == 0;
        s.expiration = System.currentTimeMillis() + days * DAY;
        subscriptions.put(deviceId + "/" + category, s);
    }

    /**
     * The newest version of an app package, which /app/version/update hands out, and its apk,
     * served under files/apk/.
     */
    public synchronized void setAppVersion(String packageName, int versionCode, String versionName, String description,
                                           boolean forceUpdate, byte[] apk) {
        String path = "apk/" + packageName + "-" + versionName + ".apk";
        files.put(path, apk);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("b", apk.length);
        info.put("c", description);
        info.put("f", md5(apk));
        info.put("g", forceUpdate);
        info.put("h", baseUrl() + "files/" + path);
        info.put("i", versionName);
        info.put("j", versionCode);
        appVersions.put(packageName, info);
    }

    public synchronized void setTokenTtlMillis(long ttl) {
        tokenTtlMillis = ttl;
    }

    /**
     * How many requests reached a route ("POST /cloud-device/device/login", say).
     */
    public synchronized int hits(String route) {
        return hits.getOrDefault(route, 0);
    }

    public synchronized Device device(String deviceType, String address) {
        return devicesByKey.get(deviceType + "/" + address);
    }

    public synchronized List<Map<String, Object>> logs(String kind) {
        return new ArrayList<>(logs.getOrDefault(kind, new ArrayList<>()));
    }

    public synchronized List<Map<String, Object>> orders() {
        return new ArrayList<>(orders);
    }

    // ===== HTTP =====

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object result;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] data;
                synchronized (this) {
                    if ("PUT".equals(ex.getRequestMethod()) || "POST".equals(ex.getRequestMethod())) {
                        checkAuthorization(ex);
                        files.put(path.substring(7), read(ex.getRequestBody()));
                        data = new byte[0];
                    } else {
                        data = files.get(path.substring(7));
                    }
                }
                if (data == null) throw new Failure(404, "NOT_FOUND", path);
                send(ex, 200, "application/octet-stream", data);
                return;
            }
            Route route = routes.get(ex.getRequestMethod() + " " + path);
            if (route == null) throw new Failure(404, "NOT_FOUND", path);
            Map<String, String> params = params(ex);
            synchronized (this) {
                hits.merge(ex.getRequestMethod() + " " + path, 1, Integer::sum);
                result = route.handle(params, ex);
            }
        } catch (Failure f) {
            status = f.status;
            Map<String, String> err = new LinkedHashMap<>();
            err.put("errCode", f.code);
            err.put("errMsg", f.getMessage());
            result = err;
        } catch (Exception e) {
            status = 500;
            Map<String, String> err = new LinkedHashMap<>();
            err.put("errCode", "SERVER_ERROR");
            err.put("errMsg", String.valueOf(e));
            result = err;
        }
        send(ex, status, "application/json", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), p);
        } else if (body.length > 0) {
            p.put("_body", new String(body, StandardCharsets.UTF_8));
        }
        return p;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.merge(k, v, (a, b) -> a + "," + b);
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(iflyKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iflyIv.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    // ===== checks =====

    private void checkApp(Map<String, String> p) throws Failure {
        if (!appId.equals(p.get("appId")) || !md5(appId + p.get("salt") + appSecret).equals(p.get("sign"))) {
            throw new Failure(401, "INVALID_SIGN", "sign does not match the app");
        }
    }

    private Device checkDevice(Map<String, String> p) throws Failure {
        Device d = devicesById.get(p.get("deviceId"));
        if (d == null) throw new Failure(400, "INVALID_DEVICE", "unknown device");
        if (!md5(d.deviceId + p.get("salt") + d.deviceSecret).equals(p.get("sign"))) {
            throw new Failure(401, "INVALID_SIGN", "sign does not match the device");
        }
        return d;
    }

    private Device checkAuthorization(HttpExchange ex) throws Failure {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Long expiry = auth == null ? null : tokens.get(auth);
        if (expiry == null || expiry < System.currentTimeMillis()) throw new Failure(401, "AUTH_EXPIRED", "no valid token");
        return devicesById.get(auth.substring(0, auth.indexOf('.')));
    }

    private Map<String, Object> issueToken(Device d) {
        String token = d.deviceId + "." + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + tokenTtlMillis);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("accessToken", token);
        r.put("accessTtlMillis", tokenTtlMillis);
        return r;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ok", true);
        return r;
    }

    private void log(String kind, Map<String, String> p) {
        Map<String, Object> entry = new LinkedHashMap<>(p);
        entry.remove("sign");
        entry.remove("salt");
        logs.computeIfAbsent(kind, k -> new ArrayList<>()).add(entry);
    }

    private Map<String, Object> subscription(Device d, int category) {
        Sub s = subscriptions.get(d.deviceId + "/" + category);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("deviceId", d.deviceId);
        r.put("category", category);
        r.put("status", s == null ? 0 : s.status);
        r.put("forever", s != null && s.forever);
        r.put("remainingTime", s == null ? 0 : s.remainingTime);
        long left = s == null ? 0 : Math.max(0, (s.expiration - System.currentTimeMillis()) / DAY);
        r.put("leftDays", left);
        if (s != null && !s.forever) r.put("expirationDate", new Date(s.expiration));
        return r;
    }

    private Map<String, Object> loginResp(Device d) {
        Map<String, Object> r = new LinkedHashMap<>();
        Sub online = subscriptions.get(d.deviceId + "/0");
        r.put("deviceId", d.deviceId);
        r.put("deviceSecret", d.deviceSecret);
        r.put("channel", d.channel);
        r.put("activatedTime", d.activatedTime);
        r.put("onlineStatus", online == null ? 0 : online.status);
        r.put("onlineForever", online != null && online.forever);
        if (online != null && !online.forever) r.put("onlineExpirationDate", new Date(online.expiration));
        r.put("status", 1);
        r.put("showBasicServiceRecharge", true);
        r.put("errCode", "");
        r.put("errMsg", "");
        return r;
    }

    private List<Map<String, Object>> page(List<Map<String, Object>> all, String index, String size) {
        int i = Math.max(1, Integer.parseInt(index)), n = Math.max(1, Integer.parseInt(size));
        return all.subList(Math.min(all.size(), (i - 1) * n), Math.min(all.size(), i * n));
    }

    private Map<String, Object> room(Device d) {
        return rooms.computeIfAbsent(d.deviceId, id -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("appId", appId);
            r.put("roomNo", String.valueOf(100000 + ids.incrementAndGet()));
            r.put("userId", id);
            r.put("rtcToken", UUID.randomUUID().toString());
            r.put("rtmToken", UUID.randomUUID().toString());
            return r;
        });
    }

    private void routes() {
        // ----- device login and tokens -----
        routes.put("POST /cloud-device/device/login", (p, ex) -> {
            checkApp(p);
            String type = p.get("type"), address = p.get("deviceName"), code = p.get("activationCode");
            Device d = devicesByKey.get(type + "/" + address);
            if (d == null) {
                if (code == null || code.isEmpty()) throw new Failure(400, "INVALID_DEVICE", "device not activated");
                if (!activationCodes.containsKey(code)) throw new Failure(400, "INVALID_ACTIVATION_CODE", "unknown activation code");
                if (!type.equals(activationCodes.get(code))) throw new Failure(400, "MISMATCHED_ACTIVATION_CODE", "code is for " + activationCodes.get(code));
                activationCodes.remove(code);
                d = new Device();
                d.deviceId = "D" + ids.incrementAndGet();
                d.deviceSecret = UUID.randomUUID().toString().replace("-", "");
                d.type = type;
                d.address = address;
                d.model = p.get("model");
                d.channel = "standin";
                d.activatedTime = new Date();
                devicesByKey.put(type + "/" + address, d);
                devicesById.put(d.deviceId, d);
            }
            String phoneId = p.get("phoneId");
            if (d.phones.stream().noneMatch(ph -> java.util.Objects.equals(phoneId, ph.get("phoneId")))) {
                Map<String, Object> phone = new LinkedHashMap<>();
                phone.put("id", ids.incrementAndGet());
                phone.put("deviceId", d.deviceId);
                phone.put("phoneId", phoneId);
                phone.put("type", "android");
                phone.put("phoneUuid", p.get("phoneUuid"));
                phone.put("phoneModel", p.get("phoneModel"));
                phone.put("bindingTime", new Date());
                d.phones.add(phone);
                bindings.add(phone);
            }
            return loginResp(d);
        });
        Route deviceToken = (p, ex) -> issueToken(checkDevice(p));
        routes.put("POST /cloud-device/device/tokens", deviceToken);
        routes.put("POST /cloud-device/device/call_tokens", deviceToken);
        routes.put("POST /cloud-device/device/rtt_tokens", deviceToken);
        routes.put("POST /cloud-device/device/getDeviceToken", (p, ex) -> {
            Device d = devicesById.get(p.get("pid"));
            if (d == null || !md5(d.deviceId + p.get("androidId") + d.deviceSecret).equals(p.get("key"))) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("code", 401);
                r.put("message", "invalid key");
                return r;
            }
            Map<String, Object> t = issueToken(d);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", t.get("accessToken"));
            data.put("ttlMillis", t.get("accessTtlMillis"));
            data.put("userId", d.deviceId);
            data.put("channelCode", d.channel);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("ok", true);
            r.put("code", 200);
            r.put("data", data);
            return r;
        });
        routes.put("GET /cloud-device/device/overview", (p, ex) -> {
            Device d = checkAuthorization(ex);
            Map<String, Object> r = loginResp(d);
            r.put("type", d.type);
            return r;
        });
        // ----- app authorisation and engines -----
        routes.put("GET /cloud-resource-template/v1/app/auth", (p, ex) -> {
            checkApp(p);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", "link.zhidou.free.talk".equals(p.get("packageName")) ? 1 : 0);
            data.put("msg", p.get("packageName"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("result", 200);
            r.put("data", data);
            return r;
        });
        routes.put("GET /cloud-resource-template/v1/api/config", (p, ex) -> {
            checkApp(p);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", 1);
            data.put("msg", "version " + p.get("versionCode") + ", channel " + p.get("channel"));
            data.put("list", engines);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("result", 200);
            r.put("data", data);
            return r;
        });
        // ----- resources -----
        Route models = (p, ex) -> {
            checkApp(p);
            if (p.containsKey("deviceType")) return this.models.getOrDefault(Integer.parseInt(p.get("deviceType")), new ArrayList<>());
            List<Map<String, Object>> all = new ArrayList<>();
            this.models.forEach((type, names) -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("deviceType", type);
                m.put("list", names);
                all.add(m);
            });
            return all;
        };
        routes.put("POST /cloud-resource-template/v1/device/models", models);
        routes.put("GET /cloud-resource-template/ai/sound/category/detail", (p, ex) -> {
            checkApp(p);
            return aiSounds;
        });
        routes.put("GET /cloud-resource-template/v1/offline/packs", (p, ex) -> {
            checkDevice(p);
            Map<String, Object> pack = offlinePacks.get(p.get("languageCode"));
            if (pack == null) throw new Failure(404, "NO_PACK", "no pack for " + p.get("languageCode"));
            return pack;
        });
        routes.put("GET /cloud-resource-template/v1/subscriptions", (p, ex) -> {
            checkDevice(p);
            int category = Integer.parseInt(p.get("category"));
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> pkg : packages) if (pkg.get("category").equals(category)) r.add(pkg);
            return r;
        });
        routes.put("GET /cloud-resource-template/voice-package/packages", (p, ex) -> {
            checkAuthorization(ex);
            return new LinkedHashMap<>();
        });
        routes.put("GET /cloud-resource-template/voice-package/package-templates/device", (p, ex) -> {
            checkAuthorization(ex);
            return new LinkedHashMap<>();
        });
        routes.put("POST /cloud-resource-template/feedback", (p, ex) -> {
            checkApp(p);
            log("feedback", p);
            return ok();
        });
        routes.put("POST /cloud-disk/qiniu/app/upload/tokens", (p, ex) -> {
            checkApp(p);
            Map<String, Object> r = new LinkedHashMap<>();
            // The upload token tells Qiniu's UploadManager where to upload (stubs/com/qiniu).
            r.put("token", issueTokenFor(p.get("appId")) + ":"
                    + Base64.getUrlEncoder().encodeToString((baseUrl() + "files/").getBytes(StandardCharsets.UTF_8)));
            r.put("domain", baseUrl() + "files/");
            return r;
        });
        // ----- subscriptions and bindings -----
        routes.put("POST /cloud-device/v2/subscriptions", (p, ex) -> subscription(checkDevice(p), Integer.parseInt(p.get("category"))));
        routes.put("POST /cloud-device/subscriptions/photo/translation/config", (p, ex) -> {
            Device d = checkDevice(p);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("usable", Integer.valueOf(1).equals(subscription(d, 0).get("status")));
            return r;
        });
        routes.put("POST /cloud-device/v1/app/device/phones", (p, ex) -> {
            checkApp(p);
            List<Map<String, Object>> r = new ArrayList<>();
            for (Device d : devicesById.values()) {
                if (d.address.replace(":", "").equalsIgnoreCase(p.get("mac"))) r.addAll(d.phones);
            }
            return r;
        });
        routes.put("POST /cloud-device/v1/device/phones", (p, ex) -> checkDevice(p).phones);
        routes.put("POST /cloud-device/v1/devices/cancel_binding", (p, ex) -> {
            Device d = checkDevice(p);
            bindings.removeAll(d.phones);
            d.phones.clear();
            return ok();
        });
        routes.put("POST /cloud-device/v1/binding/cancel", (p, ex) -> {
            checkApp(p);
            long id = Long.parseLong(p.get("bindingId"));
            Map<String, Object> binding = bindings.stream().filter(b -> b.get("id").equals(id)).findFirst().orElse(null);
            if (binding == null) throw new Failure(404, "NO_BINDING", "no binding " + id);
            bindings.remove(binding);
            devicesById.get(binding.get("deviceId")).phones.remove(binding);
            return ok();
        });
        routes.put("POST /cloud-device/v1/phone/devices", (p, ex) -> {
            checkApp(p);
            List<Map<String, Object>> r = new ArrayList<>();
            for (Map<String, Object> b : bindings) {
                if (!java.util.Objects.equals(b.get("phoneId"), p.get("phoneId"))) continue;
                Device d = devicesById.get(b.get("deviceId"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", b.get("id"));
                m.put("mac", d.address);
                m.put("model", d.model);
                // As the app reads it: 0 earbuds (tws), 1 stick (bs), otherwise glasses (bg).
                m.put("deviceType", "tws".equals(d.type) ? 0 : "bs".equals(d.type) ? 1 : 2);
                m.put("bindingTime", b.get("bindingTime"));
                r.add(m);
            }
            return r;
        });
        // ----- chat and calls -----
        routes.put("POST /cloud-device/chat/info", (p, ex) -> room(checkDevice(p)));
        routes.put("POST /cloud-device/chat/alias", (p, ex) -> {
            room(checkDevice(p)).put("alias", p.get("alias"));
            return ok();
        });
        routes.put("POST /cloud-device/chat/destroy", (p, ex) -> {
            rooms.remove(checkDevice(p).deviceId);
            return ok();
        });
        Route share = (p, ex) -> {
            Map<String, Object> room = room(checkDevice(p));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("roomNo", room.get("roomNo"));
            r.put("q", "room=" + room.get("roomNo") + "&video=" + p.get("isVideo") + "&from=" + p.get("languageCode") + "&to=" + p.get("targetLanguageCode"));
            return r;
        };
        routes.put("POST /cloud-device/chat/share", share);
        routes.put("POST /cloud-device/call/share", share);
        routes.put("POST /cloud-device/call/info", (p, ex) -> {
            Device d = checkDevice(p);
            Map<String, Object> r = new LinkedHashMap<>(room(d));
            Map<String, Object> sub = subscription(d, 2);
            r.put("callStatus", String.valueOf(sub.get("status")));
            r.put("callForever", sub.get("forever"));
            r.put("remainingCallTime", sub.get("remainingTime"));
            return r;
        });
        routes.put("POST /cloud-device/call/join", (p, ex) -> {
            checkDevice(p);
            for (Map<String, Object> room : rooms.values()) {
                if (room.get("roomNo").equals(p.get("roomNo"))) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("rtcToken", room.get("rtcToken"));
                    return r;
                }
            }
            throw new Failure(404, "NO_ROOM", "no room " + p.get("roomNo"));
        });
        // ----- logs -----
        routes.put("GET /cloud-device/call/logs", (p, ex) -> pageOfLogs(checkDevice(p), "call", p));
        routes.put("GET /cloud-device/v1/rtt/logs", (p, ex) -> pageOfLogs(checkDevice(p), "rtt", p));
        routes.put("POST /cloud-device/call/logs", (p, ex) -> {
            checkDevice(p);
            log("call", p);
            return ok();
        });
        routes.put("POST /cloud-device/v1/rtt/logs", (p, ex) -> {
            checkDevice(p);
            log("rtt", p);
            return ok();
        });
        routes.put("POST /cloud-device/app/call/logs", (p, ex) -> {
            checkApp(p);
            if (!devicesById.containsKey(p.get("deviceId"))) throw new Failure(400, "INVALID_DEVICE", "unknown device");
            log("call", p);
            return ok();
        });
        routes.put("POST /cloud-device/v1/api/call/fail/logs", (p, ex) -> {
            checkDevice(p);
            log("fail", p);
            return ok();
        });
        routes.put("POST /cloud-device/v1/api/call/success/logs", (p, ex) -> {
            checkDevice(p);
            log("success", p);
            return ok();
        });
        // ----- orders -----
        routes.put("GET /cloud-order/v1/orders", (p, ex) -> {
            Device d = checkDevice(p);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : orders) {
                if (!d.deviceId.equals(o.get("deviceId"))) continue;
                if (p.containsKey("category") && !String.valueOf(o.get("category")).equals(p.get("category"))) continue;
                if (p.get("status") != null && !p.get("status").isEmpty() && !p.get("status").equals(o.get("status"))) continue;
                mine.add(o);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("records", page(mine, p.get("pageIndex"), p.get("pageSize")));
            return r;
        });
        routes.put("POST /cloud-order/v1/orders", (p, ex) -> {
            if (p.containsKey("_body")) p.putAll(gson.fromJson(p.get("_body"), Map.class));
            Device d = checkDevice(p);
            Map<String, Object> pkg = packages.stream().filter(x -> x.get("id").equals(p.get("subscriptionId"))).findFirst()
                    .orElseThrow(() -> new Failure(404, "NO_PACKAGE", "no package " + p.get("subscriptionId")));
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderNumber", "O" + ids.incrementAndGet());
            order.put("deviceId", d.deviceId);
            order.put("category", pkg.get("category"));
            order.put("payType", Integer.parseInt(String.valueOf(p.get("payType")).replace(".0", "")));
            order.put("value", Double.parseDouble(String.valueOf(pkg.get("realPrice"))));
            order.put("currencyCode", pkg.get("currencyCode"));
            order.put("status", "UNPAID");
            order.put("createTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date()));
            orders.add(order);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("orderNumber", order.get("orderNumber"));
            r.put("iapProductId", pkg.get("iapProductId"));
            r.put("money", pkg.get("realPrice"));
            r.put("currency", pkg.get("currencyCode"));
            return r;
        });
        routes.put("POST /cloud-order/v1/orders/google", (p, ex) -> {
            Device d = checkDevice(p);
            Map<String, Object> order = orders.stream().filter(o -> o.get("orderNumber").equals(p.get("orderNumber")) && d.deviceId.equals(o.get("deviceId")))
                    .findFirst().orElseThrow(() -> new Failure(404, "NO_ORDER", "no order " + p.get("orderNumber")));
            order.put("purchaseToken", p.get("purchaseToken"));
            // No purchase can be checked with Google from here: the order stays unpaid.
            throw new Failure(402, "PURCHASE_NOT_VERIFIED", "order " + order.get("orderNumber") + " is unpaid");
        });
        routes.put("POST /cloud-order/order/addOrder", (p, ex) -> {
            Device d = checkAuthorization(ex);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_number", "O" + ids.incrementAndGet());
            order.put("user_id", d.deviceId);
            order.put("tran_package_id", p.get("commodityTemplateId"));
            order.put("state", "UNPAID");
            order.put("create_time_stamp", System.currentTimeMillis());
            orders.add(order);
            return order;
        });
        routes.put("POST /cloud-order/order/getBill", (p, ex) -> {
            checkAuthorization(ex);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : orders) if (p.get("userId").equals(o.get("user_id"))) mine.add(o);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("ok", true);
            r.put("code", 200);
            r.put("data", mine);
            return r;
        });
        routes.put("POST /cloud-order/order/PayPal/confirmPayment", (p, ex) -> {
            checkAuthorization(ex);
            throw new Failure(402, "PURCHASE_NOT_VERIFIED", "order " + p.get("orderNumber") + " is unpaid");
        });
        // ----- app update (single-letter keys) -----
        routes.put("POST /app/version/update", (p, ex) -> {
            Map<String, Object> info = appVersions.get(p.get("package_name"));
            if (info == null) throw new Failure(404, "NO_APP", "no version of " + p.get("package_name"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("a", info.get("j"));
            data.put("b", info);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("a", 0);
            r.put("b", data);
            return r;
        });
    }

    private String issueTokenFor(String owner) {
        String token = owner + "." + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + tokenTtlMillis);
        return token;
    }

    private Map<String, Object> pageOfLogs(Device d, String kind, Map<String, String> p) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> l : logs.getOrDefault(kind, new ArrayList<>())) {
            if (!d.deviceId.equals(l.get("deviceId"))) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            long start = Long.parseLong(String.valueOf(l.getOrDefault("startTime", "0")));
            long end = Long.parseLong(String.valueOf(l.getOrDefault("endTime", "0")));
            r.put("startTime", start);
            r.put("duration", (int) Math.max(0, (end - start) / 1000));
            mine.add(r);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("records", page(mine, p.get("pageIndex"), p.get("pageSize")));
        return r;
    }
}
