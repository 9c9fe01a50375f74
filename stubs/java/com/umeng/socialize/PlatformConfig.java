// Stand-in for Umeng share's platform keys (com.umeng.socialize): sharing goes through Android's share sheet,
// which needs no app key, so the keys are not used.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
