/*
 * Shows one image in a zoomable view, titled from the "string_extra" intent extra, with the image
 * URL from "string_extra2" set through ViewUtils.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.text.TextUtils;

import cn.valririo.common.ViewUtils;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.widget.MyZoomImageView;

/**
 * 图片放大页面
 * 
 */
public class JiaZoomImageViewActivity extends BaseTitleActivity {

	private String imgUrl;
	ActivityViewHolder viewHolder = new ActivityViewHolder();

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		String title = getIntent().getStringExtra("string_extra");
		imgUrl = getIntent().getStringExtra("string_extra2");

		viewHolder.mjsdk_head_title.setText(title);
		// A missing or empty URL leaves the image view as the layout set it, with only the title
		// filled in.
		if(!TextUtils.isEmpty(imgUrl)) {
			ViewUtils.getInstance().setContent(viewHolder.img_zoom,imgUrl);
		}


	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_zoomimageview_activity;
	}

	class ActivityViewHolder extends TitleViewHolder {
		MyZoomImageView img_zoom;
	}
}
