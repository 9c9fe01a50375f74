/*
 * Sets up the shared ImageLoader once, making memory and disk caching the default for display
 * calls that pass no options, such as ViewUtils.setContent(View, Object). It has to run before any
 * image is shown.
 */
package cn.valririo.common;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderUtil {
    public static void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options).build();
        ImageLoader.getInstance().init(config);
    }
}
