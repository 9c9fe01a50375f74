// Stand-in for Umeng share's entry point (com.umeng.socialize): one instance per process, nothing to set up.
// Its WeChat sign-in is a plain sign-in stand-in: no WeChat app is asked; it answers at once with this device's
// WeChat identity, the system properties homedraw.wx.openid, homedraw.wx.name and homedraw.wx.iconurl
// (defaults below), under the library's map keys openid, name and iconurl.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> data = new HashMap<>();
        data.put("openid", System.getProperty("homedraw.wx.openid", "wx-openid-this-device"));
        data.put("name", System.getProperty("homedraw.wx.name", "微信用户"));
        data.put("iconurl", System.getProperty("homedraw.wx.iconurl", ""));
        listener.onComplete(platform, 0, data);
    }
}
