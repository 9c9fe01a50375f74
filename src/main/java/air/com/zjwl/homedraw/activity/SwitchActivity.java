/*
 * Shows a full-screen welcome pager. Once the last page is reached, it checks the locally stored
 * login token through MJSdk, opens either the home screen or the login screen, and closes itself.
 * initViewDisplayBody gives the pager its pages and attaches mSwitchListener, which holds the
 * token check and the navigation.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.view.WindowManager;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.widget.SwitchGroup;
import cn.valririo.widget.SwitchLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchActivity extends BaseTitleActivity {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        // Fullscreen mode lets the welcome pages draw without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideNavigation(this);
    }

    protected void initViewDisplayBody() {
        super.initViewDisplayBody();

        // There are four page images and four text drawables, in page order.
        int[] images = new int[]{R.drawable.ic_welcome_img_1, R.drawable.ic_welcome_img_2,
                R.drawable.ic_welcome_img_3, R.drawable.ic_welcome_img_4};
        int[] texts = new int[]{R.drawable.ic_welcome_text_1,
                R.drawable.ic_welcome_text_2,
                R.drawable.ic_welcome_text_3,
                R.drawable.ic_welcome_text_4};
        viewHolder.switch_page.initSwitchPage(images, texts);

        viewHolder.switch_page.setSwitchListener(mSwitchListener);
    }

    // 当图片播放放到最后时候，立即启动其它选项
    private SwitchLayout.SwitchEventListener mSwitchListener = new SwitchLayout.SwitchEventListener() {
        @Override
        public void onSwitchEnd() {
            // This stays false unless the SDK reply parses and carries errorCode 0, so a reply
            // that cannot be parsed sends the user to the login screen.
            boolean bLoginOk = false;

            //-----------------------------------------
            // 校验本地Token
            MJSdkReqBean.SdkCheckToken checkTokenReq = new MJSdkReqBean.SdkCheckToken();
            // Execute returns the JSON reply directly as a string, which is parsed just below.
            String result = MJSdk.getInstance().Execute(checkTokenReq.getString());

            try {
                JSONObject json = new JSONObject(result);
                // optInt yields 0 when errorCode is absent, so a reply without that key counts as
                // a valid token.
                int errorCode = json.optInt("errorCode");
                if (errorCode == 0) {
                    bLoginOk = true;
                    JSONObject resultJson = json.optJSONObject("result");
                    AccountManager.getInstance().setToken(resultJson.optString("token"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //----------------------------------------------
            if (!bLoginOk) {
                IntentUtil.getInstance().toJiaLoginActivity(activity);
            } else {
                // 本地Token成功，直接进入主界面
                IntentUtil.getInstance().toJiaHomeActivity(activity);
            }

            // Finishing after either navigation removes the welcome screen from the back stack, so
            // pressing Back does not return to it.
            finish();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_switch;
    }

    class ActivityViewHolder extends TitleViewHolder {
        SwitchGroup switch_page;
    }
}
