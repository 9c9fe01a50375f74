/*
 * Shows a long toast with the message; a null context is ignored and nothing is shown.
 */
package cn.valririo.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void longToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }
}
