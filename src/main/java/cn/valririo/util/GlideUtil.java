/*
 * Loads images into views with Glide, and also acts as the image picker's loader through the
 * three-argument displayImage. Each getInstance returns a new object bound to the application
 * context, which every Glide call uses.
 */
package cn.valririo.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaiky.imagespickers.ImageLoader;

/**
 * Image loading through Glide; also draws the image picker's thumbnails.
 */
public class GlideUtil implements ImageLoader {
    private final Context context;

    private GlideUtil(Context context) {
        // Keeps the application context, so loads are not tied to an activity's lifecycle and the
        // instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static GlideUtil getInstance(Context context) {
        return new GlideUtil(context);
    }

    public void displayImage(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // Ignores the picker's context and loads through the stored application context.
        displayImage(path, imageView);
    }

    /** An avatar, cut to a circle. */
    public void displayHead(String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public void clearMemory() {
        // Glide requires clearMemory to run on the main thread, the opposite of clearDiskCache.
        Glide.get(context).clearMemory();
    }

    /** Must run off the main thread. */
    public void clearDiskCache() {
        Glide.get(context).clearDiskCache();
    }
}
