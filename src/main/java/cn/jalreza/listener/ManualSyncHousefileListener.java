/*
 * Drives a manual house-file sync through the SDK and reports its progress to the app callback.
 * doit sends a sync request keyed by either _id or contract number, and onSdkEvent then reacts to
 * the SDK's later events for that house. A begin event gives a progress callback with code -100.
 * The awaited completion event either ends the flow (single-file mode) or chains two more blocking
 * SDK calls, base-info load and then photo sync, forwarding each reply. The inherited _complete
 * and _isSyncing flags gate events, and a positive errorCode in exceptionError ends the flow at
 * once with that error object.
 */
package cn.jalreza.listener;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualSyncHousefileListener extends VerifyHouseIdListener {

    /**
     * When true, the awaited completion event ends the flow without the base-info and photo steps.
     */
    private boolean _singleFileSync;

    public ManualSyncHousefileListener(String houseId, String idType, boolean singleFileSync, MJSdk.CallBackToAppListener callback) {
        init(houseId, idType, singleFileSync, callback);
    }

    /**
     * Resets both state flags to false, so calling it again prepares the instance for a new house.
     */
    public void init(String houseId, String idType, boolean singleFileSync,MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _houseId = houseId;
        _idType = idType;
        _singleFileSync = singleFileSync;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        MJReqBean.SdkManuaSyncFileReq _request = new MJReqBean.SdkManuaSyncFileReq();

        // Only the exact string "_id" selects the _id field; every other value, "contractNo" or
        // not, is sent as a contract number.
        if (_idType.equals("_id")) {
            _request.identifer._id = _houseId;
        } else {
            _request.identifer.contractNo = _houseId;
        }

        String strRequest = _request.getString();

        // The SDK reply string goes to the inherited doitResult, whose result doit returns.
        return doitResult(MJSdk.getInstance().Execute(strRequest));
    }

    @Override
    public boolean doitResult(String strJson) {

        // Passes the reply to the base class unchanged.
        return super.doitResult(strJson);
    }

    @Override
    public void onSdkEvent(String strJson) {
        // Once the flow has finished and nothing is syncing, later events are dropped.
        if (_complete && !_isSyncing) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            if (!jsonObject.has("event")) {
                return;
            }

            String eventName = jsonObject.optString("event");
            // Events with any other name are ignored without a callback.
            if (eventName.equals(_waitEvent) || eventName.equals("event_begin_sync_house")) {
                // getJSONObject throws if "identifer" (spelled as the SDK sends it) is missing;
                // the catch at the bottom logs it.
                JSONObject identifier = jsonObject.getJSONObject("identifer");
                // When isOtherHouse returns true for this identifier, the event is ignored.
                if (isOtherHouse(identifier)) {
                    return;
                }

                JSONObject exceptionError = jsonObject.optJSONObject("exceptionError");
                int errorCode = exceptionError.optInt("errorCode");
                // A positive code is a failure; zero or negative codes continue. The raw
                // exceptionError object is forwarded as the failure result.
                if (errorCode > 0) {
                    _complete = true;
                    _isSyncing = false;

                    //失败
                    if (_callback != null) {
                        _callback.onEvent(exceptionError.toString());
                    }
                    return;
                }

                //开始
                if (eventName.equals("event_begin_sync_house")) {
                    if (_callback != null) {
                        MJReqBean.DirecterCallBackConfig ret = new MJReqBean.DirecterCallBackConfig();
                        ret.errorCode = -100;
                        ret.errorMessage = "手动同步量房数据开始";
                        _callback.onEvent(ret.getString());
                    }
                } else if (eventName.equals(_waitEvent)) { //同步量房文件完成

                    // In single-file mode the exceptionError (errorCode zero or less here) is the
                    // final result.
                    if (_singleFileSync == true) {
                        _complete = true;
                        _isSyncing = false;

                        //完成
                        if (_callback != null) {
                            _callback.onEvent(exceptionError.toString());
                        }

                        return;
                    }

                    // Progress note sent before the two chained blocking requests below.
                    if (_callback != null) {
                        MJReqBean.DirecterCallBackConfig ret = new MJReqBean.DirecterCallBackConfig();
                        ret.errorCode = -100;
                        ret.errorMessage = "手动同步文件基本信息以及上传量房数据完成,接着开始同步房屋照片信息.";
                        _callback.onEvent(ret.getString());
                    }

                    //请求 loadBaseInfoReq
                    boolean isBaseOk = false;
                    MJReqBean.SdkManuaHouseLaodBaseInfoReq loadBaseInfoReq = new MJReqBean.SdkManuaHouseLaodBaseInfoReq();
                    if (_idType.equals("_id")) {
                        loadBaseInfoReq.identifer._id = _houseId;
                    } else {
                        loadBaseInfoReq.identifer.contractNo = _houseId;
                    }

                    String strLoadBaseInfoHouse = loadBaseInfoReq.getString();

                    strLoadBaseInfoHouse = MJSdk.getInstance().Execute(strLoadBaseInfoHouse);
                    // Code > 0 forwards the reply as is and leaves isBaseOk false. Code 0 is
                    // rewritten to -100, so {"errorCode":0} reaches the app as progress. A
                    // negative code is forwarded unchanged and counts as good. optInt yields 0
                    // when the key is missing, so such a reply counts as success. An unparseable
                    // reply breaks out of the do-while(false) with no callback and isBaseOk false.
                    if (_callback != null) {
                        do {
                            try {
                                jsonObject = new JSONObject(strLoadBaseInfoHouse);

                                int nErrorCode = jsonObject.optInt("errorCode");

                                if (nErrorCode > 0) {

                                } else if (nErrorCode == 0) {
                                    jsonObject.remove("errorCode");
                                    jsonObject.put("errorCode", -100);

                                    isBaseOk = true;
                                } else {

                                    isBaseOk = true;
                                }

                                strLoadBaseInfoHouse = jsonObject.toString();
                            } catch (JSONException e) {
                                break;
                            }

                            _callback.onEvent(strLoadBaseInfoHouse);

                        } while (false);
                    } else {
                        // Without a callback there is no one to report the base step to, so it is
                        // treated as good.
                        isBaseOk = true;
                    }

                    //请求 同步房屋照片
                    boolean isPhotoOk = false;

                    MJReqBean.SdkManuaSyncPhotoReq syncPhoto = new MJReqBean.SdkManuaSyncPhotoReq();
                    if (_idType.equals("_id")) {
                        syncPhoto.identifer._id = _houseId;
                    } else {
                        syncPhoto.identifer.contractNo = _houseId;
                    }

                    // Element id is the house id with a prefix, e.g. "A1" becomes "house_A1".
                    syncPhoto.elementIdentifer = "house_" + _houseId;

                    String strSyncPhoto = syncPhoto.getString();
                    strSyncPhoto = MJSdk.getInstance().Execute(strSyncPhoto);

                    // Photo code > 0, or a failed base step, forces errorCode to 1003. For
                    // example, base code 5 and photo code 0 still send 1003. An unparseable photo
                    // reply is forwarded unchanged.
                    do {
                        try {
                            jsonObject = new JSONObject(strSyncPhoto);
                            int nErrorCode = jsonObject.optInt("errorCode");
                            if (nErrorCode > 0) {
                                isPhotoOk = false;
                            } else {
                                isPhotoOk = isBaseOk;
                            }
                            if (isPhotoOk == false) {
                                jsonObject.remove("errorCode");
                                jsonObject.put("errorCode", 1003);
                            }

                            strSyncPhoto = jsonObject.toString();

                        } catch (JSONException e) {

                        }
                    } while (false);

                    // Flags are set before the final callback, so any later event is dropped by
                    // the check at the top.
                    _complete = true;
                    _isSyncing = false;

                    if (_callback != null) {
                        _callback.onEvent(strSyncPhoto);
                    }
                }
            }
        } catch (JSONException e) {
            // Parse errors are only logged; the flags stay as they were, so a later event can
            // still finish the flow.
            e.printStackTrace();
        }
    }
}
