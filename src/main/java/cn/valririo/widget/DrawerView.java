/*
 * A side drawer panel that inflates its own layout into itself and slides in and out from the left
 * over a fading transparent overlay. It shows the current user's name and avatar, a measurement
 * switch saved to SharedPreferences, and rows for navigation, sharing, version checks and logout,
 * all handled by one onClick. The isAnimation flag is set and cleared by the fade animation's
 * listener and read by onClick, so a close is not started while an open or close is running. The
 * host context is cast to Activity or BaseActivity in several handlers, so the view must live
 * inside such an activity.
 */
package cn.valririo.widget;

import air.com.zjwl.homedraw.MyApplication;
import air.com.zjwl.homedraw.R;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.GlideUtil;
import cn.valririo.util.UmengAppUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class DrawerView extends LinearLayout implements View.OnClickListener {

    MyCircleImageView imgHead;
    RelativeLayout layoutUser;
    RelativeLayout layoutAvatar;
    TextView txtName;
    SwitchView switchSetMeasureNumber;
    TextView txtSetTuzhiTemplate;
    TextView txtChangePassword;
    TextView txtRecommendedApp;
    TextView txtVersion;
    RelativeLayout layoutVersion;
    TextView txtLogout;
    LinearLayout layoutDrawer;
    View viewTransparent;

    private Context context;

    /**
     * True from the start to the end of the overlay fade in either direction; onClick checks it
     * before calling animClose.
     */
    private boolean isAnimation;

    private SharedPreferences preferences;
    /**
     * The same string serves both as the preferences file name and as the key of the boolean
     * inside it.
     */
    private static final String MEASURE_SETTING = "MEASURE_SETTING";

    /**
     * Message code that MyHandler reacts to; other codes fall through with no action.
     */
    private final int EVENT_PHOTO = 0;

    MyHandler mHandler = new MyHandler();

    public DrawerView(Context context) {
        super(context);
        initView(context);
    }

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Run by all three constructors. Inflating with a null root drops the layout_ attributes of
     * view_drawer's root, so addView gives the inflated tree this LinearLayout's default layout
     * params.
     */
    public void initView(Context context){
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_drawer, null);

        viewTransparent = view.findViewById(R.id.view_transparent);
        imgHead = view.findViewById(R.id.img_head);
        layoutAvatar = view.findViewById(R.id.layout_avatar);
        txtName = view.findViewById(R.id.txt_name);
        layoutUser = view.findViewById(R.id.layout_user);
        switchSetMeasureNumber = view.findViewById(R.id.measure_just_int);
        txtSetTuzhiTemplate = view.findViewById(R.id.txt_set_tuzhi_template);
        txtChangePassword = view.findViewById(R.id.txt_change_password);
        txtRecommendedApp = view.findViewById(R.id.txt_recommended_app);
        txtVersion = view.findViewById(R.id.txt_version);
        layoutVersion = view.findViewById(R.id.layout_version);
        txtLogout = view.findViewById(R.id.txt_logout);
        layoutDrawer = view.findViewById(R.id.layout_drawer);

        addView(view);

        txtVersion.setText(Utils.getVersionName());

        preferences = context.getSharedPreferences(MEASURE_SETTING, Context.MODE_PRIVATE);
        // Defaults to true when the flag was never stored, so a fresh install starts with the
        // switch on.
        boolean measure = preferences.getBoolean(MEASURE_SETTING,true);

        switchSetMeasureNumber.toggleSwitch(measure);

        initListener();
    }

    /**
     * Reads the user from AccountManager on each call, so it reflects whatever account is current.
     * An empty or null name shows a fixed placeholder in grey instead of the normal font colour.
     */
    public void setUserInfo() {
        UserInfoBean info = AccountManager.getInstance().getUser();
        if (!TextUtils.isEmpty(info.getName())) {
            txtName.setText(info.getName());
            txtName.setTextColor(getResources().getColor(R.color.common_font_normal));
        } else {
            txtName.setText("未命名");
            txtName.setTextColor(getResources().getColor(R.color.jia_grey_0));
        }
    }

    /**
     * Refreshes the name first, then asks GlideUtil to load the avatar URL into the round head
     * image.
     */
    public void updateAvatar() {
        setUserInfo();
        GlideUtil.getInstance(context).displayHead(AccountManager.getInstance().getUser().getAvatarUrl(), imgHead);
    }

    /**
     * Clearing any running animation first makes a new open start from its own begin state rather
     * than mixing with a close still in flight.
     */
    public void animOpen(){
        viewTransparent.clearAnimation();
        layoutDrawer.clearAnimation();

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        viewTransparent.setAnimation(alphaAnimation);
        viewTransparent.setVisibility(View.VISIBLE);
        // The overlay takes clicks only while the drawer is open; animClose removes this listener
        // again.
        viewTransparent.setOnClickListener(this);

        // Slides the panel by a whole parent width. With a 1080 px wide parent it starts at x
        // offset -1080 and ends at 0, entering from the left.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(300);
        layoutDrawer.setAnimation(translateAnimation);
        layoutDrawer.setVisibility(View.VISIBLE);

        // Only the fade has a listener; both animations last 300 ms, so the fade's start and end
        // also bracket the slide.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
                // Runs on each open, so name and avatar are reloaded every time the drawer
                // appears.
                updateAvatar();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimation = false;
            }
        });
    }

    /**
     * Mirrors animOpen, but the views stay visible until the fade ends so the slide-out can be
     * seen.
     */
    public void animClose(){
        viewTransparent.clearAnimation();
        layoutDrawer.clearAnimation();

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        viewTransparent.setAnimation(alphaAnimation);
        // Dropped right away so a second tap on the fading overlay cannot start another close.
        viewTransparent.setOnClickListener(null);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        translateAnimation.setDuration(300);
        layoutDrawer.setAnimation(translateAnimation);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding with GONE only here means getLayoutDrawerVis still reports VISIBLE for
                // the whole 300 ms close.
                viewTransparent.setVisibility(View.GONE);
                layoutDrawer.setVisibility(View.GONE);
                isAnimation = false;
            }
        });
    }

    private void initListener() {
        layoutUser.setOnClickListener(this);
        txtSetTuzhiTemplate.setOnClickListener(this);
        txtChangePassword.setOnClickListener(this);
        txtRecommendedApp.setOnClickListener(this);
        layoutVersion.setOnClickListener(this);
        txtLogout.setOnClickListener(this);

        // Each toggle writes the new state synchronously with commit, then sets the switch to the
        // same state so the stored flag and the shown switch agree.
        switchSetMeasureNumber.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(MEASURE_SETTING, true);
                editor.commit();
                switchSetMeasureNumber.toggleSwitch(true);
            }

            @Override
            public void toggleToOff() {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(MEASURE_SETTING, false);
                editor.commit();
                switchSetMeasureNumber.toggleSwitch(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_transparent:
                if (!isAnimation) {
                    animClose();
                }
                break;
            case R.id.layout_user:
                // The profile screen is opened first; the drawer then closes behind it unless an
                // animation is already running.
                IntentUtil.getInstance().toJiaMyMsgActivity((Activity) context, false);
                if (!isAnimation) {
                    animClose();
                }
                break;
            case R.id.txt_recommended_app:
                recommendedApp();//微信分享
                break;
            case R.id.txt_set_tuzhi_template:
                UmengAppUtil.setDrawingTemplate(context);
                IntentUtil.getInstance().toJiaCADTemplateActivity((Activity) context);
                break;
            case R.id.layout_version:
                // Resets the application's update-confirmation flag before asking it to check the
                // version.
                MyApplication.getInstance().setUpdateConfirm(false);
                MyApplication.getInstance().checkVersion(true);
                break;
            case R.id.txt_change_password:
                IntentUtil.getInstance().toJiaForgetPasswordActivity((Activity)context);
                break;
            case R.id.txt_logout:
                showLogoutDialog();
                break;
        }
    }

    /**
     * Shares a web link titled from a string resource to the WeChat platform. Each callback except
     * onStart shows a short toast that begins with the platform name.
     */
    private void recommendedApp(){
        String title = getResources().getString(R.string.setting_share_weixin);
        UMWeb web = new UMWeb("https://downloads.example/app/download.html");
        web.setTitle(title);//标题

        new ShareAction((Activity) context)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(context, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(context, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(context, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
                    }
                })
                .withMedia(web)
                .share();
    }

    /**
     * Shows a confirmation dialog; nothing happens until the user confirms. The context must be a
     * BaseActivity, since it is cast for both the dialog and the logout.
     */
    private void showLogoutDialog(){
        new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                // Analytics sign-off and the process-kill notice are sent before any account state
                // is cleared.
                MobclickAgent.onProfileSignOff();//友盟统计账号
                MobclickAgent.onKillProcess(context);

                // Builds the SDK's logout request and passes it as a string to MJSdk.
                MJSdkReqBean.SdkLogoutReq req = new MJSdkReqBean.SdkLogoutReq();
                MJSdk.getInstance().Execute(req.getString());

                // The local account is logged out before the login screen opens, and the hosting
                // activity is finished last so the user cannot return to it.
                AccountManager.getInstance().logout((BaseActivity)context);
                IntentUtil.getInstance().toJiaLoginActivity(context);
                ((BaseActivity)context).finish();
            }
        }, "您是否要退出当前账号 ?", true).createAndShowDialog((BaseActivity) context);
    }

    /**
     * Reports VISIBLE from the moment an open starts and GONE only after a close animation has
     * ended.
     */
    public int getLayoutDrawerVis() {
        return layoutDrawer.getVisibility();
    }

    /**
     * Built with Handler's no-argument constructor, so it uses the looper of the thread that
     * created this view.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EVENT_PHOTO:
                    // Records an analytics event, then passes the current user's phone number to
                    // MJSdk.freedomPhotoList with the host activity and a null third argument.
                    UmengAppUtil.home_photo(context);
                    UserInfoBean user = AccountManager.getInstance().getUser();
                    MJSdk.freedomPhotoList((Activity) context, user.getPhone(), null);
                    break;
            }
        }
    }

}
