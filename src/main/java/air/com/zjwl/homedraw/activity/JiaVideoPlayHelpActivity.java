/*
 * Plays a video in the base web view page: it sets pageType before the base head setup, uses a
 * non-empty "title" extra as the name, and loads "video_url" in a single-column layout.
 */
package air.com.zjwl.homedraw.activity;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebSettings;

/**
 * 视频播放展示界面
 * 
 */
public class JiaVideoPlayHelpActivity extends JiaBaseWebViewActivity {

	@Override
	protected void initViewDisplayHead() {
		pageType = "videoPlay";
		super.initViewDisplayHead();

		String videoUrl = getIntent().getStringExtra("video_url");
		String title = getIntent().getStringExtra("title");
		if(!TextUtils.isEmpty(title)) {
			defaultName = title;
		}

		viewHolder.jia_web.loadUrl(videoUrl);
		//屏幕自适应.
		viewHolder.jia_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}
	
}
