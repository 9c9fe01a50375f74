/*
 * Decides where the app goes after launch. onCreate requests external storage permission through
 * JMMPermissionUtil, and its callback initializes the SDK and calls initStart once the permission
 * is granted. initStart seeds the city list, then starts a background thread that sleeps and posts
 * message 1 to MyHandler on the main thread. MyHandler and onActivityResult both end in
 * toNextActivity. Unless an update is running, toNextActivity chooses the welcome pages, login,
 * profile editing or home from the first-launch flag and an SDK token check, then finishes. The
 * isBack flag gates both starting the delay thread and its final send.
 */
package air.com.zjwl.homedraw;

import air.com.zjwl.homedraw.activity.SwitchActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.LogUtil;
import cn.valririo.common.SPUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetCityListRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseBack2ExitActivity;
import cn.valririo.toolkit.IntentUtil;

import com.jalreza.bluetooth.ACSUtilityService;
import com.jalreza.utils.JMMPermissionUtil;
import com.jalreza.utils.ToastUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch screen: it asks for storage permission, waits, then opens the welcome pages on the first
 * launch, else login, profile or home, and finishes.
 */
public class MainActivity extends BaseBack2ExitActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Private "launch" preferences that hold the welcomeShown flag, so the welcome pages appear
     * only once.
     */
    private SharedPreferences preferences;
    private boolean updateVersion;
    private Thread t_start;
    private boolean bUpdateChecked = false;
    private boolean bGotoNext = false;
    private boolean bPermited = false;
    /**
     * Wait before leaving the launch screen: 1500 ms by default, or the advert exist time in
     * seconds times 1000 when hasAdvert is true, so 3 becomes 3000 ms.
     */
    private long launchDelayMillis;
    private boolean hasAdvert;
    private String imgSrc;
    private String localFileName;
    /**
     * Checked before starting the delay thread and again after its sleep; while it is true, no
     * message 1 is sent and the screen does not move on by itself.
     */
    private boolean isBack;
    /**
     * Built in onCreate with the no-argument Handler constructor, so its messages are handled on
     * the main thread.
     */
    private MyHandler myHandler;
    private int mScreenWidth;
    private int mScreenHeight;

    private JMMPermissionUtil mPermissionUtil;
    private ACSUtilityService.LogCat mDebugLog = new ACSUtilityService.LogCat();
    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    class ActivityViewHolder extends TitleViewHolder {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        mDebugLog.e("mjlf5.0", "MainActivity onCreate...");
        super.onCreate(savedInstanceState);
        // 去掉状态栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //去除手机底部返回键或其他一些键盘
        hideNavigation(this);
        // ToastUtil is set up before the permission request so the denial callback below can show
        // its message.
        ToastUtil.init(activity);
        preferences = getSharedPreferences("launch", MODE_PRIVATE);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        // Only a grant continues the launch; a denial shows a toast and leaves the user on this
        // screen with no routing.
        mPermissionUtil = new JMMPermissionUtil(MainActivity.this, new JMMPermissionUtil.JMMPermissionResult() {
            @Override
            public void onPermissionResult(boolean bGranted) {
                if (bGranted) {
                    MyApplication.getInstance().initSdk(activity);
                    initStart();
                } else {
                    ToastUtil.showMessage("非常遗憾，您没有允许需要的权限，应用不能正常运行！");
                }
            }
        });
        // The return value is kept in bPermited; the answer from the system dialog comes back
        // through onRequestPermissionsResult below.
        bPermited = mPermissionUtil.reqExternalStoragePermission();
        myHandler = new MyHandler();
        isBack = false;
    }//初始化城市列表，写入本地

    /**
     * Copies the bundled CityList.json asset into the CityList key only when that key is empty, so
     * a list saved earlier is kept; a read failure only prints the stack trace and leaves the key
     * as it was.
     */
    private void initConfig() {
        try {
            if (TextUtils.isEmpty(SPUtil.getInstance(activity).getSP("CityList"))) {
                String content = Utils.inputStreamToString(getResources().getAssets().open("CityList.json"));
                SPUtil.getInstance(activity).setSP("CityList", content);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the city list with cmd "get"; on a normal response the raw result string is written
     * to the CityList key, overwriting any asset copy from initConfig.
     */
    private void initCity() {

        JiaGetCityListRequest req = new JiaGetCityListRequest();
        req.setCmd("get");
        new JiaBaseAsyncHttpTask(activity, req) {
            @Override
            public void onNormal(JiaBaseResponse resp, String errorMessage, String result) {
                super.onNormal(resp, errorMessage, result);
                LogUtil.trace("initCity responseJson = " + result);
                SPUtil.getInstance(activity).setSP("CityList", result);
            }

            @Override
            public void onStart() {
            }
        };
    }

    private void initStart() {
        // When this activity is not the root of its task it finishes at once and does no routing.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // initConfig runs first so a city list exists locally before the server copy arrives.
        initConfig();
        initCity();
        launchDelayMillis = 1500;
        if (hasAdvert) {
            launchDelayMillis = AccountManager.getInstance().getAdvertExistTime() * 1000;
        }
        if (!isBack) {
            // The sleep runs off the main thread; navigation is handed back to the main thread
            // through myHandler.
            t_start = new Thread() {
                public void run() {
                    try {
                        sleep(launchDelayMillis);
                        if (!isBack) {
                            myHandler.sendEmptyMessage(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            t_start.start();
        }
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewDisplayHead() {
        // Registers this screen as the application's current activity.
        MyApplication.getInstance().SetCurrActivity(this);
    }

    @Override
    protected void initDataBeforeView() {
    }

    @Override
    protected void intentAnim() {
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 111 opens the advert click URL in whatever app handles ACTION_VIEW for it.
                case 111:
                    Uri uri = Uri.parse(AccountManager.getInstance().getAdvertClickUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    break;
                // 112 interrupts the delay thread and joins it, so the thread cannot also send
                // message 1; then it routes at once.
                case 112:
                    if (t_start != null && !t_start.isInterrupted()) {
                        try {
                            t_start.interrupt();
                            t_start.join();
                        } catch (InterruptedException e) {
                            System.out.println(e.getMessage());
                        }
                    }
                    toNextActivity(0);
                    break;
                // 1 is the delay thread's normal timeout.
                case 1:
                    toNextActivity(0);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 14 returns cancelled, updateVersion is cleared and the launch continues to
        // the next screen.
        if (requestCode == 14 && resultCode == RESULT_CANCELED) {
            updateVersion = false;
            toNextActivity(0);
        }
    }


    private void toNextActivity(long delayMillis) {
        // Every caller passes 0, so it runs on the next loop pass.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // While an update is in progress this run does nothing and does not retry.
                if (MyApplication.getInstance().isUpdating()) {
                    return;
                }
                // The first launch shows the welcome pages, which then route by token themselves.
                if (!preferences.getBoolean("welcomeShown", false)) {
                    preferences.edit().putBoolean("welcomeShown", true).apply();
                    bGotoNext = true;
                    IntentUtil.getInstance().startActivity(activity, SwitchActivity.class);
                    finish();
                    return;
                }

                int isLogined = 0;
                MJSdkReqBean.SdkCheckToken reqBean = new MJSdkReqBean.SdkCheckToken();
                // The SDK token check returns a JSON string; text that is not valid JSON lands in
                // the catch and counts as logged out.
                String respJson = MJSdk.getInstance().Execute(reqBean.getString());
                try {
                    JSONObject jsonLogin = new JSONObject(respJson);
                    // optInt gives 0 when the key is missing, so a response without errorCode but
                    // with a result is treated as logged in.
                    int errorCode = jsonLogin.optInt("errorCode");
                    if (errorCode == 0 && jsonLogin.optJSONObject("result") != null) {
                        isLogined = 1;
                        JSONObject jsonResult = jsonLogin.optJSONObject("result");
                        String token = jsonResult.optString("token");
                        AccountManager.getInstance().setToken(token);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Logged out goes to login. Logged in goes to profile editing only when the
                // personal info was never edited and some field is empty; otherwise it goes home.
                // Every branch sets bGotoNext and finishes this screen.
                if (isLogined == 0) {
                    bGotoNext = true;
                    IntentUtil.getInstance().toJiaLoginActivity(activity);
                    finish();
                } else {
                    if (!AccountManager.getInstance().getEditedPersonalInfo() && AccountManager.getInstance().userHaveEmptyMsg()) {
                        bGotoNext = true;
                        IntentUtil.getInstance().toJiaMyMsgActivity(activity, true);
                        finish();
                    } else {
                        bGotoNext = true;
                        IntentUtil.getInstance().toJiaHomeActivity(activity);
                        finish();
                    }
                }
            }
        }, delayMillis);
    }


    @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key-down is consumed and handed to back2Exit; the matching key-up and all other
        // keys pass to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Utils.back2Exit();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system's answer so mPermissionUtil can report it to the callback set in
        // onCreate.
        mPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
