// Stand-in for the laser meter's connection (com.jalreza.bluetooth). No meter is ever present here, so a
// measurement request reports the "not found" state (the app's string jia_device_5) on the main thread.
package com.jalreza.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MeasUtility {

    public interface MeasCallback {
        void GetResult(byte[] result);

        void GetState(String state);
    }

    private final Context context;
    private final MeasCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public MeasUtility(Context context, Activity activity, MeasCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void GetDistance() {
        final String notFound = context.getString(
                context.getResources().getIdentifier("jia_device_5", "string", context.getPackageName()));
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.GetState(notFound);
            }
        });
    }

    /** Drops any state not yet delivered. */
    public void CloseMeasDevice() {
        main.removeCallbacksAndMessages(null);
    }
}
