/*
 * Static helpers for the screen, network, streams, keyboard and app lifecycle. inputStreamToString
 * and CopyAssets both move bytes through the private 8 KB copy loop, and back2Exit keeps its last
 * press time in a static field shared by all callers.
 */
package cn.valririo.common;

import air.com.zjwl.homedraw.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.valririo.common.manager.AppManager;

import com.jalreza.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Utils {
    /**
     * Starts at zero, so the first back press of a run is always more than two seconds after it.
     */
    private static long lastBackTime;

    public static DisplayMetrics initScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no connectivity service or no active network; otherwise it
        // returns whether that network is connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getTwoDecimal(double value) {
        // Rounds to two places using the default locale, so 1.5 gives "1.50", and some locales use
        // a comma as the separator.
        return String.format("%.2f", value);
    }

    public static String inputStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole stream is buffered before decoding as UTF-8, so multi-byte characters split
        // across reads come out intact. The stream is closed here, so the caller must not reuse
        // it.
        copy(in, out);
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read reports the end of the stream; neither stream is closed
        // here.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    public static void hideInputMethod(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard is left alone.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static String getVersionName() {
        Context context = AppManager.getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure gives an empty string instead of an exception.
            return "";
        }
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission; NEW_TASK lets a
        // non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Copies the asset folder assetDir, with its subfolders, into the folder destPath. */
    public static void CopyAssets(Context context, String assetDir, String destPath) {
        try {
            String[] names = context.getAssets().list(assetDir);
            new File(destPath).mkdirs();
            for (String name : names) {
                String asset = assetDir + "/" + name;
                File dest = new File(destPath, name);
                // A name whose own listing has entries is taken as a folder and copied recursively
                // into a matching subfolder. Every other name is opened and copied as a file.
                if (context.getAssets().list(asset).length > 0) {
                    CopyAssets(context, asset, dest.getPath());
                } else {
                    dest.getParentFile().mkdirs();
                    try (InputStream in = context.getAssets().open(asset);
                         OutputStream out = new FileOutputStream(dest)) {
                        copy(in, out);
                    }
                }
            }
        } catch (IOException e) {
            // An IOException ends the rest of this call's loop and is only printed, so part of the
            // tree may already be copied.
            e.printStackTrace();
        }
    }

    /** The first back press warns; a second one within two seconds closes the app. */
    public static void back2Exit() {
        long now = System.currentTimeMillis();
        // Example: a press at 10000 ms stores that time and shows the hint. A press at 11500 ms is
        // 1500 ms later, not over 2000, so every activity is finished.
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            ToastUtil.showMessage(R.string.back_to_exit);
        } else {
            AppManager.finishAllActivity();
        }
    }
}
