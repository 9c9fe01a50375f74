/*
 * Shows one essay whose bean arrives as a Serializable intent extra under bean_extra. Its sType
 * chooses the path. For original essays the screen shows the title and date, scales text by screen
 * density, and renders body_str as HTML after widening every image to the page width. For external
 * essays it hides those fields and loads body_url directly. Any other sType leaves the web view
 * without content.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import cn.valririo.bean.JiaEssayBean;
import cn.valririo.common.LogUtil;
import cn.valririo.common.Utils;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.widget.NoScrollWebView;

import com.tencent.smtt.sdk.WebSettings;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JiaEssayInfoActivity extends BaseTitleActivity {

    ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    private JiaEssayBean essayBean;

    @Override
    protected void initViewDisplayHead() {
        essayBean = (JiaEssayBean) getIntent().getSerializableExtra("bean_extra");
        viewHolder.mjsdk_head_title.setText("文章详情");

        WebSettings webSettings = viewHolder.jia_web.getSettings();
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode fits the page to the screen width, which, together
        // with the 100% image width set below, keeps images inside the view.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        if (TextUtils.equals(essayBean.sType, "original")) {
            viewHolder.txt_essay_title.setVisibility(View.VISIBLE);
            viewHolder.txt_essay_time.setVisibility(View.VISIBLE);
            //计算density并根据相对像素设置字体大小
            viewHolder.txt_essay_title.setText(essayBean.title);
            viewHolder.txt_essay_time.setText(essayBean.createdAt);
            // Integer division truncates before the multiplication: 480 dpi gives 480/160 = 3, so
            // a zoom of 300, while 420 dpi gives 2, so a zoom of 200.
            webSettings.setTextZoom(Utils.initScreenSize(activity).densityDpi / DisplayMetrics.DENSITY_DEFAULT * 100);
            LogUtil.trace("density = " + Utils.initScreenSize(activity).densityDpi);

            showData(getNewContent(essayBean.body_str));
        } else if (TextUtils.equals(essayBean.sType, "external")) {
            viewHolder.txt_essay_title.setVisibility(View.GONE);
            viewHolder.txt_essay_time.setVisibility(View.GONE);
            viewHolder.jia_web.loadUrl(essayBean.body_url);
        }
    }

    /**
     * 将正文中的图片宽度设为100%，高度自适应
     *
     * @param content rich text
     * @return dealed rich text
     */
    public String getNewContent(String content) {
        // Jsoup wraps a fragment in html, head and body elements, so the returned string is a full
        // document; every img gets width 100% and height auto, replacing any width or height
        // attributes it had.
        Document doc = Jsoup.parse(content);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    /**
     * 以HTML加载详情内容
     *
     * @param content 详情内容
     */
    private void showData(String content) {
        viewHolder.jia_web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_essay_info;
    }


    class ActivityViewHolder extends TitleViewHolder {

        NoScrollWebView jia_web;
        TextView txt_essay_title;
        TextView txt_essay_time;
    }
}
