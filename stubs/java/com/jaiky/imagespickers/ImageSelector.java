// Stand-in for the image picker's entry point (com.jaiky.imagespickers): opens ImageSelectorActivity for a result
// under the config's request code; the chosen paths come back as the ArrayList<String> extra "select_result".
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {
    static ImageConfig config;

    public static void open(Activity activity, ImageConfig imageConfig) {
        config = imageConfig;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), imageConfig.requestCode);
    }
}
