/*
 * Stand-in for the drawing SDK's engine (in the product a native CAD system behind MJSdk.Execute).
 * It keeps the token and the houses in a JSON file under the storage path it is given, answers the
 * SDK commands by "ns"/"cmd", posts the events the listeners wait for on the main thread, and hands
 * every request that carries an "action" path to the API server over HTTP.
 */
package cn.jalreza.engine;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

public class Engine {

    public interface Events {
        void onEvent(String json);
    }

    private final Events events;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String storagePath;
    private String apiUrl;
    private JSONObject state = new JSONObject();

    public Engine(Events events) {
        this.events = events;
    }

    public String execute(String json) {
        try {
            JSONObject req = new JSONObject(json);
            if (req.has("action")) {
                return forward(req);
            }
            return handle(req).toString();
        } catch (JSONException e) {
            return answer(1000, "命令格式错误", "").toString();
        }
    }

    private synchronized JSONObject handle(JSONObject req) throws JSONException {
        String cmd = req.optString("ns") + "/" + req.optString("cmd");
        switch (cmd) {
            case "app/set_environment":
                storagePath = req.getString("storagePath");
                apiUrl = req.optString("apiUrl");
                try {
                    File file = stateFile();
                    state = file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
                } catch (IOException e) {
                    return answer(1001, "无法读取存储目录", "");
                }
                return answer(0, "", "");
            case "app/copy_res":
                if (!new File(req.optString("resPath")).isDirectory()) {
                    return answer(1001, "资源目录不存在", "");
                }
                try {
                    // The app's pages read the resources at the storage path + "res".
                    copyTree(new File(req.getString("resPath")), new File(storagePath + "res"));
                } catch (IOException e) {
                    return answer(1001, "资源复制失败", "");
                }
                state.put("resPath", req.getString("resPath"));
                return saved(answer(0, "", ""));
            case "user/check_token":
            case "user/get_token":
                String token = state.optString("token");
                return token.isEmpty() ? answer(1, "未登录", "") : answer(0, "", new JSONObject().put("token", token));
            case "user/logout":
                state.remove("token");
                return saved(answer(0, "", ""));
            default:
                break;
        }
        if (!cmd.startsWith("house/")) {
            return answer(1000, "未知命令", "");
        }
        if (storagePath == null) {
            return answer(1000, "SDK环境未设置", "");
        }
        JSONArray houses = houses();
        if (cmd.equals("house/query_my_houses")) {
            return answer(0, "", new JSONObject().put("houses", houses));
        } else if (cmd.equals("house/query_shared_house")) {
            JSONArray shared = new JSONArray();
            for (int i = 0; i < houses.length(); i++) {
                if (houses.getJSONObject(i).has("sharedWith")) {
                    shared.put(houses.getJSONObject(i));
                }
            }
            return answer(0, "", shared);
        } else if (cmd.equals("house/create_survey")) {
            return createHouse(req, houses);
        } else if (cmd.equals("house/set_circuit_routes")) {
            JSONArray routes = req.optJSONArray("routes");
            if (routes == null) {
                return answer(1001, "配电线路格式错误", "");
            }
            JSONObject names = new JSONObject();
            for (int i = 0; i < routes.length(); i++) {
                String name = routes.getJSONObject(i).optString("name");
                if (names.has(name)) {
                    return answer(1005, "已有相同配电线路：" + name, "");
                }
                names.put(name, i);
            }
            state.put("circuitRoutes", routes);
            return saved(answer(0, "", ""));
        } else if (cmd.equals("house/delete_house")) {
            for (int i = 0; i < houses.length(); i++) {
                JSONObject h = houses.getJSONObject(i);
                if (req.has("id") ? req.getString("id").equals(h.optString("_id")) : req.optString("localId").equals(h.optString("localId"))) {
                    houses.remove(i);
                    return saved(answer(0, "", ""));
                }
            }
            return answer(1004, "房屋不存在", "");
        }

        JSONObject id = req.optJSONObject("identifer");
        JSONObject house = null;
        for (int i = 0; id != null && i < houses.length(); i++) {
            JSONObject h = houses.getJSONObject(i);
            if (id.has("_id") ? id.getString("_id").equals(h.optString("_id")) : id.optString("contractNo").equals(h.optString("contractNo", null))) {
                house = h;
            }
        }
        if (house == null) {
            return answer(1004, "房屋不存在", "");
        }
        JSONObject ident = new JSONObject().put("_id", house.getString("_id"));
        if (house.has("contractNo")) {
            ident.put("contractNo", house.getString("contractNo"));
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        switch (cmd) {
            case "house/modify_house_info":
                JSONObject info = req.optJSONObject("baseInfo");
                if (info == null) {
                    return answer(1001, "缺少房屋信息", "");
                }
                for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    house.put(key, info.get(key));
                }
                house.put("cadUrl", cadUrl(house));
                return saved(answer(0, "", baseInfo(house)));
            case "house/query_house_files":
                return answer(0, "", new JSONObject().put("info", baseInfo(house)).put("files", house.getJSONArray("files")));
            case "house/load_base_info":
                return answer(0, "", baseInfo(house));
            case "house/manual_sync_file":
                JSONArray files = house.getJSONArray("files");
                for (int i = 0; i < files.length(); i++) {
                    files.getJSONObject(i).put("syncedAt", now);
                }
                house.put("syncedAt", now);
                emit(event("event_begin_sync_house", ident));
                emit(event("event_end_sync_house", ident));
                return saved(answer(0, "", "")).put("waitEvent", "event_end_sync_house");
            case "house/sync_photo":
                String element = req.optString("elementIdentifer");
                if (!element.equals("house_" + house.getString("_id")) && !element.equals("house_" + house.optString("contractNo"))) {
                    return answer(1003, "照片所属元素不存在", "");
                }
                house.put("photoSyncedAt", now);
                emit(new JSONObject().put("cmd", "async_cmd_house_sync").put("identifer", ident));
                return saved(answer(0, "同步完成", ""));
            case "house/close_house":
                emit(new JSONObject().put("cmd", "close_house").put("status", "finished").put("identifer", ident));
                return answer(0, "", "");
            default:
                return answer(1000, "未知命令", "");
        }
    }

    private JSONObject createHouse(JSONObject req, JSONArray houses) throws JSONException {
        JSONObject info = req.optJSONObject("baseInfo");
        if (info == null || info.optString("village").isEmpty()) {
            return answer(1001, "缺少小区名称", "");
        }
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        int seq = state.optInt("seq") + 1;
        state.put("seq", seq);
        JSONObject house = new JSONObject(info.toString());
        house.put("_id", id);
        house.put("localId", String.valueOf(seq));
        house.put("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        house.put("thumbUrl", apiUrl + "/house/thumb/" + id + "/");
        house.put("cadUrl", cadUrl(house));
        house.put("files", new JSONArray().put(new JSONObject()
                .put("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24))
                .put("tag", "HOUSE_DESIGN").put("name", "户型图")));
        houses.put(house);
        emit(event("event_create_house", new JSONObject().put("_id", id)));
        return saved(answer(0, "", baseInfo(house))).put("endEvent", "event_create_house");
    }

    private String forward(JSONObject req) {
        String token;
        synchronized (this) {
            token = state.optString("token");
        }
        try {
            JSONObject body = req.optJSONObject("body");
            if (body == null) {
                // A bean without a body carries its fields at the top level.
                body = new JSONObject(req.toString());
                body.remove("action");
                body.remove("cmd");
            }
            if (token.isEmpty()) {
                token = body.optString("token");
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(apiUrl + req.getString("action")).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (!token.isEmpty()) {
                conn.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (!"get".equalsIgnoreCase(req.optString("cmd"))) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; in != null && (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            conn.disconnect();
            String text = buf.toString("UTF-8");
            JSONObject answer;
            try {
                answer = new JSONObject(text);
            } catch (JSONException e) {
                return answer(code, "服务器错误 " + code, "").toString();
            }
            if (answer.optInt("errorCode", -1) == 0) {
                try {
                    keepAnswer(answer, body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return text;
        } catch (Exception e) {
            return answer(-1, "网络连接失败", "").toString();
        }
    }

    private synchronized void keepAnswer(JSONObject answer, JSONObject body) throws JSONException {
        JSONObject result = answer.optJSONObject("result");
        if (result != null && !result.optString("token").isEmpty()) {
            state.put("token", result.getString("token"));
        }
        // A house handed to another user through the server is listed among the shared houses.
        if (body != null && body.has("houseId") && body.has("receiver") && storagePath != null) {
            JSONArray houses = houses();
            for (int i = 0; i < houses.length(); i++) {
                JSONObject h = houses.getJSONObject(i);
                if (h.optString("_id").equals(body.getString("houseId"))) {
                    JSONArray with = h.optJSONArray("sharedWith");
                    h.put("sharedWith", (with == null ? new JSONArray() : with).put(body.getString("receiver")));
                }
            }
        }
        saved(null);
    }

    /** The server's address of the house's drawing; the name goes along as the drawing's title. */
    private String cadUrl(JSONObject house) throws JSONException {
        return apiUrl + "/house/cad/" + house.getString("_id") + ".dxf?name=" + Uri.encode(house.optString("village"));
    }

    private JSONArray houses() throws JSONException {
        if (!state.has("houses")) {
            state.put("houses", new JSONArray());
        }
        return state.getJSONArray("houses");
    }

    private static JSONObject baseInfo(JSONObject house) throws JSONException {
        JSONObject info = new JSONObject(house.toString());
        info.remove("files");
        info.remove("sharedWith");
        return info;
    }

    private static JSONObject event(String name, JSONObject identifer) throws JSONException {
        return new JSONObject().put("event", name).put("identifer", identifer)
                .put("exceptionError", new JSONObject().put("errorCode", 0).put("errorMessage", ""));
    }

    private void emit(final JSONObject event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                events.onEvent(event.toString());
            }
        });
    }

    private static JSONObject answer(int code, String message, Object result) {
        try {
            return new JSONObject().put("errorCode", code).put("errorMessage", message).put("result", result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyTree(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (String name : from.list()) {
                copyTree(new File(from, name), new File(to, name));
            }
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private File stateFile() {
        return new File(storagePath, "engine/state.json");
    }

    private JSONObject saved(JSONObject answer) {
        if (storagePath != null) {
            File file = stateFile();
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(state.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return answer;
    }
}
