/*
 * Wraps one Engine behind a lazily created singleton. Most house commands are built by houseCmd
 * and run through Execute, and the engine's answer goes straight to the callback before the method
 * returns. Creating a survey and syncing files start listener objects instead, and the edit and
 * photo commands start SurveyActivity. Engine events fan out to every registered MessageListener,
 * and sScreenCallback carries a callback to the screen launched next.
 */
package cn.jalreza.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jalreza.engine.Engine;
import cn.jalreza.listener.ManualSyncHousefileListener;
import cn.jalreza.listener.NewHouseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-facing layer of the drawing SDK. Every command is a JSON string handed to the engine;
 * the engine answers {errorCode, errorMessage, result} and reports events to the registered
 * MessageListeners on the main thread.
 */
public class MJSdk {

    public interface MessageListener {
        void onSdkEvent(String strJson);
    }

    public interface CallBackToAppListener {
        void onEvent(String strJson);
    }

    private static MJSdk sInstance;
    private static boolean sInited;
    // The callback of the screen opened last; the screen takes it when it starts.
    static CallBackToAppListener sScreenCallback;

    /**
     * Copy-on-write lets a listener unregister itself while an event is being delivered, as
     * VerifyHouseIdListener's wrapper does, without disturbing the loop.
     */
    private final List<MessageListener> mListeners = new CopyOnWriteArrayList<>();
    private final Engine mEngine = new Engine(new Engine.Events() {
        @Override
        public void onEvent(String json) {
            // Each event reaches every listener in the order they were registered.
            for (MessageListener l : mListeners) {
                l.onSdkEvent(json);
            }
        }
    });

    public static synchronized MJSdk getInstance() {
        if (sInstance == null) {
            sInstance = new MJSdk();
        }
        return sInstance;
    }

    public static void InitEnv(Context context) {
        getInstance();
        sInited = true;
    }

    public boolean IsInited() {
        return sInited;
    }

    public String Execute(String json) {
        return mEngine.execute(json);
    }

    public void regMessageListener(MessageListener listener) {
        // A listener already in the list is not added again, so it gets each event once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregMessageListener(MessageListener listener) {
        mListeners.remove(listener);
    }

    public static void queryMyHouseList(CallBackToAppListener callback) {
        // Runs synchronously: the callback gets the engine's answer before queryMyHouseList
        // returns.
        callback.onEvent(getInstance().Execute(houseCmd("query_my_houses", null, null, null, null)));
    }

    public static void createSurveyWithHouseId(Context context, String houseId, String idType, boolean toFind, String createData, CallBackToAppListener callback) {
        if (context != null) {
            // The callback is kept for a screen only when there is a context, while the listener
            // receives it in either case.
            sScreenCallback = callback;
        }
        new NewHouseListener(context, houseId, idType, toFind, null, createData, null, callback).start();
    }

    public static void modifyHouseInfoWithHouseId(String houseId, String idType, String baseInfo, CallBackToAppListener callback) {
        callback.onEvent(getInstance().Execute(houseCmd("modify_house_info", houseId, idType, "baseInfo", baseInfo)));
    }

    public static void startQueryHouseFiles(String houseId, String idType, CallBackToAppListener callback) {
        callback.onEvent(getInstance().Execute(houseCmd("query_house_files", houseId, idType, null, null)));
    }

    public static void manualSyncHouseFileData(String houseId, String idType, CallBackToAppListener callback) {
        new ManualSyncHousefileListener(houseId, idType, false, callback).start();
    }

    public static void setCircuitRoutesConfig(String routes, CallBackToAppListener callback) {
        callback.onEvent(getInstance().Execute(houseCmd("set_circuit_routes", null, null, "routes", routes)));
    }

    public void editDesignViewWithHouseId(Activity activity, String houseId, String idType, String view, boolean toFind, CallBackToAppListener callback) {
        // Each screen launch overwrites sScreenCallback, so only the latest caller's callback is
        // handed over.
        sScreenCallback = callback;
        Intent it = new Intent(activity, SurveyActivity.class);
        // task tells SurveyActivity which job to do: this method sends 1, and freedomPhotoList
        // sends 2.
        it.putExtra("task", 1);
        it.putExtra("houseId", houseId);
        it.putExtra("idType", idType);
        it.putExtra("view", view);
        activity.startActivity(it);
    }

    public static void freedomPhotoList(Activity activity, String phone, CallBackToAppListener callback) {
        sScreenCallback = callback;
        Intent it = new Intent(activity, SurveyActivity.class);
        it.putExtra("task", 2);
        it.putExtra("phone", phone);
        activity.startActivity(it);
    }

    private static String houseCmd(String cmd, String houseId, String idType, String key, String json) {
        JSONObject req = new JSONObject();
        try {
            req.put("ns", "house");
            req.put("cmd", cmd);
            if (houseId != null) {
                // The identifier key follows idType: "_id" stays _id, and any other value becomes
                // contractNo. For example, houseCmd("modify_house_info", "A1", "_id", "baseInfo",
                // "{\"x\":1}") gives
                // {"ns":"house","cmd":"modify_house_info","identifer":{"_id":"A1"},"baseInfo":{"x":1}}.
                req.put("identifer", new JSONObject().put("_id".equals(idType) ? "_id" : "contractNo", houseId));
            }
            if (key != null) {
                // nextValue parses the text into an object, array or plain value, so the payload
                // is embedded as JSON rather than as a quoted string.
                req.put(key, new JSONTokener(json).nextValue());
            }
        } catch (JSONException e) {
            // After a JSON error, the fields put so far are still returned and sent.
            e.printStackTrace();
        }
        return req.toString();
    }
}
