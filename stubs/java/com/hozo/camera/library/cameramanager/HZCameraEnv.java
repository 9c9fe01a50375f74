// Stand-in for the camera accessory SDK's environment setup: no accessory is supported here, so there is
// nothing to prepare.
package com.hozo.camera.library.cameramanager;

import android.content.Context;

public class HZCameraEnv {

    public static void setup(Context context) {
    }
}
