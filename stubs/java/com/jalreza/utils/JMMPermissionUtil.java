// Stand-in for the maker's utility library (com.jalreza.utils): asks for the storage permission and reports the answer.
package com.jalreza.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class JMMPermissionUtil {
    private static final int REQUEST_STORAGE = 0x5a1;
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface JMMPermissionResult {
        void onPermissionResult(boolean bGranted);
    }

    private final Activity activity;
    private final JMMPermissionResult result;

    public JMMPermissionUtil(Activity activity, JMMPermissionResult result) {
        this.activity = activity;
        this.result = result;
    }

    /** Already granted: reports true at once and returns true. Otherwise asks and returns false. */
    public boolean reqExternalStoragePermission() {
        for (String p : STORAGE) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, STORAGE, REQUEST_STORAGE);
                return false;
            }
        }
        result.onPermissionResult(true);
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        result.onPermissionResult(granted);
    }
}
