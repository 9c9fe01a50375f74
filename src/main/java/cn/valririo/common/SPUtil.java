/*
 * Lazily created singleton around one private preferences file. Only the first getInstance call's
 * context is used, and only as its application context.
 */
package cn.valririo.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string settings, kept in one SharedPreferences file.
 */
public class SPUtil {
    private static SPUtil instance;
    private final SharedPreferences sp;

    private SPUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("homedraw_sp", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SPUtil(context);
        }
        return instance;
    }

    public String getSP(String key) {
        // A missing key reads as an empty string, so callers cannot tell it apart from a stored
        // empty value.
        return sp.getString(key, "");
    }

    public void setSP(String key, String value) {
        // commit writes synchronously on the calling thread, and its success flag is discarded.
        sp.edit().putString(key, value).commit();
    }
}
