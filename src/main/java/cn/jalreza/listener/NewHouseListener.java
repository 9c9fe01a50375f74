/*
 * Creates a new house survey by one of two paths. With a Context, doit opens SurveyActivity,
 * passes all parameters as intent extras and marks itself complete, so no SDK events are handled.
 * Without one, it builds an SdkCreateSurvey request, adds baseInfo parsed from _createData and
 * optional handler JSON, and sends it through the SDK. onSdkEvent then reports the _endEvent
 * (creation result) and _waitEvent (sync result) to the callback. An end event with code -2 that
 * names a waitEvent switches the awaited event and keeps listening.
 */
package cn.jalreza.listener;

import android.content.Context;
import android.content.Intent;

import cn.jalreza.lib.MJReqBean;
import cn.jalreza.lib.MJSdk;
import cn.jalreza.lib.SurveyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHouseListener extends VerifyHouseIdListener {

    /**
     * A null context selects the SDK path in doit.
     */
    private Context _context;
    private boolean _toFind;
    private String _view;
    /**
     * On the SDK path, _createData and a non-null _handler must be JSON object text.
     */
    private String _createData;
    private String _handler;

    public NewHouseListener(Context context, String houseId, String idType, boolean toFind, String view, String createData, String handler, MJSdk.CallBackToAppListener callback) {
        init(context, houseId, idType, toFind, view, createData, handler, callback);
    }

    public void init(Context context, String houseId, String idType, boolean toFind, String view, String createData, String handler, MJSdk.CallBackToAppListener callback) {
        _callback = callback;
        _context = context;
        _houseId = houseId;
        _idType = idType;
        _toFind = toFind;
        _view = view;
        _createData = createData;
        _handler = handler;
        _complete = false;
        _isSyncing = false;
    }

    @Override
    protected boolean doit() {
        //有上下文时直接打开测量界面，否则通过SDK创建
        if (_context != null) {
            // Marked complete before launching, so onSdkEvent ignores every event for this
            // instance.
            _complete = true;
            Intent it = new Intent(_context, SurveyActivity.class);
            it.putExtra("task", 0);
            it.putExtra("houseId", _houseId);
            it.putExtra("idType", _idType);
            it.putExtra("createData", _createData);
            it.putExtra("toFind", _toFind);
            it.putExtra("view", _view);
            it.putExtra("handler", _handler);
            _context.startActivity(it);
            return true;
        }

        _complete = false;
        MJReqBean.SdkCreateSurvey _request = new MJReqBean.SdkCreateSurvey();
        // The SDK is told not to create a file or open anything; only toFind comes from the
        // caller.
        _request.fileNeedCreated = false;
        _request.toOpen = false;
        _request.toFind = _toFind;
        // "contractNo" and "_id" fill the matching identifier. Any other idType clears isValidId,
        // and the identifer key is then removed from the JSON below.
        final boolean isContractNo = _idType.equals("contractNo");
        boolean isValidId = true;
        if (isContractNo)
            _request.identifer.contractNo = _houseId;
        else if (_idType.equals("_id"))
            _request.identifer._id = _houseId;
        else
            isValidId = false;

        String strRequest = _request.getString();

        try {
            // If _createData or _handler is not valid JSON object text, the broad catch returns
            // false before the SDK is called.
            JSONObject baseInfo = new JSONObject(_createData);
            JSONObject jsonWithIdentifier = new JSONObject(strRequest);

            if (!isValidId) {
                jsonWithIdentifier.remove("identifer");
            }

            jsonWithIdentifier.put("baseInfo", baseInfo);
            // The handler key is added only when a handler was given.
            if (null != _handler)
                jsonWithIdentifier.put("handler", new JSONObject(_handler));
            strRequest = jsonWithIdentifier.toString();

            return doitResult(MJSdk.getInstance().Execute(strRequest));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onSdkEvent(String strJson) {
        // After completion every event is ignored, including all events on the Context path.
        if (_complete) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            if (!jsonObject.has("event")) {
                return;
            }
            // Starts at -1 so an end event without exceptionError cannot match the -2 check below.
            int errorCode = -1;
            final MJReqBean.DirecterCallBackConfig ret = new MJReqBean.DirecterCallBackConfig();
            String eventName = jsonObject.optString("event");
            String strRet;
            // For the awaited event, code 0 or a missing exceptionError reports -1002 success. Any
            // other code is forwarded with a generic message, and the flow completes either way.
            if (eventName.equals(_waitEvent)) {
                if (jsonObject.has("exceptionError")) {
                    JSONObject exceptionError = jsonObject.optJSONObject("exceptionError");
                    errorCode = exceptionError.optInt("errorCode");
                    if (errorCode == 0) {
                        ret.errorCode = -1002;
                        ret.errorMessage = "同步数据成功！";
                    } else {
                        ret.errorCode = errorCode;
                        ret.errorMessage = "同步异常报告";
                    }
                } else {
                    ret.errorCode = -1002;
                    ret.errorMessage = "同步数据成功";
                }
                strRet = ret.getString();
                _complete = true;
                _isSyncing = false;
                if (_callback != null) {
                    _callback.onEvent(strRet);
                }
            } else if (eventName.equals(_endEvent)) {
                JSONObject identifier = jsonObject.getJSONObject("identifer");
                if (identifier == null) {
                    return;
                }
                strRet = ret.getString();
                if (jsonObject.has("exceptionError")) {
                    JSONObject exceptionError = jsonObject.optJSONObject("exceptionError");
                    errorCode = exceptionError.optInt("errorCode");
                    ret.errorCode = errorCode;
                    // On success the reply carries the event's identifier: _id if present,
                    // otherwise contractNo.
                    if (errorCode == 0) {
                        MJReqBean.DirecterSuccessBackConfig successRet = new MJReqBean.DirecterSuccessBackConfig();
                        if (identifier.has("_id")) {
                            successRet.identifer._id = identifier.optString("_id");
                        } else {
                            successRet.identifer.contractNo = identifier.optString("contractNo");
                        }
                        successRet.errorMessage = "新建数据成功！";
                        strRet = successRet.getString();
                    } else {
                        ret.errorMessage = "新建异常";
                        strRet = ret.getString();
                    }
                } else {
                    // With no exceptionError, -1 is reported; errorCode stays -1, so the flow
                    // completes.
                    ret.errorCode = -1;
                    ret.errorMessage = "无错误信息";
                    strRet = ret.getString();
                }

                if (_callback != null) {
                    _callback.onEvent(strRet);
                }

                // Code -2 with a waitEvent adopts that event name and returns without completing,
                // so the later sync event is handled by the branch above. Code -2 without
                // waitEvent completes normally.
                if (errorCode == -2) {
                    if (jsonObject.has("waitEvent")) {
                        _waitEvent = jsonObject.optString("waitEvent");
                        return;
                    }
                }

                _complete = true;
                _isSyncing = false;
            }
        } catch (JSONException e) {
            // Parse errors are only logged and leave state unchanged.
            e.printStackTrace();
        }
    }
}
