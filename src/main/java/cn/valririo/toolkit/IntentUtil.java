/*
 * A single shared helper that starts the app's screens from a given Activity. Most methods build
 * an explicit Intent to a screen class, add the extras that screen reads under fixed keys, and
 * start it. startWithStrings covers the screens that take two strings, placing them under
 * string_extra and string_extra2. The CAD viewer path instead sends an ACTION_VIEW intent for the
 * file URL and swallows the failure when no app can handle it. The result-returning path uses
 * startActivityForResult, so the answer arrives in the caller's onActivityResult.
 */
package cn.valririo.toolkit;

import air.com.zjwl.homedraw.activity.JiaDemandFormEditActivity;
import air.com.zjwl.homedraw.activity.JiaDemandFormInfoActivity;
import air.com.zjwl.homedraw.activity.JiaDownloadActivity;
import air.com.zjwl.homedraw.activity.JiaEssayInfoActivity;
import air.com.zjwl.homedraw.activity.JiaForgetPasswordActivity;
import air.com.zjwl.homedraw.activity.JiaLoginActivity;
import air.com.zjwl.homedraw.activity.JiaMineMsgActivity;
import air.com.zjwl.homedraw.activity.JiaMyHouseListActivity;
import air.com.zjwl.homedraw.activity.JiaSelectCityActivity;
import air.com.zjwl.homedraw.activity.JiaVideoPlayHelpActivity;
import air.com.zjwl.homedraw.activity.SharedCADToShejijia;
import air.com.zjwl.homedraw.activity.ailf.AddHouseActivity;
import air.com.zjwl.homedraw.activity.ailf.HrjhHomeActivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.valririo.bean.JiaEssayBean;
import cn.valririo.bean.MJHouseBean;

/**
 * Opens the app's screens with the extras each one reads.
 */
public class IntentUtil {
    /**
     * Created eagerly, and since the class holds no state one instance serves every caller.
     */
    private static final IntentUtil instance = new IntentUtil();

    public static IntentUtil getInstance() {
        return instance;
    }

    public void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        // The picked screen's answer returns to activity.onActivityResult with the same
        // requestCode.
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public void toJiaHomeActivity(Activity activity) {
        startActivity(activity, HrjhHomeActivity.class);
    }

    public void toJiaLoginActivity(Context context) {
        // Unlike the other helpers this one takes any Context and starts the login screen from it
        // directly.
        context.startActivity(new Intent(context, JiaLoginActivity.class));
    }

    public void toJiaForgetPasswordActivity(Activity activity) {
        startActivity(activity, JiaForgetPasswordActivity.class);
    }

    public void toJiaMyMsgActivity(Activity activity, boolean back2exit) {
        Intent intent = new Intent(activity, JiaMineMsgActivity.class);
        // The flag goes under boolean_extra for the message screen to read.
        intent.putExtra("boolean_extra", back2exit);
        activity.startActivity(intent);
    }

    /** The city picker; it answers request code 22. */
    public void toJiaSelectCityActivity(Activity activity) {
        startActivityForResult(activity, JiaSelectCityActivity.class, 22);
    }

    public void toJiaEssayInfoActivity(Activity activity, JiaEssayBean essay) {
        Intent intent = new Intent(activity, JiaEssayInfoActivity.class);
        // The essay goes under bean_extra, so JiaEssayBean has to be Serializable or Parcelable
        // for a putExtra overload to accept it.
        intent.putExtra("bean_extra", essay);
        activity.startActivity(intent);
    }

    public void toJiaDemandFormInfoActivity(Activity activity, String houseId, String roomListJson) {
        // houseId goes under string_extra and the room list JSON under string_extra2.
        startWithStrings(activity, JiaDemandFormInfoActivity.class, houseId, roomListJson);
    }

    public void toJiaDemandFormEditActivity(Activity activity, String houseId, String demandFormJson) {
        // houseId goes under string_extra and the demand form JSON under string_extra2.
        startWithStrings(activity, JiaDemandFormEditActivity.class, houseId, demandFormJson);
    }

    /** The page for one URL, under a title. */
    public void toJiaVideoPlayHelpActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, JiaVideoPlayHelpActivity.class);
        // The screen reads the URL from video_url and its heading from title, and a null title is
        // stored as a null extra.
        intent.putExtra("video_url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public void toJiaNormalWebActivity(Activity activity, int type, String url) {
        // Opens the URL in the same screen as toJiaVideoPlayHelpActivity, with a null title.
        toJiaVideoPlayHelpActivity(activity, url, null);
    }

    public void toJiaSosHelpActivity(Activity activity, String url) {
        // Takes the same route as toJiaNormalWebActivity, with no title.
        toJiaVideoPlayHelpActivity(activity, url, null);
    }

    /** The project list; the caller passes no house to select. */
    public void toJiaMyHouseListActivity(Activity activity, String houseId) {
        startActivity(activity, JiaMyHouseListActivity.class);
    }

    /** AddHouseActivity in its edit mode, for the house and its base info. */
    public void toJiaOtherInfoActivity(Activity activity, MJHouseBean house, String baseInfo) {
        Intent intent = new Intent(activity, AddHouseActivity.class);
        // The house goes under bean_extra and the base info under string_extra, so MJHouseBean has
        // to be Serializable or Parcelable.
        intent.putExtra("bean_extra", house);
        intent.putExtra("string_extra", baseInfo);
        activity.startActivity(intent);
    }

    /** Hands the house's CAD file to the app that Android picks for it, as JiaWebViewClient does for file links. */
    public void toJiaDrawingActivity(Activity activity, MJHouseBean house, String houseDesignId, int type) {
        try {
            // Uri.parse throws NullPointerException when house.cadUrl is null, and that case is
            // not caught below.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(house.cadUrl)));
        } catch (ActivityNotFoundException e) {
            // When no installed app can view the URI, the stack trace is printed and the call
            // returns quietly.
            e.printStackTrace();
        }
    }

    public void toJiaCADTemplateActivity(Activity activity) {
        // Starts JiaDownloadActivity with no extras.
        startActivity(activity, JiaDownloadActivity.class);
    }

    /** Shares the house's CAD file: the local file when given, and the remote one. */
    public void toJiaShareActivity(Activity activity, MJHouseBean house, String localUrl) {
        // Reads house.cadUrl directly, so house must not be null; the local path goes first under
        // string_extra.
        startWithStrings(activity, SharedCADToShejijia.class, localUrl, house.cadUrl);
    }

    /**
     * The first string always goes under string_extra and the second under string_extra2, and null
     * values are stored as null extras.
     */
    private void startWithStrings(Activity activity, Class<?> cls, String extra, String extra2) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("string_extra", extra);
        intent.putExtra("string_extra2", extra2);
        activity.startActivity(intent);
    }
}
