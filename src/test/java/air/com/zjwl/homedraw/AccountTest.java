/*
 * Robolectric tests of the account screens, sending requests to MJSdk.Execute as JSON. Each test
 * starts signed in by the @Before method. It drives activities by clicking views and feeding
 * activity results back by hand, then checks the toasts and what the server and AccountManager
 * hold. Helpers read the server's user with the user-info request, fill text fields, and capture
 * SMS codes from standard output. Background work is awaited with TestSupport.waitUntil.
 */
package air.com.zjwl.homedraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.zjwl.homedraw.activity.JiaLoginActivity;
import air.com.zjwl.homedraw.activity.JiaMineMsgActivity;
import air.com.zjwl.homedraw.activity.JiaSelectCityActivity;
import air.com.zjwl.homedraw.activity.JiaWxBindActivity;
import air.com.zjwl.homedraw.activity.SanduBindActivity;
import air.com.zjwl.homedraw.activity.ailf.HrjhHomeActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.bean.RequestBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.SPUtil;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.request.JiaGetCityListRequest;
import cn.valririo.request.JiaGetUserInfoRequest;
import cn.valririo.request.JiaLoginRequest;

import com.google.gson.Gson;
import com.jaiky.imagespickers.ImageSelectorActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before each test: signs in with the password as hashed by getMD5Password, stores the
     * returned token and user in AccountManager, and caches the city list under the CityList key,
     * so every test starts from a stored token, user and city list.
     */
    @Before
    public void signIn() throws Exception {
        TestSupport.initSdk();
        JiaLoginRequest login = new JiaLoginRequest();
        login.setPhone("13900000000");
        login.setPassword(AccountManager.getInstance().getMD5Password("123456"));
        // The reply's result object carries the token together with the user fields, so the same
        // object feeds both setToken and the UserInfoBean.
        JSONObject user = call(login).getJSONObject("result");
        AccountManager.getInstance().setToken(user.getString("token"));
        AccountManager.getInstance().save(new Gson().fromJson(user.toString(), UserInfoBean.class));
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).setSP("CityList", call(new JiaGetCityListRequest()).getString("result"));
    }

    @Test
    public void profileSaveNeedsEveryFieldThenReachesServer() throws Exception {
        JiaMineMsgActivity act = openProfile();
        text(act, R.id.edt_name, "王工");
        text(act, R.id.edt_company, "");
        act.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请填写公司", ShadowToast.getTextOfLatestToast());
        // The server still holds the name from before the edit, which shows nothing was sent.
        assertEquals("李工", serverUser().getString("name"));

        text(act, R.id.edt_company, "净化科技");
        act.findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitUntil(act::isFinishing);
        assertEquals("王工", serverUser().getString("name"));
        assertEquals("净化科技", serverUser().getString("corporation"));
        assertEquals("净化科技", AccountManager.getInstance().getUser().getCorporation());
    }

    @Test
    public void cityPickerAnswersThreeLevels() {
        JiaMineMsgActivity act = openProfile();
        act.findViewById(R.id.txt_city).performClick();
        Intent open = shadowOf(act).getNextStartedActivityForResult().intent;
        JiaSelectCityActivity picker = Robolectric.buildActivity(JiaSelectCityActivity.class, open).setup().get();
        ListView list = picker.findViewById(R.id.lv_city);
        for (int i = 0; i < 3; i++) {
            list.performItemClick(null, 0, 0);
        }
        shadowOf(act).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("北京市 北京市 东城区", ((TextView) act.findViewById(R.id.txt_city)).getText().toString());
        // The left nav button is expected to close the profile.
        act.findViewById(R.id.mjsdk_nav_left).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picker's crop decodes the file as on a device
    public void avatarUploadStoresServersUrl() throws Exception {
        JiaMineMsgActivity act = openProfile();
        act.findViewById(R.id.iv_profile).performClick();
        Intent open = shadowOf(act).getNextStartedActivityForResult().intent;
        // An 8x8 PNG is written into the public Pictures folder so the image picker lists it. The
        // test then selects that cell by path and presses done; the returned path must be a
        // cropped copy.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File png = new File(pictures, "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageSelectorActivity picker = Robolectric.buildActivity(ImageSelectorActivity.class, open).setup().get();
        // The picker's views are found by position: child 0 of the content view is its screen,
        // whose child 1 is the grid and whose child 0 is the bar holding the done button at child
        // 1.
        ViewGroup screen = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) screen.getChildAt(1);
        // Clicks every cell whose item equals the file's path; with no match nothing is selected
        // and the crop assertion fails.
        for (int i = 0; i < grid.getCount(); i++) {
            if (png.getPath().equals(grid.getItemAtPosition(i))) {
                grid.performItemClick(null, i, i);
            }
        }
        ((ViewGroup) screen.getChildAt(0)).getChildAt(1).performClick(); // 完成
        Intent picked = shadowOf(picker).getResultIntent();
        assertTrue(picked.getStringArrayListExtra("select_result").get(0).contains("crop_"));
        shadowOf(act).receiveResult(open, shadowOf(picker).getResultCode(), picked);
        // The upload finishes in the background, so the test waits for the success toast before
        // reading the stored URL, which must equal the server's copy.
        TestSupport.waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountManager.getInstance().getUser().getAvatarUrl().contains("/files/avatar_"));
        assertEquals(serverUser().getString("avatarUrl"), AccountManager.getInstance().getUser().getAvatarUrl());

        AccountManager.getInstance().setToken("expired"); // the server answers with an error and no result
        act.findViewById(R.id.iv_profile).performClick();
        // The second pick skips the picker and feeds the earlier result intent straight back with
        // RESULT_OK.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        TestSupport.waitUntil(() -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wxSignInThenBindChecksSmsCodeAndGoesHomeSignedIn() throws Exception {
        // Tapping WeChat sign-in on the login screen starts the bind screen, which is then built
        // from that started intent.
        JiaLoginActivity login = Robolectric.buildActivity(JiaLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_wx_login).performClick();
        JiaWxBindActivity act = Robolectric.buildActivity(JiaWxBindActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Requests a code for a number not used in signIn and reads it back from the printed
        // output.
        String code = smsCode(act, "13700000001");
        act.findViewById(R.id.rb_account).performClick();
        // The first click on rb_account hides the password row; the second click, before the
        // retry, brings it back so a password can be typed.
        assertEquals(View.INVISIBLE, act.findViewById(R.id.ly_password).getVisibility());
        // Prefixing 0 gives a five-digit code, which cannot match the four-digit one sent, so the
        // wrong-code toast is expected.
        text(act, R.id.edt_code, "0" + code);
        act.findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        act.findViewById(R.id.rb_account).performClick();
        text(act, R.id.edt_paddword, "123456");
        text(act, R.id.edt_code, code);
        act.findViewById(R.id.tv_confirm).performClick();
        // A correct code opens an invite-code dialog; filling it and confirming completes the
        // bind.
        Dialog invite = ShadowDialog.getLatestDialog();
        ((TextView) invite.findViewById(R.id.edt_bdcode)).setText("A001");
        invite.findViewById(R.id.tv_confirm).performClick();
        // Waits until the next activity has been started, then expects the home screen, the phone
        // stored locally and the device's union id on the server.
        TestSupport.waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(HrjhHomeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13700000001", AccountManager.getInstance().getUser().getPhone());
        assertEquals("wx-openid-this-device", serverUser().getString("unionId"));
        // SdkCheckToken asks the SDK for its current token, which must equal the one
        // AccountManager holds.
        JSONObject signedIn = new JSONObject(MJSdk.getInstance().Execute(new MJSdkReqBean.SdkCheckToken().getString()));
        assertEquals(signedIn.getJSONObject("result").getString("token"), AccountManager.getInstance().getToken());
    }

    @Test
    public void sanduBindReturnsOk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SanduBindActivity.class).putExtra("string_extra", "designer-1");
        SanduBindActivity act = Robolectric.buildActivity(SanduBindActivity.class, intent).setup().get();
        text(act, R.id.edt_code, smsCode(act, "13700000002"));
        act.findViewById(R.id.rb_account).performClick();
        act.findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitUntil(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("designer-1", shadowOf(act).getResultIntent().getStringExtra("string_extra"));
    }

    /**
     * Waits until AccountManager holds a different user object than before the screen opened, so
     * the screen's own load has stored a user. It compares references, not contents.
     */
    private static JiaMineMsgActivity openProfile() {
        UserInfoBean stored = AccountManager.getInstance().getUser();
        JiaMineMsgActivity act = Robolectric.buildActivity(JiaMineMsgActivity.class).setup().get();
        TestSupport.waitUntil(() -> AccountManager.getInstance().getUser() != stored);
        return act;
    }

    private static void text(Activity act, int id, String value) {
        ((TextView) act.findViewById(id)).setText(value);
    }

    /** Types the phone, asks for the code and reads it from the line the server prints. */
    private static String smsCode(Activity act, String phone) {
        text(act, R.id.edt_tel, phone);
        // System.out is swapped for a buffer while the code is requested, and restored in finally
        // even if the wait fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // For example, it matches "SMS code for 13700000001: 4821" and captures 4821; the phone
        // contains only digits, so it is used in the pattern without quoting.
        Pattern line = Pattern.compile("SMS code for " + phone + ": (\\d{4})");
        System.setOut(new PrintStream(printed, true));
        try {
            act.findViewById(R.id.tv_getcode).performClick();
            TestSupport.waitUntil(() -> line.matcher(printed.toString()).find());
        } finally {
            System.setOut(out);
        }
        // A new matcher is made because the ones created inside the wait condition are not kept;
        // find must run before group can be read.
        Matcher m = line.matcher(printed.toString());
        m.find();
        return m.group(1);
    }

    private static JSONObject serverUser() throws Exception {
        return call(new JiaGetUserInfoRequest()).getJSONObject("result");
    }

    /**
     * Serialises the request with Gson, passes it straight to the SDK and parses the reply as a
     * JSON object.
     */
    private static JSONObject call(RequestBean request) throws Exception {
        return new JSONObject(MJSdk.getInstance().Execute(new Gson().toJson(request)));
    }
}
