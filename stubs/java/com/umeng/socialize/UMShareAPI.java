// Stand-in for Umeng share's entry point (com.umeng.socialize): one instance per process, nothing to set up.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }
}
