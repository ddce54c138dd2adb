// Stand-in for the app's API server (https://api.app.example/) and its Qiniu upload host; not the real backend.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Answers the paths of the app's service interfaces with the envelope {code, message, data} and
 * keeps users, scripts, orders, pay bills and uploads in memory. The form-upload host is served at
 * the root path "/". Configuration (banners, contact, prices, texts, versions) comes from data.json,
 * where "{server}" stands for this server's URL; the pictures it names (NAME.png) are served from
 * the data file's folder.
 */
public class ApiServer {
    public static final String DEFAULT_DATA = "stubs/apiserver/data.json";
    static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    interface Route {
        JsonElement handle(Map<String, String> p, JsonObject user) throws ApiError;
    }

    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer http;
    private final JsonObject data;
    private final Path pictures;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> userRoutes = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();        // mobile -> sms code
    private final Map<String, JsonObject> users = new HashMap<>();    // uid -> user
    private final Map<String, String> tokens = new HashMap<>();       // token -> uid
    private final List<JsonObject> scripts = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> bills = new ArrayList<>();
    private final Map<String, String> uploadTokens = new HashMap<>(); // upload token -> key
    private final Map<String, byte[]> uploads = new HashMap<>();
    private long nextId = 1;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = start(port, args.length > 1 ? args[1] : DEFAULT_DATA);
        server.log("listening on " + server.url());
    }

    public static ApiServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static ApiServer start(int port, String dataFile) throws IOException {
        ApiServer server = new ApiServer(port, dataFile);
        server.http.start();
        return server;
    }

    private ApiServer(int port, String dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Path file = Paths.get(dataFile).toAbsolutePath();
        data = gson.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)
                .replace("{server}", url()), JsonObject.class);
        pictures = file.getParent();
        http.createContext("/", this::serve);
        routes();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app: ChannelConfig.baseUrl and ChannelConfig.uploadUrl. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ---- state, for tests and the start example ----

    /** Test only: sets a user's VIP expiry (seconds since the epoch); billing never does. */
    public synchronized void setVipTime(String uid, long vipTime) {
        users.get(uid).addProperty("vipTime", vipTime);
        users.get(uid).addProperty("vipType", vipTime > 0 ? 1 : 0);
    }

    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    public synchronized JsonObject user(String uid) {
        return users.containsKey(uid) ? users.get(uid).deepCopy() : null;
    }

    public synchronized List<JsonObject> scripts(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : scripts) {
            if (s.get("uid").getAsString().equals(uid)) {
                list.add(s.deepCopy());
            }
        }
        return list;
    }

    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    public synchronized List<JsonObject> bills() {
        return new ArrayList<>(bills);
    }

    public synchronized byte[] upload(String key) {
        return uploads.get(key);
    }

    public JsonObject data() {
        return data;
    }

    synchronized void log(String line) {
        log.add(line);
        System.out.println("[apiserver] " + line);
    }

    // ---- routes ----

    private void routes() {
        routes.put("auth/sendcode", (p, u) -> {
            String mobile = need(p, "mobile");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, code);
            log("sms code for " + mobile + ": " + code);
            return new JsonObject();
        });
        routes.put("auth/logincode", (p, u) -> login(need(p, "mobile"), need(p, "code"), p.get("fansCode")));
        routes.put("banner/list", (p, u) -> data.get("banners"));
        routes.put("config/contact", (p, u) -> data.get("contact"));
        routes.put("config/payconfig", (p, u) -> data.get("payconfig"));
        routes.put("config/gongLue", (p, u) -> data.get("gongLue"));
        routes.put("config/task", (p, u) -> data.get("task"));
        routes.put("config/proxyconfig", (p, u) -> data.get("proxyconfig"));
        routes.put("config/versionUpdate", (p, u) -> version(p.get("version")));

        userRoutes.put("auth/delAccount", (p, u) -> {
            String uid = u.get("uid").getAsString();
            users.remove(uid);
            tokens.values().removeIf(uid::equals);
            scripts.removeIf(s -> s.get("uid").getAsString().equals(uid));
            return new JsonObject();
        });
        userRoutes.put("user/getUserInfo", (p, u) -> view(u));
        userRoutes.put("user/activation", (p, u) -> {
            u.addProperty("activationCode", need(p, "code"));
            return new JsonObject();
        });
        userRoutes.put("user/bindAlipay", (p, u) -> {
            u.addProperty("aliAccount", need(p, "aliAccount"));
            u.addProperty("aliAccountName", need(p, "aliAccountName"));
            return new JsonObject();
        });
        userRoutes.put("user/applyTixian", (p, u) -> {
            float profit = u.get("profit").getAsFloat();
            if (profit <= 0) {
                throw new ApiError(1, "nothing to withdraw");
            }
            u.addProperty("waitProfit", u.get("waitProfit").getAsFloat() + profit);
            u.addProperty("profit", 0);
            u.addProperty("tixian", 1);
            return new JsonObject();
        });
        userRoutes.put("user/applyTaskReward", (p, u) -> {
            JsonObject apply = new JsonObject();
            for (String k : new String[]{"platform", "platUserName", "platUserId", "aliUserName", "aliAccount"}) {
                apply.addProperty(k, need(p, k));
            }
            u.add("taskApply", apply);
            u.addProperty("darenStatus", 1);
            return new JsonObject();
        });
        userRoutes.put("taici/listTaiCi", (p, u) -> {
            List<JsonObject> mine = scripts(u.get("uid").getAsString());
            Collections.reverse(mine);
            int page = Math.max(1, num(p, "page", 1));
            int size = Math.max(1, num(p, "pageSize", 10));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                rows.add(mine.get(i));
            }
            JsonObject result = new JsonObject();
            result.add("rows", rows);
            return result;
        });
        userRoutes.put("taici/addTaiCi", (p, u) -> {
            JsonObject s = new JsonObject();
            s.addProperty("id", nextId++);
            s.addProperty("uid", u.get("uid").getAsString());
            s.addProperty("title", need(p, "title"));
            s.addProperty("content", need(p, "content"));
            s.addProperty("createTime", now());
            scripts.add(s);
            return s;
        });
        userRoutes.put("taici/updateTaiCi", (p, u) -> {
            JsonObject s = script(u, p);
            s.addProperty("title", need(p, "title"));
            s.addProperty("content", need(p, "content"));
            return new JsonObject();
        });
        userRoutes.put("taici/deleteTaiCi", (p, u) -> {
            scripts.remove(script(u, p));
            return new JsonObject();
        });
        userRoutes.put("taici/shoot", (p, u) -> {
            long left = Math.max(0, u.get("vipTime").getAsLong() - now());
            JsonObject result = new JsonObject();
            result.addProperty("time", left);
            result.addProperty("vipType", left > 0 ? u.get("vipType").getAsInt() : 0);
            return result;
        });
        userRoutes.put("pay/wxAppPay", (p, u) -> {
            JsonObject order = order(u, p, "wx");
            JsonObject pay = data.getAsJsonObject("pay");
            JsonObject params = new JsonObject();
            params.addProperty("appid", pay.get("wxAppId").getAsString());
            params.addProperty("partnerid", pay.get("wxPartnerId").getAsString());
            // The prepayid is built here from the local order id, while with WeChat Pay it is the
            // prepay_id returned by WeChat's unified order call.
            params.addProperty("prepayid", "wx" + order.get("orderId").getAsString());
            params.addProperty("packageValue", "Sign=WXPay");
            params.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            params.addProperty("timestamp", String.valueOf(now()));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                signed.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&');
            }
            // The string to sign lists the fields in insertion order and names one of them
            // packageValue, unlike WeChat Pay, which sorts the keys in ASCII order and signs that
            // field under the name package.
            params.addProperty("paySign", md5(signed + "key=" + SIGN_SECRET).toUpperCase());
            return params;
        });
        userRoutes.put("pay/aliAppPay", (p, u) -> {
            JsonObject order = order(u, p, "ali");
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", order.get("orderId").getAsString());
            biz.addProperty("total_amount", order.get("amount").getAsString());
            biz.addProperty("subject", "VIP " + order.get("timeType").getAsString());
            String unsigned = "app_id=" + data.getAsJsonObject("pay").get("aliAppId").getAsString()
                    + "&biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8) + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&timestamp=" + now() + "&version=1.0";
            // The order string is signed with an MD5 of the text plus a shared secret and has no
            // sign_type field, unlike Alipay's app payment, whose order string carries sign_type
            // and an RSA2 or RSA signature made with the merchant's private key.
            return gson.toJsonTree(unsigned + "&sign=" + md5(unsigned + SIGN_SECRET));
        });
        userRoutes.put("pay/submitPayBill", (p, u) -> {
            String key = need(p, "payImage");
            if (!uploads.containsKey(key)) {
                throw new ApiError(1, "no uploaded file " + key);
            }
            JsonObject bill = new JsonObject();
            bill.addProperty("uid", u.get("uid").getAsString());
            bill.addProperty("payImage", key);
            bill.addProperty("status", "review");
            bill.addProperty("createTime", now());
            bills.add(bill);
            log("pay bill for review: uid " + u.get("uid").getAsString() + ", " + key);
            return new JsonObject();
        });
        userRoutes.put("token/qiniu", (p, u) -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < Math.min(10, Math.max(1, num(p, "count", 1))); i++) {
                JsonObject t = new JsonObject();
                t.addProperty("key", "pay/" + u.get("uid").getAsString() + "/" + UUID.randomUUID() + ".jpg");
                // Upload tokens here are random UUIDs recorded against one key, unlike Qiniu,
                // whose upload token is an access key, a signature and a Base64-encoded put policy
                // joined by colons.
                t.addProperty("token", UUID.randomUUID().toString());
                uploadTokens.put(t.get("token").getAsString(), t.get("key").getAsString());
                list.add(t);
            }
            return list;
        });
    }

    private JsonObject login(String mobile, String code, String fansCode) throws ApiError {
        if (!code.equals(codes.get(mobile))) {
            throw new ApiError(1, "wrong code");
        }
        codes.remove(mobile);
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (u.get("phone").getAsString().equals(mobile)) {
                user = u;
            }
        }
        if (user == null) {
            String uid = String.valueOf(10000 + nextId++);
            user = gson.fromJson("{image:'',sex:0,profitPer:0,totalProfitRmb:0,waitProfit:0,profit:0,proxyLevel:'0',"
                    + "inviteUrl:'',vipType:0,vipTime:0,fans:0,inviteUid:0,totalProfit:0,vipFans:0,billNum:0,"
                    + "darenStatus:0,profitRmb:0,inviteMoney:0,tixian:0}", JsonObject.class);
            user.addProperty("uid", uid);
            user.addProperty("phone", mobile);
            user.addProperty("name", "User" + mobile.substring(Math.max(0, mobile.length() - 4)));
            user.addProperty("fansCode", 100000 + Integer.parseInt(uid));
            for (JsonObject inviter : users.values()) {
                if (fansCode != null && fansCode.equals(inviter.get("fansCode").getAsString())) {
                    user.addProperty("inviteUid", inviter.get("uid").getAsInt());
                    inviter.addProperty("fans", inviter.get("fans").getAsInt() + 1);
                }
            }
            users.put(uid, user);
            log("new user " + uid + " for " + mobile);
        }
        tokens.values().removeIf(user.get("uid").getAsString()::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("uid").getAsString());
        user.addProperty("token", token);
        return view(user);
    }

    private JsonObject view(JsonObject user) {
        JsonObject v = user.deepCopy();
        if (v.get("vipTime").getAsLong() <= now()) {
            v.addProperty("vipType", 0);
        }
        return v;
    }

    private JsonObject version(String appVersion) throws ApiError {
        JsonObject v = data.getAsJsonObject("version");
        String latest = v.get("latest").getAsString();
        JsonObject result = new JsonObject();
        int status = compare(appVersion, v.get("min").getAsString()) < 0 ? 2 : compare(appVersion, latest) < 0 ? 1 : 0;
        result.addProperty("status", status);
        result.addProperty("version", latest);
        result.add("versionDes", v.get("versionDes"));
        result.add("updateUrl", v.get("updateUrl"));
        return result;
    }

    private static int compare(String a, String b) throws ApiError {
        if (a == null || a.isEmpty()) {
            throw new ApiError(1, "missing version");
        }
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0,
                    i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private JsonObject script(JsonObject user, Map<String, String> p) throws ApiError {
        String id = need(p, "taiCiId");
        for (JsonObject s : scripts) {
            if (s.get("id").getAsString().equals(id) && s.get("uid").equals(user.get("uid"))) {
                return s;
            }
        }
        throw new ApiError(1, "no script " + id);
    }

    /** An unpaid order for the plan of the given timeType; nothing here ever marks it paid. */
    private JsonObject order(JsonObject user, Map<String, String> p, String payType) throws ApiError {
        String timeType = need(p, "timeType");
        for (JsonElement plan : data.getAsJsonObject("payconfig").getAsJsonArray("payList")) {
            if (plan.getAsJsonObject().get("timeType").getAsString().equals(timeType)) {
                JsonObject order = new JsonObject();
                order.addProperty("orderId", String.valueOf(now()) + (nextId++));
                order.addProperty("uid", user.get("uid").getAsString());
                order.addProperty("timeType", timeType);
                order.add("amount", plan.getAsJsonObject().get("finalPrice"));
                order.addProperty("payType", payType);
                order.addProperty("status", "unpaid");
                order.addProperty("createTime", now());
                orders.add(order);
                return order;
            }
        }
        throw new ApiError(1, "no plan with timeType " + timeType);
    }

    // ---- HTTP ----

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Path picture = pictures.resolve(path);
            if (path.matches("[\\w-]+\\.png") && Files.isRegularFile(picture)) {
                send(ex, 200, "image/png", Files.readAllBytes(picture));
                return;
            }
            if (path.isEmpty() && type.startsWith("multipart/form-data")) {
                upload(ex, body, type);
                return;
            }
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            if (type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            JsonObject envelope = new JsonObject();
            try {
                Route route = routes.containsKey(path) ? routes.get(path) : userRoutes.get(path);
                if (route == null) {
                    throw new ApiError(404, "no such path " + path);
                }
                checkSign(p);
                JsonObject user = null;
                if (userRoutes.containsKey(path)) {
                    String uid = tokens.get(String.valueOf(p.get("token")));
                    if (uid == null) {
                        throw new ApiError(1002, "please log in");
                    }
                    user = users.get(uid);
                }
                envelope.addProperty("code", 0);
                envelope.addProperty("message", "success");
                envelope.add("data", route.handle(p, user));
            } catch (ApiError e) {
                envelope.addProperty("code", e.code);
                envelope.addProperty("message", e.getMessage());
            }
            log(ex.getRequestMethod() + " /" + path + " -> " + envelope.get("code"));
            send(ex, 200, envelope.toString());
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "{\"code\":500,\"message\":\"server error\"}");
        }
    }

    private void checkSign(Map<String, String> p) throws ApiError {
        String text = p.get("osversion") + '_' + p.get("version") + '_' + p.get("channel") + '_'
                + (p.containsKey("imei") ? p.get("imei") : "") + '_' + p.get("time") + '_' + SIGN_SECRET;
        if (!md5(text).toUpperCase().equals(p.get("commonsign"))) {
            throw new ApiError(1001, "bad sign");
        }
    }

    /** The upload host: a multipart form with file, key and token; the token must be one issued for the key. */
    private void upload(HttpExchange ex, byte[] body, String type) throws IOException {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Map<String, byte[]> parts = new HashMap<>();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : uploadTokens.get(token);
        if (!uploadTokens.containsKey(token) || !uploadTokens.get(token).equals(key) || !parts.containsKey("file")) {
            log("upload refused: bad token or form");
            send(ex, 401, "{\"error\":\"bad token\"}");
            return;
        }
        uploads.put(key, parts.get("file"));
        log("upload stored: " + key + " (" + parts.get("file").length + " bytes)");
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        // The hash is the MD5 hex digest of the file, unlike Qiniu, whose hash is its own
        // SHA-1-based etag in URL-safe Base64.
        answer.addProperty("hash", md5(parts.get("file")));
        send(ex, 200, answer.toString());
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String need(Map<String, String> p, String key) throws ApiError {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(1, key + " is required");
        }
        return v;
    }

    private static int num(Map<String, String> p, String key, int def) throws ApiError {
        try {
            return p.containsKey(key) ? Integer.parseInt(p.get(key)) : def;
        } catch (NumberFormatException e) {
            throw new ApiError(1, key + " is not a number");
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
