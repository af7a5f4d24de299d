// Stand-in for the app's API server, which can't be had here: a small HTTP server on this machine
// that reads the app's requests with the app's own helpers (Base64Utils, CipherHelper, SignUtils,
// TextEncoder), checks the sign, dispatches on "api" and answers {state, msg, data} from its own
// store: users, tokens and SMS codes it issues, games from a JSON seed file, and what the app posts.
// It serves the pictures it stores at /pic/<name> (also /pic/thumb/<name>) and the seed's articles
// at /news/<id>.html and /info/<id>.html (MainApis).
// Run alone: see README.md.
package com.sy277.server;

import com.bytedance.bdtracker.Base64Utils;
import com.bytedance.bdtracker.CipherHelper;
import com.bytedance.bdtracker.SignUtils;
import com.bytedance.bdtracker.TextEncoder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

public class ApiServer {
    public static final int PORT = 18277;
    /** The server's address, which the addresses it answers start with. */
    static final String ADDRESS = "http://127.0.0.1:" + PORT;
    private static final List<String> PUBLIC_APIS = Arrays.asList("get_code", "get_userinfo");

    /** What the server holds; tests may read it. */
    public static class Store {
        public final Map<String, JsonObject> users = new LinkedHashMap<>();
        public final Map<String, String> codes = new LinkedHashMap<>();
        public final Map<Integer, JsonObject> games = new LinkedHashMap<>();
        public final List<JsonObject> comments = new ArrayList<>();
        public final Map<String, byte[]> pictures = new LinkedHashMap<>();
        public TreeMap<String, String> lastParams;
    }

    /** A request as the handlers see it: the decoded fields, the files and the logged-in user. */
    static class Call {
        TreeMap<String, String> params;
        Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject user;

        String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    interface Handler {
        Object handle(Call call) throws ApiError;
    }

    static class ApiError extends Exception {
        ApiError(String message) {
            super(message);
        }
    }

    /** Marks an api that needs a logged-in user. */
    static class LoginHandler implements Handler {
        final Handler inner;

        LoginHandler(Handler inner) {
            this.inner = inner;
        }

        @Override
        public Object handle(Call call) throws ApiError {
            return inner.handle(call);
        }
    }

    public final Store store = new Store();
    /** The apis by name; each area's class (XxxApis) puts its own in. */
    final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final Random random = new Random();
    private final JsonObject seed;
    private HttpServer http;
    private int nextId = 1;

    int newId() {
        return nextId++;
    }

    public ApiServer(String seedJson) {
        seed = JsonParser.parseString(seedJson).getAsJsonObject();
        if (seed.has("games")) {
            for (JsonElement game : seed.getAsJsonArray("games")) {
                store.games.put(game.getAsJsonObject().get("gameid").getAsInt(), game.getAsJsonObject());
            }
        }
        if (seed.has("users")) {
            for (JsonElement user : seed.getAsJsonArray("users")) {
                JsonObject u = user.getAsJsonObject();
                u.addProperty("uid", newId());
                u.addProperty("token", UUID.randomUUID().toString());
                u.addProperty("auth", UUID.randomUUID().toString());
                store.users.put(u.get("username").getAsString(), u);
            }
        }
        registerAccountApis();
        registerCommentApis();
        registerCoinApis();
        TradeApis.register(this);
        UserApis.register(this);
        CommentApis.register(this);
        KefuApis.register(this, seed);
        GameApis.register(this, seed);
        MainApis.register(this, seed);
    }

    private void registerAccountApis() {
        handlers.put("get_code", call -> {
            String mobile = call.get("mobile");
            if (mobile.isEmpty()) throw new ApiError("请输入手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            store.codes.put(mobile, code);
            return null;
        });
        handlers.put("login", call -> {
            JsonObject user = store.users.get(call.get("account"));
            if (user == null || !user.get("password").getAsString().equals(call.get("password"))) {
                throw new ApiError("账号或密码错误");
            }
            user.addProperty("token", UUID.randomUUID().toString());
            return userData(user);
        });
        handlers.put("register", call -> {
            String account = call.get("account");
            if (account.isEmpty() || call.get("password").isEmpty()) throw new ApiError("请输入账号和密码");
            if (store.users.containsKey(account)) throw new ApiError("账号已存在");
            JsonObject user = new JsonObject();
            user.addProperty("uid", newId());
            user.addProperty("username", account);
            user.addProperty("password", call.get("password"));
            user.addProperty("user_nickname", account);
            user.addProperty("token", UUID.randomUUID().toString());
            user.addProperty("auth", UUID.randomUUID().toString());
            store.users.put(account, user);
            return userData(user);
        });
        handlers.put("bind_mobile", new LoginHandler(call -> {
            String mobile = call.get("mobile");
            String bound = call.user.has("mobile") ? call.user.get("mobile").getAsString() : "";
            if (!bound.isEmpty() && !bound.equals(call.get("old_mobile"))) throw new ApiError("原手机号不正确");
            if (mobile.isEmpty() || !call.get("code").equals(store.codes.get(mobile))) throw new ApiError("验证码错误");
            store.codes.remove(mobile);
            call.user.addProperty("mobile", mobile);
            return userData(call.user);
        }));
    }

    private void registerCommentApis() {
        handlers.put("comment_add", new LoginHandler(call -> {
            int gameid = toInt(call.get("gameid"));
            if (!store.games.containsKey(gameid)) throw new ApiError("游戏不存在");
            String content = new String(TextEncoder.decode(call.get("content")), StandardCharsets.UTF_8);
            if (content.trim().isEmpty()) throw new ApiError("请输入评论内容");
            JsonObject comment = new JsonObject();
            int cid = newId();
            comment.addProperty("cid", cid);
            comment.addProperty("gameid", gameid);
            comment.addProperty("uid", call.user.get("uid").getAsInt());
            comment.addProperty("user_nickname", call.user.get("user_nickname").getAsString());
            comment.addProperty("content", content);
            comment.addProperty("time", System.currentTimeMillis() / 1000);
            JsonArray pics = new JsonArray();
            for (Map.Entry<String, byte[]> file : call.files.entrySet()) {
                String name = "c" + cid + "_" + file.getKey();
                store.pictures.put(name, file.getValue());
                pics.add(name);
            }
            comment.add("pics", pics);
            store.comments.add(comment);
            return null;
        }));
    }

    private void registerCoinApis() {
        handlers.put("integral_detail", new LoginHandler(call -> {
            List<JsonElement> rows = new ArrayList<>();
            if (call.user.has("integral")) {
                for (JsonElement row : call.user.getAsJsonArray("integral")) {
                    if (row.getAsJsonObject().get("type").getAsString().equals(call.get("type"))) rows.add(row);
                }
            }
            return page(rows, call);
        }));
    }

    /** The page that "page" (from 1) and "pagecount" select. */
    static JsonArray page(List<JsonElement> rows, Call call) {
        int size = Math.max(1, toInt(call.get("pagecount")));
        int from = Math.max(0, (toInt(call.get("page")) - 1) * size);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) page.add(rows.get(i));
        return page;
    }

    /** The address at which the server serves its picture of this name. */
    static String pictureUrl(String name) {
        return ADDRESS + "/pic/" + name;
    }

    static JsonObject userData(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.remove("integral");
        return data;
    }

    static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Answers one request's fields and files. */
    public String answer(Map<String, String> form, Map<String, byte[]> files) {
        Call call = new Call();
        call.files = files;
        try {
            String plain = CipherHelper.getInstance().decrypt(
                    new String(Base64Utils.decode(form.getOrDefault("data", "")), StandardCharsets.UTF_8));
            call.params = SignUtils.parseParamString(plain);
        } catch (Exception e) {
            return envelope("error", "数据错误", null);
        }
        store.lastParams = call.params;
        String sign = call.params.get("sign");
        if (sign == null || !sign.equals(SignUtils.getSign(call.params))) {
            return envelope("error", "签名错误", null);
        }
        String api = call.get("api");
        if (!api.equals(form.get("api"))) return envelope("error", "api 不一致", null);
        Handler handler = handlers.get(api);
        if (handler == null) return envelope("error", "未知接口 " + api, null);
        if (!PUBLIC_APIS.contains(api) && !call.get("token").isEmpty()) {
            JsonObject user = store.users.get(call.get("username"));
            if (user == null || !call.get("token").equals(user.get("token").getAsString())) {
                return envelope("error", "请重新登录", "no_login");
            }
            call.user = user;
        }
        if (handler instanceof LoginHandler && call.user == null) {
            return envelope("error", "请先登录", "no_login");
        }
        try {
            return envelope("ok", "成功", handler.handle(call));
        } catch (ApiError e) {
            return envelope("error", e.getMessage(), null);
        }
    }

    private static String envelope(String state, String msg, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("state", state);
        body.addProperty("msg", msg);
        if (data instanceof JsonElement) {
            body.add("data", (JsonElement) data);
        } else if (data != null) {
            body.add("data", new Gson().toJsonTree(data));
        }
        return body.toString();
    }

    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api", this::serve);
        http.createContext("/apk/", exchange -> GameApis.serveApk(this, exchange));
        // A thumbnail is the picture itself; no type is sent, as clients read the picture's own format.
        http.createContext("/pic/", exchange -> send(exchange, store.pictures.get(exchange.getRequestURI().getPath().replaceAll(".*/", "")), null));
        for (String context : new String[]{"/news/", "/info/"}) {
            http.createContext(context, exchange -> send(exchange, MainApis.article(seed, exchange.getRequestURI().getPath()), "text/html; charset=utf-8"));
        }
        http.start();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, byte[]> files = new TreeMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), form, files);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String answer;
        synchronized (this) {
            answer = answer(form, files);
        }
        send(exchange, answer.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Answers the body (of the type, if given), or 404 when there is none. */
    static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
        if (body != null && type != null) exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Splits a multipart body into its text fields and its files. */
    static void readMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                files.put(name, content);
            } else {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Runs the server alone: java ... com.sy277.server.ApiServer seed.json [port] */
    public static void main(String[] args) throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        new ApiServer(seed).start(port);
        System.out.println("API server stand-in on http://127.0.0.1:" + port + "/api");
    }
}
