/*
 * Signs the user in with phone and password or through WeChat, using one onClick that branches on
 * the tapped view. Password login checks both fields, sends the MD5 password and, in onNormal,
 * saves the returned user and token, then routes to the personal-info screen or to home. WeChat
 * login takes the profile map from the share SDK, saves a user built from it and opens the bind
 * screen. The forget link only opens the reset screen.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaLoginRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseBack2ExitActivity;
import cn.valririo.toolkit.IntentUtil;

import com.google.gson.JsonParser;
import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录页面: phone and password; the SDK keeps the token the server answers. WeChat sign-in keeps
 * the WeChat account as the user and opens the bind screen.
 */
public class JiaLoginActivity extends BaseBack2ExitActivity implements View.OnClickListener {

	private ActivityViewHolder viewHolder = new ActivityViewHolder();

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_login_activity;
	}

	@Override
	protected void initViewDisplayHead() {
		// INVISIBLE, not GONE, hides the back button while it still takes up its space in the
		// title bar.
		viewHolder.mjsdk_nav_left.setVisibility(View.INVISIBLE);
		viewHolder.mjsdk_head_title.setText(R.string.login);
	}

	@Override
	protected void initListener() {
		viewHolder.tv_login.setOnClickListener(this);
		viewHolder.tv_forget.setOnClickListener(this);
		viewHolder.tv_wx_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		AccountManager am = AccountManager.getInstance();
		// The forget link opens the reset screen without checking any field.
		if (v.getId() == R.id.tv_forget) {
			IntentUtil.getInstance().toJiaForgetPasswordActivity(activity);
			return;
		}
		if (v.getId() == R.id.tv_wx_login) {
			// WeChat sign-in skips the phone and password checks; getPlatformInfo answers through
			// the listener below, and only onComplete and onError act.
			UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
				@Override
				public void onStart(SHARE_MEDIA platform) {
				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
					// The user built here holds only the openid, name and iconurl entries of the
					// profile map, and it is saved before the bind screen starts.
					UserInfoBean user = new UserInfoBean();
					user.setOpenId(data.get("openid"));
					user.setName(data.get("name"));
					user.setImg(data.get("iconurl"));
					am.save(user);
					IntentUtil.getInstance().startActivity(activity, JiaWxBindActivity.class);
				}

				@Override
				public void onError(SHARE_MEDIA platform, int action, Throwable t) {
					ToastUtil.showMessage("微信登录失败");
				}

				@Override
				public void onCancel(SHARE_MEDIA platform, int action) {
				}
			});
			return;
		}
		// Either field reporting an error stops the login before any request is built.
		if (am.hasPhoneError(viewHolder.edt_phone) || am.hasPasswordError(viewHolder.edt_password)) {
			return;
		}
		JiaLoginRequest request = new JiaLoginRequest();
		request.setPhone(StringUtils.getString(viewHolder.edt_phone));
		request.setPassword(am.getMD5Password(viewHolder.edt_password));
		new JiaBaseAsyncHttpTask(activity, request) {
			@Override
			public void onNormal(JiaBaseResponse res, String info, String data) {
				// The response object itself is saved as the user, so the cast needs the task to
				// hand back a UserInfoBean.
				am.save((UserInfoBean) res);
				// The token comes from the raw data string rather than the response object; for
				// example, data {"token":"t1"} stores t1.
				am.setToken(JsonParser.parseString(data).getAsJsonObject().get("token").getAsString());
				// Routes as the launch screen does.
				if (!am.getEditedPersonalInfo() && am.userHaveEmptyMsg()) {
					IntentUtil.getInstance().toJiaMyMsgActivity(activity, true);
				} else {
					IntentUtil.getInstance().toJiaHomeActivity(activity);
				}
				// finish() after starting the next screen takes login off the back stack, so
				// pressing back does not return to it.
				finish();
			}
		};
	}

	class ActivityViewHolder extends TitleViewHolder {
		EditText edt_phone;
		EditText edt_password;
		TextView tv_login;
		TextView tv_forget;
		TextView tv_wx_login;
	}
}
