/*
 * Sets the status bar colour, and on request dark icons, for a wrapped Activity, and getInstance
 * makes a new wrapper on each call.
 */
package cn.valririo.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {
    private final Activity activity;

    private StatusBarUtil(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtil getInstance(Activity activity) {
        return new StatusBarUtil(activity);
    }

    /** Colours the status bar; with darkText the icons turn dark for a light bar. */
    public void setStatusBarMode(boolean darkText, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        // The light-status-bar flag exists only from API 23 (M), and darkText false leaves the
        // current flags as they are.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // ORs the flag into the current visibility, so flags set earlier, such as hidden
            // navigation, are kept.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
