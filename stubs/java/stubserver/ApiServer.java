/*
 * Stand-in for the app's API server: a small HTTP server (the JDK's com.sun.net.httpserver) that
 * keeps its data in JSON files in a data folder, seeded on first start from /stubdata/*.json.
 * Every answer is HTTP 200 with {"errorCode":0,"errorMessage":"","result":...}; errors carry a
 * non-zero errorCode (400 bad parameters, 401 no valid token, 404 unknown path and 500 with an
 * empty message; 1001-1005 with a message). "{server}" in stored data is answered as url().
 * Paging is page (from 1) and limit (default 20); POSTs carry a JSON body, GETs a query string.
 * The token comes from the body's or query's "token", or from "Authorization: Bearer <token>".
 *
 * GET  /advert/query?type=&page=&limit=&tagId=  banners / sketches by type and tag
 * GET  /advert/queryTag?type=                   sketch tags
 * POST /backend/article/query {page,limit}      articles
 * POST /video/list {page,limit}                 videos
 * POST /xgt/queryVr {page,limit}                VR items
 * GET  /budget/getTemplate                      demand form template
 * GET  /budget/getBudget?houseId=               saved demand form (rooms array, "" if none)  *token
 * POST /budget/saveBudget {houseId,budgetInfo}                                               *token
 * GET  /house/vrList?houseId=                   room VR list                                 *token
 * POST /house/saveVR {houseId,vrDatas}          rooms replaced by roomId                     *token
 * GET  /houseTask/fileList?houseId=             the house's files                            *token
 * POST /housefile/update {requestId,fileId,vrUrl}  file's VR URL (requestId = house id)      *token
 * POST /house/share {houseId,receiver}          share with a registered phone                *token
 * POST /user/update  multipart "avatar"         result {avatar: url}                         *token
 * POST /user/login {phone,password(MD5 hex)}    user + token
 * POST /user/info {token}, /user/modify {profile fields}  user                              *token
 * POST /user/sendSms {phone}                    prints the 4-digit code, keeps it in sms.json
 * POST /user/resetPwd {phone,smsCode,password(MD5 hex)}
 * POST /user/wxBind {phone,smsCode,unionId,name,img,password,inviteCode}  user + token
 * POST /user/sanduBind {clientPhone,smsCode,designerId,vendor,password}   user + token
 * POST /user/logout {token}
 * POST /version/check {platform,versionName}    the newer version, else error 1005
 * GET  /common/cityList                         {province, city, county}
 * POST /material/list                           materials
 * GET  /img/*, /files/*, /house/thumb/*, /view/<list>/<id>, /version/notes   images and pages
 * GET  /house/cad/<houseId>.dxf?name=           the house's drawing: a DXF whose TEXT holds its id and name
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class ApiServer {
    /** The data files: the first ten are seeded from /stubdata, the others start empty. */
    private static final String[] FILES = {"adverts", "tags", "articles", "videos", "vr", "template",
            "cities", "materials", "version", "users", "budgets", "housevr", "sms", "tokens", "files", "shares"};
    private static final String[] PROFILE = {"name", "industry", "career", "corporation",
            "server_province", "server_city", "server_county"};

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, JsonElement> data = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its query, its JSON body (or raw bytes for multipart) and its bearer token. */
    static class Req {
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw;
        String contentType;
        String bearer;

        String get(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }

        String need(String name) {
            String v = get(name);
            if (v == null || v.isEmpty()) {
                throw new ApiError(400, "");
            }
            return v;
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(get(name));
            } catch (Exception e) {
                return def;
            }
        }
    }

    private ApiServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server on the port (0 = a free one) with its data in dataDir. */
    public static ApiServer start(int port, File dataDir) throws IOException {
        return new ApiServer(port, dataDir);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "target/stubserver-data");
        ApiServer s = start(port, dir);
        System.out.println("API server at " + s.url() + ", data in " + dir.getAbsolutePath());
    }

    private void load() throws IOException {
        new File(dataDir, "files").mkdirs();
        for (String name : FILES) {
            File f = new File(dataDir, name + ".json");
            if (!f.exists()) {
                try (InputStream in = ApiServer.class.getResourceAsStream("/stubdata/" + name + ".json")) {
                    Files.write(f.toPath(), in != null ? readAll(in)
                            : (name.equals("files") || name.equals("shares") ? "[]" : "{}").getBytes(StandardCharsets.UTF_8));
                }
            }
            data.put(name, JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
        }
    }

    private void save(String name) {
        try {
            Files.write(new File(dataDir, name + ".json").toPath(),
                    new Gson().toJson(data.get(name)).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new ApiError(500, "");
        }
    }

    private JsonArray list(String name) {
        return data.get(name).getAsJsonArray();
    }

    private JsonObject map(String name) {
        return data.get(name).getAsJsonObject();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/") || path.startsWith("/files/") || path.startsWith("/house/thumb/")) {
                serveFile(ex, path);
                return;
            }
            if (path.startsWith("/view/") || path.equals("/version/notes")) {
                send(ex, 200, "text/html; charset=utf-8", html(path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = read(ex);
            if (path.matches("/house/cad/\\w+\\.dxf")) {
                send(ex, 200, "application/dxf", dxf(path.substring(11, path.length() - 4), r.get("name")));
                return;
            }
            JsonElement result;
            synchronized (this) {
                result = route(path, r);
            }
            answer(ex, 0, "", result);
        } catch (ApiError e) {
            answer(ex, e.code, e.getMessage(), "");
        } catch (Exception e) {
            e.printStackTrace();
            answer(ex, 500, "", "");
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    r.query.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            r.bearer = auth.substring(7).trim();
        }
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        r.raw = readAll(ex.getRequestBody());
        if (r.contentType == null || !r.contentType.startsWith("multipart/")) {
            String text = new String(r.raw, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    r.body = JsonParser.parseString(text).getAsJsonObject();
                } catch (Exception e) {
                    throw new ApiError(400, "");
                }
            }
        }
        return r;
    }

    private JsonElement route(String path, Req r) {
        switch (path) {
            case "/advert/query":
                return page(where(where(list("adverts"), "type", r.get("type")), "tagId", r.get("tagId")), r);
            case "/advert/queryTag":
                return where(list("tags"), "type", r.get("type"));
            case "/backend/article/query":
                return page(list("articles"), r);
            case "/video/list":
                return page(list("videos"), r);
            case "/xgt/queryVr":
                return page(list("vr"), r);
            case "/budget/getTemplate":
                return data.get("template");
            case "/budget/getBudget": {
                user(r);
                JsonElement b = map("budgets").get(r.need("houseId"));
                return b == null ? new JsonPrimitive("") : JsonParser.parseString(b.getAsString());
            }
            case "/budget/saveBudget": {
                user(r);
                String info = r.need("budgetInfo");
                try {
                    JsonParser.parseString(info).getAsJsonArray();
                } catch (Exception e) {
                    throw new ApiError(400, "");
                }
                map("budgets").addProperty(r.need("houseId"), info);
                save("budgets");
                return new JsonObject();
            }
            case "/house/vrList": {
                user(r);
                JsonElement rooms = map("housevr").get(r.need("houseId"));
                return rooms == null ? new JsonArray() : rooms;
            }
            case "/house/saveVR":
                return saveVR(r);
            case "/houseTask/fileList":
                user(r);
                return where(list("files"), "houseId", r.need("houseId"));
            case "/housefile/update":
                return updateFile(r);
            case "/house/share": {
                JsonObject u = user(r);
                if (byPhone(r.need("receiver")) == null) {
                    throw new ApiError(1004, "该手机号未注册");
                }
                JsonObject share = new JsonObject();
                share.addProperty("houseId", r.need("houseId"));
                share.addProperty("from", str(u, "userid"));
                share.addProperty("receiver", r.need("receiver"));
                share.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                list("shares").add(share);
                save("shares");
                return share;
            }
            case "/user/update":
                return avatar(r);
            case "/user/login": {
                JsonObject u = byPhone(r.need("phone"));
                if (u == null || !str(u, "password").equals(r.need("password"))) {
                    throw new ApiError(1001, "手机号或密码错误");
                }
                return signIn(u);
            }
            case "/user/info":
                return view(user(r));
            case "/user/modify": {
                JsonObject u = user(r);
                for (String f : PROFILE) {
                    if (r.get(f) != null) {
                        u.addProperty(f, r.get(f));
                    }
                }
                save("users");
                return view(u);
            }
            case "/user/sendSms": {
                String phone = r.need("phone");
                if (!phone.matches("1\\d{10}")) {
                    throw new ApiError(1003, "请输入正确的手机号码");
                }
                String code = String.format("%04d", random.nextInt(10000));
                map("sms").addProperty(phone, code);
                save("sms");
                System.out.println("[ApiServer] SMS code for " + phone + ": " + code);
                return new JsonObject();
            }
            case "/user/resetPwd": {
                JsonObject u = byPhone(r.need("phone"));
                if (u == null) {
                    throw new ApiError(1001, "该手机号未注册");
                }
                checkSms(r.need("phone"), r.need("smsCode"));
                u.addProperty("password", r.need("password"));
                save("users");
                return new JsonObject();
            }
            case "/user/wxBind":
                return bind(r, r.need("phone"), "unionId", "inviteCode");
            case "/user/sanduBind":
                return bind(r, r.need("clientPhone"), "designerId", "vendor");
            case "/user/logout":
                for (String t : new String[]{r.get("token"), r.bearer}) {
                    if (t != null) {
                        map("tokens").remove(t);
                    }
                }
                save("tokens");
                return new JsonObject();
            case "/version/check": {
                JsonObject v = data.get("version").getAsJsonObject();
                if (compare(str(v, "versionName"), r.get("versionName")) <= 0) {
                    throw new ApiError(1005, "当前已是最新版本");
                }
                return v;
            }
            case "/common/cityList":
                return data.get("cities");
            case "/material/list":
                return list("materials");
            default:
                throw new ApiError(404, "");
        }
    }

    private static JsonArray page(JsonArray all, Req r) {
        int page = Math.max(1, r.num("page", 1));
        int limit = r.num("limit", 20) > 0 ? r.num("limit", 20) : 20;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The items whose key has the value; all of them when the value is null or empty. */
    private static JsonArray where(JsonArray all, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : all) {
            if (value == null || value.isEmpty() || str(e.getAsJsonObject(), key).equals(value)) {
                found.add(e);
            }
        }
        return found;
    }

    /** The signed-in user, by the body's or query's token, else the bearer token. */
    private JsonObject user(Req r) {
        for (String t : new String[]{r.get("token"), r.bearer}) {
            JsonElement id = t == null ? null : map("tokens").get(t);
            JsonArray found = id == null ? new JsonArray() : where(list("users"), "userid", id.getAsString());
            if (found.size() > 0) {
                return found.get(0).getAsJsonObject();
            }
        }
        throw new ApiError(401, "登录已失效，请重新登录");
    }

    private JsonObject byPhone(String phone) {
        JsonArray found = where(list("users"), "phone", phone);
        return found.size() > 0 ? found.get(0).getAsJsonObject() : null;
    }

    private static JsonObject view(JsonObject user) {
        JsonObject v = user.deepCopy();
        v.remove("password");
        return v;
    }

    private JsonObject signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        map("tokens").addProperty(token, str(user, "userid"));
        save("tokens");
        JsonObject v = view(user);
        v.addProperty("token", token);
        return v;
    }

    private void checkSms(String phone, String code) {
        JsonElement sent = map("sms").get(phone);
        if (sent == null || !sent.getAsString().equals(code)) {
            throw new ApiError(1002, "验证码错误");
        }
        map("sms").remove(phone);
        save("sms");
    }

    /** Binds the partner account fields to the phone's user, making the user when there is none. */
    private JsonObject bind(Req r, String phone, String... fields) {
        checkSms(phone, r.need("smsCode"));
        JsonObject u = byPhone(phone);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("userid", phone);
            u.addProperty("phone", phone);
            for (String f : new String[]{"name", "img"}) {
                if (r.get(f) != null) {
                    u.addProperty(f, r.get(f));
                }
            }
            if (r.get("password") != null && !r.get("password").isEmpty()) {
                u.addProperty("password", md5(r.get("password")));
            }
            list("users").add(u);
        }
        for (String f : fields) {
            if (r.get(f) != null) {
                u.addProperty(f, r.get(f));
            }
        }
        save("users");
        return signIn(u);
    }

    private JsonElement saveVR(Req r) {
        user(r);
        String houseId = r.need("houseId");
        JsonArray rooms = map("housevr").has(houseId) ? map("housevr").getAsJsonArray(houseId) : new JsonArray();
        JsonElement given = r.body.get("vrDatas");
        if (given == null || !given.isJsonArray()) {
            throw new ApiError(400, "");
        }
        for (JsonElement e : given.getAsJsonArray()) {
            int i = rooms.size() - 1;
            while (i >= 0 && !str(rooms.get(i).getAsJsonObject(), "roomId").equals(str(e.getAsJsonObject(), "roomId"))) {
                i--;
            }
            if (i >= 0) {
                rooms.set(i, e);
            } else {
                rooms.add(e);
            }
        }
        map("housevr").add(houseId, rooms);
        save("housevr");
        return rooms;
    }

    private JsonElement updateFile(Req r) {
        user(r);
        String fileId = r.need("fileId");
        JsonArray found = where(list("files"), "fileId", fileId);
        JsonObject file = found.size() > 0 ? found.get(0).getAsJsonObject() : null;
        if (file == null) {
            file = new JsonObject();
            file.addProperty("fileId", fileId);
            file.addProperty("houseId", r.need("requestId"));
            list("files").add(file);
        }
        file.addProperty("requestId", r.need("requestId"));
        file.addProperty("vrUrl", r.get("vrUrl"));
        save("files");
        return file;
    }

    /** Keeps the multipart part named "avatar" under files/ and makes it the user's avatar. */
    private JsonElement avatar(Req r) {
        JsonObject u = user(r);
        String ct = r.contentType == null ? "" : r.contentType;
        int b = ct.indexOf("boundary=");
        if (b < 0) {
            throw new ApiError(400, "");
        }
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + ct.substring(b + 9).replace("\"", "").trim();
        for (String part : text.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"avatar\"")) {
                continue;
            }
            String content = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            String name = "avatar_" + str(u, "userid") + "_" + System.currentTimeMillis()
                    + (part.substring(0, head).toLowerCase().contains(".png") ? ".png" : ".jpg");
            try {
                Files.write(new File(dataDir, "files/" + name).toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
            } catch (IOException e) {
                throw new ApiError(500, "");
            }
            u.addProperty("avatarUrl", "{server}/files/" + name);
            save("users");
            JsonObject res = new JsonObject();
            res.addProperty("avatar", "{server}/files/" + name);
            return res;
        }
        throw new ApiError(400, "");
    }

    /** A plain page for a listed item (/view/<list>/<id>) or for the version notes. */
    private synchronized String html(String path) {
        if (path.equals("/version/notes")) {
            return "<html><body><h3>" + str(data.get("version").getAsJsonObject(), "versionName") + "</h3><p>"
                    + str(data.get("version").getAsJsonObject(), "notes") + "</p></body></html>";
        }
        String[] p = path.split("/");
        JsonElement items = p.length == 4 ? data.get(p[2]) : null;
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "id").equals(p[3])) {
                    String title = o.has("title") ? str(o, "title") : str(o, "desc");
                    String img = o.has("imgSrc") ? str(o, "imgSrc") : o.has("coverImg") ? str(o, "coverImg") : str(o, "first_img_url");
                    String body = o.has("html") ? str(o, "html") : "<img src=\"" + img + "\" width=\"100%\">";
                    return "<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
                }
            }
        }
        throw new ApiError(404, "");
    }

    /** Stands in for the CAD engine's drawing of a house: one TEXT entity with the house id and name. */
    private static byte[] dxf(String houseId, String name) {
        return String.join("\r\n", "0", "SECTION", "2", "ENTITIES", "0", "TEXT", "8", "0", "10", "0.0", "20", "0.0",
                "40", "2.5", "1", houseId + " " + (name == null ? "" : name), "0", "ENDSEC", "0", "EOF", "")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** Uploaded files from files/, the seed images from /stubdata/img/ (a house thumbnail is one of them). */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.startsWith("/house/thumb/") ? "a.png" : path.substring(path.lastIndexOf('/') + 1);
        byte[] bytes = null;
        if (path.startsWith("/files/")) {
            File f = new File(dataDir, "files/" + name);
            bytes = !name.isEmpty() && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        } else if (name.matches("\\w+\\.png")) {
            try (InputStream in = ApiServer.class.getResourceAsStream("/stubdata/img/" + name)) {
                bytes = in == null ? null : readAll(in);
            }
        }
        if (bytes == null) {
            answer(ex, 404, "", "");
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                    : "application/octet-stream", bytes);
        }
    }

    private void answer(HttpExchange ex, int code, String message, Object result) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMessage", message == null ? "" : message);
        o.add("result", result instanceof JsonElement ? (JsonElement) result : new JsonPrimitive(String.valueOf(result)));
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type.startsWith("application/json") || type.startsWith("text/html")) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("{server}", url()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Compares dotted version names by their numbers ("1.10.0" > "1.9"). */
    private static int compare(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? toInt(x[i]) : 0, i < y.length ? toInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
