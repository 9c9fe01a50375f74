package cn.valririo.toolkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import cn.valririo.util.ToastUtil;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps web pages inside the app's web view and hands every other link (a file to download,
 * tel:, mailto:) to the app that Android picks for it; a bundled file is saved to the download folder.
 */
public class JiaWebViewClient extends WebViewClient {
    private final Activity activity;

    public JiaWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String path = Uri.parse(url).getPath();
        // A URL counts as a page when it has no path, its path ends without an extension, or the
        // extension is html, htm, php or jsp: /a/b and /x.html are pages, /x.pdf is not.
        boolean page = path == null || !path.matches(".*\\.\\w+$") || path.matches(".*\\.(html?|php|jsp)$");
        if ((url.startsWith("http") || url.startsWith("file")) && page) {
            view.loadUrl(url);
            return true;
        }
        if (url.startsWith("file:///android_asset/")) {
            saveAsset(path.substring("/android_asset/".length()));
            return true;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // When no app handles the URL, the failure is only printed, and true is still
            // returned.
            e.printStackTrace();
        }
        return true;
    }

    private void saveAsset(String name) {
        // Only the last name segment is kept, so docs/a.pdf is saved as a.pdf and overwrites any
        // earlier file with that name.
        File dest = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), new File(name).getName());
        try (InputStream in = activity.getAssets().open(name); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            ToastUtil.longToast(activity, "已保存到" + dest.getPath());
        } catch (IOException e) {
            // Any open, read or write error, including a missing asset, leads here and shows the
            // failure toast.
            ToastUtil.longToast(activity, "保存失败");
        }
    }
}
