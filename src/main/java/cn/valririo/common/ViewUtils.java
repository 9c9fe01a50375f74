package cn.valririo.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;

/**
 * Fills view holders by field name (a field txt_city gets the view with id R.id.txt_city) and
 * puts text or images into views.
 */
public class ViewUtils {
    private static final ViewUtils instance = new ViewUtils();

    public static ViewUtils getInstance() {
        return instance;
    }

    /**
     * root is an Activity or a View. Fields of the holder and its superclasses whose type is a
     * View get the view of the same id name; names with no such view stay as they are.
     */
    public void viewInject(Object root, Object holder) {
        Context context = root instanceof Activity ? (Activity) root : ((View) root).getContext();
        for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                int id = context.getResources().getIdentifier(field.getName(), "id", context.getPackageName());
                if (id == 0) {
                    continue;
                }
                View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
                if (view != null && field.getType().isInstance(view)) {
                    try {
                        field.setAccessible(true);
                        field.set(holder, view);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** Text into a TextView; a drawable id or an image URL into an ImageView. */
    public void setContent(View view, Object content) {
        if (view instanceof ImageView) {
            if (content instanceof Integer) {
                ((ImageView) view).setImageResource((Integer) content);
            } else if (content != null) {
                ImageLoader.getInstance().displayImage(content.toString(), (ImageView) view);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setText(content == null ? "" : content.toString());
        }
    }

    /** An image URL with a drawable shown while it loads and when it fails. */
    public void setContent(ImageView view, String url, int defaultRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }
}
