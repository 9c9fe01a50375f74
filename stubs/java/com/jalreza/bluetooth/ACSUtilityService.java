// Stand-in for the laser meter's Bluetooth service (com.jalreza.bluetooth); the app uses only its logger.
package com.jalreza.bluetooth;

import android.util.Log;

public class ACSUtilityService {

    public static class LogCat {
        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }
    }
}
