/*
 * Banner page holder that makes one centre-cropped ImageView and loads each banner's imgSrc into
 * it through GlideUtil.
 */
package cn.valririo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.valririo.bean.JiaBannerBean;
import cn.valririo.util.GlideUtil;

import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * A home banner page: the banner's image.
 */
public class MainBannerAdapter implements MZViewHolder<JiaBannerBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // onBind draws into the view made by the latest createView call.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, JiaBannerBean data) {
        GlideUtil.getInstance(context).displayImage(data.imgSrc, imageView);
    }
}
