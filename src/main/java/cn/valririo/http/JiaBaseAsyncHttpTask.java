/*
 * Runs one SDK request per instance and reports the outcome through overridable hooks. The
 * constructor checks the network at once: with none it calls onNoNet, otherwise it shows the
 * progress dialog and starts a BaseSimpleTask whose myDoInBackground step sends the serialized
 * RequestBean through MJSdk.Execute and stores the reply. The post step parses that reply, routes
 * errorCode 0 to onNormal with a response bean and other codes to onError, then hides the dialog
 * through onFinish.
 */
package cn.valririo.http;

import air.com.zjwl.homedraw.MyDataCenter;
import air.com.zjwl.homedraw.R;

import android.content.Context;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.RequestBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.LogUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AppManager;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.util.EmptyUtils;
import cn.valririo.util.GSONUtil;
import cn.valririo.util.ToastUtil;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaBaseAsyncHttpTask {
    private String response;
    /**
     * Set by the field initializer before the constructor body runs, so the network check in the
     * constructor can use it.
     */
    protected Context context = AppManager.getApplication();
    protected BaseActivity activity;
    protected RequestBean requestBean;

    /**
     * The request starts from the constructor, so overridden hooks such as onStart or onNoNet run
     * before a subclass's own constructor body has set its fields.
     */
    public JiaBaseAsyncHttpTask(BaseActivity activity, RequestBean requestBean) {
        this.activity = activity;
        this.requestBean = requestBean;
        toCheckNet();
    }

    private void toCheckNet() {
        if (!Utils.isNetWorkAvailable(context)) {
            onNoNet();
        } else {
            onStart();
            toSendHttp();
        }
    }

    public void onStart() {
        if (activity != null) {
            activity.showProgressDialog();
        }
    }

    private void toSendHttp() {
        new BaseSimpleTask<Void>() {

            @Override
            protected void myOnPreExecute() {

            }

            @Override
            protected Void myDoInBackground(Object... params) {
                send(requestBean);
                return null;
            }

            @Override
            protected void myOnPostExecute(Void result) {
                // A null or empty response skips onNormal, but onFinish still hides the dialog.
                // That happens when Execute threw, reported through onError, or the network
                // dropped, already reported through onNoNet.
                if (!EmptyUtils.isEmpty(response)) {
                    onNormal(requestBean.getRequestName(), response);
                } else if (Utils.isNetWorkAvailable(context)) {
                    onError("-1", "");
                }
                onFinish();
            }
        }.execute();
    }

    /**
     * Checks the network a second time because it may have dropped since the constructor checked;
     * on success the reply is kept in response for the post step, and an exception from Execute
     * leaves it unset.
     */
    public void send(RequestBean mRequestBean) {
        onStart(mRequestBean.getRequestName());
        if (Utils.isNetWorkAvailable(context)) {
            String json = new Gson().toJson(mRequestBean);
            LogUtil.trace("http_task", "request ---------" + json);
            try {
                response = MJSdk.getInstance().Execute(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.onNoNet();
        }
    }

    /**
     * A reply with errorCode 0 looks up the response class for the request name and hands the
     * parsed bean to the public onNormal, null if parsing threw; errorCode 401 shows an offline
     * toast without calling onError; any other code, such as 500, goes to onError with the reply's
     * message, and a non-JSON reply to onError("-1", "").
     */
    private void onNormal(String requestName, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errorCode = jsonObject.optInt("errorCode");
            String errorMessage = jsonObject.optString("errorMessage");
            String result = jsonObject.optString("result");
            LogUtil.trace("http_task", "result ---------" + response);
            if (errorCode == 0) {
                JiaBaseResponse baseResponse = null;
                Class clazz = GPActionCode.findClass(requestName);
                try {
                    baseResponse = GSONUtil.getResponseBean(result, clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onNormal(baseResponse, errorMessage, result);
            } else if (errorCode == 401) {
                ToastUtil.longToast(activity, "处于离网状态");
            } else {
                this.onError(String.valueOf(errorCode), errorMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.onError("-1", "");
        }
    }

    public void onFinish() {
        if (activity != null) {
            activity.hideProgressDialog();
        }
    }

    public void onNormal(JiaBaseResponse response, String errorMessage, String result) {

    }

    public void onStart(String requestName) {

    }

    public void onNoNet() {
        com.jalreza.utils.ToastUtil.showMessage(R.string.network_connection_unavailable);

    }

    public void onFailure() {
        com.jalreza.utils.ToastUtil.showMessage(R.string.network_connection_unavailable);
    }

    /**
     * For "401" the analytics profile is signed off and, with an activity,
     * MobclickAgent.onKillProcess is called before the toast. The toast uses errorMessage when
     * non-empty, else MyDataCenter's text for the code, else the code itself: onError("-1", "")
     * with no text for -1 shows 网络连接出现错误，错误码：-1.
     */
    public void onError(String errorCode, String errorMessage) {
        if (errorCode.equals("401")) {
            MobclickAgent.onProfileSignOff();
            if (activity != null)
            {
                MobclickAgent.onKillProcess(activity);
            }
        }
        // 错误消息是否为空，为空走其他流程
        if (!(errorMessage == null || errorMessage.isEmpty()))
        {
            com.jalreza.utils.ToastUtil.showMessage(errorMessage);
        }
        else
        {
            // 根据错误码查找错误信息
            String err = MyDataCenter.getInstance().GetNetworkErrMsg(errorCode);
            if (err != null)
            {
                com.jalreza.utils.ToastUtil.showMessage(err);
            }
            else // 错误码没有找到，直接显示错误码
            {
                com.jalreza.utils.ToastUtil.showMessage(
                        String.format("网络连接出现错误，错误码：%s", errorCode));
            }
        }
    }

}
