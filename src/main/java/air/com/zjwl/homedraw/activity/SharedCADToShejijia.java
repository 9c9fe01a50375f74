/*
 * Shows a title-bar screen whose body is a web view loading a local HTML page, and answers that
 * page's requests for two CAD addresses taken from the launching intent. initViewDisplayHead reads
 * both addresses, sets up the title bar and registers a JavaScript bridge, and only then loads the
 * page, so the page can query the bridge as soon as its scripts run.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.view.View;
import android.webkit.JavascriptInterface;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;
import cn.valririo.util.GPValues;
import cn.valririo.widget.X5WebView;

import com.tencent.smtt.sdk.WebChromeClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedCADToShejijia extends BaseTitleActivity {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private int mType;
    private String sListInfo;
    private JavaScriptObject mJSObject;
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        // Both addresses are read before the page loads, so they are set by the time the bridge
        // can be asked for them; a missing extra leaves the field null.
        localUrl  = getIntent().getStringExtra("string_extra");
        remoteUrl = getIntent().getStringExtra("string_extra2");

        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);
        viewHolder.mjsdk_head_title.setText("设计师CAD分享");
        //传入js
        mJSObject = new JavaScriptObject();
        // This must come before loadUrl, because scripts on the page reach JsCallback_onJSMsg
        // through the name mjSharedCAD.
        viewHolder.jia_web.addJavascriptInterface(mJSObject, "mjSharedCAD");
        initWebSetting();

        viewHolder.jia_web.loadUrl("file:" + GPValues.RootPath + "res/web/IndexsSjj.html");
    }

    private void initWebSetting() {
        viewHolder.jia_web.setWebChromeClient(new WebChromeClient() {

        });

        viewHolder.jia_web.setWebViewClient(new JiaWebViewClient(activity));
    }

    private String localUrl;        //本地CAD地址
    private String remoteUrl;       //远程CAD地址
    /**
     * 支持本地html的自定义h5框架
     */
    private class JavaScriptObject {
        @JavascriptInterface
        public String JsCallback_onJSMsg(String msg) {
            int id = 0;
            System.out.printf("JsCallback_onJSMsg, msg:%s \n",msg);
            try{
                JSONObject json = new JSONObject(msg);
                String cmd = json.optString("cmd");
                if (cmd.equals("cad_local_url")){       //取本地CAD地址
                    return localUrl;
                }else if (cmd.equals("cad_remote_url")){    //取远程CAD地址
                    return remoteUrl;
                }else if (cmd.equals("shared_cad")){
                    id = json.optInt("id");     //分享CAD，id对应cad id
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

            return "";
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_download_activity;
    }

    class ActivityViewHolder extends TitleViewHolder {
        X5WebView jia_web;
    }
}
