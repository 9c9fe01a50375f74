/*
 * Sends named analytics events through MobclickAgent.onEvent, one static method per event, each
 * passing its fixed event id with the caller's context.
 */
package cn.valririo.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's analytics events.
 */
public class UmengAppUtil {
    public static void setDrawingTemplate(Context context) {
        MobclickAgent.onEvent(context, "set_drawing_template");
    }

    public static void home_photo(Context context) {
        MobclickAgent.onEvent(context, "home_photo");
    }
}
