package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.text.TextUtils;
import android.view.WindowManager;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;
import cn.valririo.widget.X5WebView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The page for one URL. Subclasses set pageType before super.initViewDisplayHead() and may set
 * defaultName, the title; with no defaultName the page's own title is shown.
 */
public abstract class JiaBaseWebViewActivity extends BaseTitleActivity {

    protected ViewHolder viewHolder = new ViewHolder();
    /** "videoPlay" keeps the screen on while the page is open. */
    protected String pageType = "";
    protected String defaultName = "";

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        if ("videoPlay".equals(pageType)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        viewHolder.jia_web.setWebViewClient(new JiaWebViewClient(activity));
        viewHolder.jia_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(defaultName)) {
                    viewHolder.mjsdk_head_title.setText(title);
                }
            }
        });
    }

    @Override
    protected void initViewDisplayBody() {
        viewHolder.mjsdk_head_title.setText(defaultName);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_download_activity;
    }

    protected class ViewHolder extends TitleViewHolder {
        public X5WebView jia_web;
    }
}
