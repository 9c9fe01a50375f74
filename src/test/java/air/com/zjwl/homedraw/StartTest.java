/*
 * Covers app start: MainActivity routing by login state and the welcome-page flag, the message
 * after storage permissions are refused, the last welcome swipe, a sign-in error from the server,
 * the update prompt when the server reports a newer version, and the meter-search status callback.
 * setUp clears MyApplication.mActivity left by an earlier test and points GPActionCode.IP at the
 * shared server. The version test then starts its own server on a temp directory holding
 * version.json. The first three tests call initSdk themselves; the version and meter tests do not.
 */
package air.com.zjwl.homedraw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.zjwl.homedraw.activity.JiaLoginActivity;
import air.com.zjwl.homedraw.activity.JiaUpdateVersionActivity;
import air.com.zjwl.homedraw.activity.SwitchActivity;
import air.com.zjwl.homedraw.activity.ailf.HrjhHomeActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.request.JiaLoginRequest;
import cn.valririo.widget.SwitchGroup;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The application Robolectric creates for this test, cast to MyApplication for its
     * version-check and bluetooth hooks.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MyApplication.mActivity = null; // a screen of an earlier test
        TestSupport.server();
    }

    @Test
    public void launchRoutesByTokenAndRefusalShowsMessage() {
        TestSupport.initSdk();
        // Signing in and calling setEditPersonalInfo(true) set up the state in which relaunch must
        // route to HrjhHomeActivity.
        JiaLoginRequest login = new JiaLoginRequest();
        login.setPhone("13800000000");
        login.setPassword(AccountManager.getInstance().getMD5Password("123456"));
        MJSdk.getInstance().Execute(new Gson().toJson(login));
        AccountManager.getInstance().setEditPersonalInfo(true);
        assertEquals(HrjhHomeActivity.class.getName(), TestSupport.relaunch().getComponent().getClassName());

        // The SDK's logout command ends the session, after which relaunch must route to sign-in.
        MJSdk.getInstance().Execute(new MJSdkReqBean.SdkLogoutReq().getString());
        assertEquals(JiaLoginActivity.class.getName(), TestSupport.relaunch().getComponent().getClassName());

        // With both storage permissions denied, MainActivity requests them; the test answers the
        // recorded request with two denials, one per requested permission, which must raise the
        // refusal toast.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("非常遗憾，您没有允许需要的权限，应用不能正常运行！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstLaunchShowsWelcomePagesThenRoutesAndNextLaunchDoesNot() {
        TestSupport.initSdk();
        // launch without relaunch leaves welcomeShown unset, so this start routes to
        // SwitchActivity.
        Intent first = TestSupport.launch();
        assertEquals(SwitchActivity.class.getName(), first.getComponent().getClassName());
        SwitchActivity welcome = Robolectric.buildActivity(SwitchActivity.class, first).setup().get();
        SwitchGroup pages = welcome.findViewById(R.id.switch_page);
        // Jumps to page index 3 without animation; a swipe on that page is expected to leave the
        // welcome pages for sign-in.
        pages.setCurrentItem(3, false);
        float width = pages.getWidth();
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState: a down at 0.9
        // of the width and an up 50 ms later at 0.1 of the width, a leftward swipe at y 100.
        pages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width * 0.9f, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, width * 0.1f, 100, 0));
        assertEquals(JiaLoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // The swipe is expected to have stored the welcome flag, so a plain launch now routes
        // straight to sign-in.
        assertEquals(JiaLoginActivity.class.getName(), TestSupport.launch().getComponent().getClassName());
    }

    @Test
    public void signInShowsServerMessageThenReachesHome() {
        TestSupport.initSdk();
        JiaLoginActivity login = Robolectric.buildActivity(JiaLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText("13900000000");
        ((EditText) login.findViewById(R.id.edt_password)).setText("654321");
        login.findViewById(R.id.tv_login).performClick();
        // The wrong password must bring the server's message back as a toast; the wait covers the
        // round trip.
        TestSupport.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(R.id.edt_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // Navigation follows the server's reply, so the wait peeks for a started activity before
        // the assertion takes it.
        TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HrjhHomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerServerVersionOpensUpdateDialogOnNextScreen() throws Exception {
        // A fresh temp directory with its own version.json reports versionName 9.0.0 with
        // forceUpdate false.
        File dir = Files.createTempDirectory("newer").toFile();
        Files.write(new File(dir, "version.json").toPath(), ("{\"versionName\":\"9.0.0\",\"forceUpdate\":false,"
                + "\"versionNoteUrl\":\"{server}/version/notes\",\"downLoadUrl\":\"{server}/files/homedraw.apk\"}").getBytes(StandardCharsets.UTF_8));
        // Port 0 picks a free port, and the app now talks to this server; the next test's setUp
        // points GPActionCode.IP back at the shared one.
        GPActionCode.IP = ApiServer.start(0, dir).url();
        Intent next = TestSupport.relaunch();
        assertEquals(JiaLoginActivity.class.getName(), next.getComponent().getClassName());
        // The version check runs in the background during launch; hasCheckedVersion must turn true
        // before the next screen is built so that screen shows the update dialog.
        TestSupport.waitUntil(app::hasCheckedVersion);

        Activity screen = Robolectric.buildActivity(JiaLoginActivity.class, next).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_msg);
        assertEquals(app.getString(R.string.new_version_found), message.getText().toString());
        // Confirming the update dialog must start JiaUpdateVersionActivity from the current
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent update = shadowOf(screen).getNextStartedActivity();
        assertEquals(JiaUpdateVersionActivity.class.getName(), update.getComponent().getClassName());

        // The server has no package yet: the download fails and 升级 comes back for another try.
        Activity page = Robolectric.buildActivity(JiaUpdateVersionActivity.class, update).setup().get();
        page.findViewById(R.id.tv_updateversion).performClick();
        // After the failed download a toast appears and ver_controller must become visible again,
        // so the upgrade can be retried.
        TestSupport.waitUntil(() -> "升级包下载失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitUntil(() -> page.findViewById(R.id.ver_controller).getVisibility() == View.VISIBLE);
    }

    @Test
    public void meterNotFoundReachesListenerAsCode1() {
        // A one-element array lets the anonymous listener hand the status string back to the test.
        final String[] status = new String[1];
        app.setBluetoothListener(new MyApplication.BluetoothStateListener() {
            @Override
            public void setStatus(String s) {
                status[0] = s;
            }

            @Override
            public void setMeasureVal(int length) {
            }
        });
        // The status arrives as a JSON string, parsed with Gson, and its errorCode must be 1.
        app.startMeasUtility(0);
        TestSupport.waitUntil(() -> status[0] != null);
        assertEquals(1, new Gson().fromJson(status[0], com.google.gson.JsonObject.class).get("errorCode").getAsInt());
    }
}
