package cn.valririo.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "homedraw";

    public static void trace(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
