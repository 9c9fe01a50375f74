package air.com.zjwl.homedraw;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide data: the texts for the API's error codes.
 */
public class MyDataCenter {
    private static MyDataCenter instance;
    private final Map<String, String> networkErrMsgs = new HashMap<>();
    private Bitmap headerBitmap;

    private MyDataCenter() {
        networkErrMsgs.put("-1", "服务器返回数据异常，请稍后重试");
        networkErrMsgs.put("400", "请求参数错误");
        networkErrMsgs.put("401", "登录已失效，请重新登录");
        networkErrMsgs.put("403", "没有访问权限");
        networkErrMsgs.put("404", "请求的内容不存在");
        networkErrMsgs.put("500", "服务器内部错误，请稍后重试");
    }

    public static synchronized MyDataCenter getInstance() {
        if (instance == null) {
            instance = new MyDataCenter();
        }
        return instance;
    }

    /** The text for an error code, or null when the code has none. */
    public String GetNetworkErrMsg(String errorCode) {
        return networkErrMsgs.get(errorCode);
    }

    /** The avatar picture kept for the profile screen, or null. */
    public Bitmap GetHeaderImg() {
        return headerBitmap;
    }

    public void SetHeaderBitmap(Bitmap bitmap) {
        headerBitmap = bitmap;
    }

    /** The bitmap scaled to width x height. */
    public Bitmap zoomImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
