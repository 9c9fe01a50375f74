// Stand-in for the Baidu map SDK's initialiser (com.baidu.mapapi): the stand-in search needs no key or engine, and
// coordinates stay in the system Android reports (see LocationClientOption), so both calls have nothing to do.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
