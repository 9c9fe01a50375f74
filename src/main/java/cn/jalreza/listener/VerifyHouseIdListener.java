package cn.jalreza.listener;

import cn.jalreza.lib.MJSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the SDK listeners: doit sends the request, doitResult reads the answer and, when the
 * engine names events to wait for, listens to the SDK's events until the listener completes.
 */
public abstract class VerifyHouseIdListener implements MJSdk.MessageListener {

    protected MJSdk.CallBackToAppListener _callback;
    protected String _houseId;
    protected String _idType;
    protected boolean _complete;
    protected boolean _isSyncing;
    protected String _waitEvent;
    protected String _endEvent;

    protected abstract boolean doit();

    public boolean start() {
        return doit();
    }

    public boolean doitResult(String strJson) {
        try {
            JSONObject json = new JSONObject(strJson);
            if (json.optInt("errorCode") != 0) {
                _complete = true;
                _isSyncing = false;
                if (_callback != null) {
                    _callback.onEvent(strJson);
                }
                return false;
            }
            _waitEvent = json.optString("waitEvent", null);
            _endEvent = json.optString("endEvent", null);
        } catch (JSONException e) {
            _complete = true;
            return false;
        }
        _isSyncing = true;
        MJSdk.getInstance().regMessageListener(new MJSdk.MessageListener() {
            @Override
            public void onSdkEvent(String event) {
                VerifyHouseIdListener.this.onSdkEvent(event);
                if (_complete && !_isSyncing) {
                    MJSdk.getInstance().unregMessageListener(this);
                }
            }
        });
        return true;
    }

    /**
     * True when the event's identifier is not this listener's house.
     */
    protected boolean isOtherHouse(JSONObject identifer) {
        String key = "_id".equals(_idType) ? "_id" : "contractNo";
        return identifer == null || !identifer.optString(key).equals(_houseId);
    }
}
