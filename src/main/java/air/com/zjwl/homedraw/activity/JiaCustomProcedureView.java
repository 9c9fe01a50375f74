/*
 * Shows a web page in a title-bar screen and bridges it to the SDK's login token. When the head is
 * set up, a bridge object is registered on the web view under the name "mjProcedure", a token is
 * fetched from MJSdk and appended to the base URL, and then the web clients are set and the page
 * is loaded. The page can later ask the bridge for a fresh token, or send JSON messages to it. A
 * "closePage" message fetches the material list, stores the response JSON in shared preferences
 * and then closes the screen.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.view.View;
import android.webkit.JavascriptInterface;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.LogUtil;
import cn.valririo.common.SPUtil;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetMaterialListRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;
import cn.valririo.widget.X5WebView;

import com.jalreza.utils.ToastUtil;
import com.tencent.smtt.sdk.WebChromeClient;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaCustomProcedureView extends BaseTitleActivity{
    /**
     * The single holder returned by initViewHolder; its jia_web and title widgets are the views
     * every method here works on.
     */
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * Holds the bridge instance that is registered with jia_web, so the page's calls reach this
     * object.
     */
    private JavaScriptObject mJSObject;
    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_head_title.setText("自定义施工项");
        viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);

        mJSObject = new JavaScriptObject();
        // The page reaches the bridge's methods through the JavaScript name "mjProcedure", so that
        // name must match what the page script uses.
        viewHolder.jia_web.addJavascriptInterface(mJSObject, "mjProcedure");

        // The base URL ends in "token=", so the token becomes the query value; if no token is
        // obtained or parsing fails, the URL is loaded with that value left empty.
        String url = "https://webapp.quote.example/Quotation?token=";
        MJSdkReqBean.SdkGetTokenReq sdkGetTokenReq = new MJSdkReqBean.SdkGetTokenReq();
        // The request bean is serialized to a string, and the reply is parsed as JSON with
        // errorCode, errorMessage and result.token.
        String rspStr = MJSdk.getInstance().Execute(sdkGetTokenReq.getString());
        try {
            JSONObject rspJson = new JSONObject(rspStr);
            // optInt gives 0 when errorCode is absent, so a reply without that key is treated as
            // success.
            int errorCode = rspJson.optInt("errorCode");
            // A non-zero errorCode shows the SDK's message and returns before initWebSetting and
            // loadUrl, so the web view loads nothing.
            if (errorCode != 0) {
                String errorMessage = rspJson.optString("errorMessage");
                ToastUtil.showMessage(errorMessage);

                return;
            }
            // getJSONObject and getString throw JSONException when result or token is missing; the
            // catch below then lets loading go on with the bare URL.
            JSONObject result = rspJson.getJSONObject("result");
            String token = result.getString("token");
            if (token != null && token.length() > 0) {
                url = url + token;
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }


        initWebSetting();
        viewHolder.jia_web.loadUrl(url);
    }

    /**
     * The empty WebChromeClient subclass keeps default chrome behaviour, and JiaWebViewClient gets
     * the activity as its context.
     */
    private void initWebSetting() {
        viewHolder.jia_web.setWebChromeClient(new WebChromeClient() {
        });
        viewHolder.jia_web.setWebViewClient(new JiaWebViewClient(activity));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_download_activity;
    }

    // 实现JavaScript接口
    private class JavaScriptObject
    {
        // H5消息回调
        @JavascriptInterface
        public void JsCallback_onJSMsg(String message)
        {
            // Called from page script with a JSON string; only its "cmd" field is read.
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", message);

            try {
                JSONObject jsonData = new JSONObject(message);
                // optString gives "" when cmd is missing, so the equals checks below cannot hit
                // null, and unknown commands do nothing.
                String cmd = jsonData.optString("cmd");

                if (cmd.equals("closePage")) {
                    JiaGetMaterialListRequest request = new JiaGetMaterialListRequest();
                    new JiaBaseAsyncHttpTask(activity, request) {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onNormal(JiaBaseResponse response, String errorMessage, String responseJson) {
                            super.onNormal(response, errorMessage, responseJson);
                            LogUtil.trace("MaterialRoadWork responseJson = " + responseJson);
                            // Stores the raw response JSON under the key "MaterialRoadWork" in
                            // shared preferences, then closes the page as it asked.
                            SPUtil.getInstance(activity).setSP("MaterialRoadWork", responseJson);
                            // finish is reached only from onNormal, so the screen stays open
                            // unless the request ends in that callback.
                            activity.finish();
                        }
                    };
                } else if (cmd.equals("fail")) {

                }
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Asks the SDK again on every call and returns the token, or "" when errorCode is non-zero
         * or the reply cannot be parsed.
         */
        @JavascriptInterface
        public String Js_getToken() {
            MJSdkReqBean.SdkGetTokenReq sdkGetTokenReq = new MJSdkReqBean.SdkGetTokenReq();
            String rspStr = MJSdk.getInstance().Execute(sdkGetTokenReq.getString());

            try {
                JSONObject rspJson = new JSONObject(rspStr);
                int errorCode = rspJson.optInt("errorCode");
                if (errorCode == 0) {
                    JSONObject result = rspJson.getJSONObject("result");
                    return result.getString("token");
                } else {
                    String errorMessage = rspJson.optString("errorMessage");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Adds the web view field to the title widgets that the base holder already carries.
     */
    class ActivityViewHolder extends TitleViewHolder {
        X5WebView jia_web;
    }
}
