package cn.valririo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.valririo.common.LogUtil;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Loads the X5 web core in the background so the first web page opens fast.
 */
public class PreLoadX5Service extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                LogUtil.trace("X5 core loaded: " + isX5);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
