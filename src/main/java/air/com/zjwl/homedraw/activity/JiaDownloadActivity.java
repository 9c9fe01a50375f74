/*
 * Shows a download page bundled with the app inside an X5WebView, sets the title and makes the
 * back control visible; a JiaWebViewClient built with this activity is installed as the page's web
 * view client.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.view.View;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;
import cn.valririo.widget.X5WebView;

/**
 * Title:文件下载
 */
public class JiaDownloadActivity extends BaseTitleActivity {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("文件下载");
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);

        viewHolder.jia_web.setWebViewClient(new JiaWebViewClient(activity));
        // The file URL points into the APK's assets folder, so the page itself is read from the
        // app package.
        viewHolder.jia_web.loadUrl("file:///android_asset/cad/downloads.html");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_download_activity;
    }

    class ActivityViewHolder extends TitleViewHolder {
        X5WebView jia_web;
    }
}
