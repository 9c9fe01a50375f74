/*
 * Links the signed-in account's openId, name and image, taken from AccountManager, to a phone
 * number verified by SMS code. Confirm first checks phone and code. With rb_account checked it
 * binds at once; otherwise it needs a password and an invite code from JiaBdcodeFileDialog. A
 * successful bind yields a token, which is used to fetch the user info. That info and the token
 * are saved before the home page opens.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.JiaBdcodeFileDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetUserInfoRequest;
import cn.valririo.request.JiaResetPwdGetSms;
import cn.valririo.request.JiaWeiXinBindRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.EmptyUtils;

import com.alibaba.fastjson.JSON;
import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

public class JiaWxBindActivity extends BaseTitleActivity implements View.OnClickListener{
	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	/**
	 * Taken from the current account when the activity is constructed. toBindMobile overwrites its
	 * phone and userid before the request is answered.
	 */
	private UserInfoBean user = AccountManager.getInstance().getUser();
	/**
	 * Set from the bind response, then used for the user-info request and stored as the account
	 * token.
	 */
	private String token;
	/**
	 * Set by the dialog callback just before toBindMobile, and sent only when rb_account is
	 * unchecked.
	 */
	private String inviteCode;

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_head_title.setText("账号验证");
		viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);

	}

	@Override
	protected void initListener() {
		super.initListener();
		viewHolder.tv_getcode.setOnClickListener(this);
		viewHolder.tv_confirm.setOnClickListener(this);
		// Checking it hides the password row while keeping its space, and toBindMobile then sends
		// no password or invite code.
		viewHolder.rb_account.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				viewHolder.ly_password.setVisibility(isChecked?View.INVISIBLE:View.VISIBLE);
			}
		});
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.swj_bing_activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_getcode:
				if(EmptyUtils.isEmpty(viewHolder.edt_tel)) {
					ToastUtil.showMessage("请填写手机号码");
				}else{
					getSmsCode();
				}
				break;
			case R.id.tv_confirm:
				if(hasError()){
					return;
				}
				// Unchecked requires a password and goes through the invite-code dialog, whose
				// callback runs the bind.
				if(viewHolder.rb_account.isChecked()){
					toBindMobile();
				}else{
					if(EmptyUtils.isEmpty(viewHolder.edt_paddword)){
						ToastUtil.showMessage("请填写密码");
					}else{
						new JiaBdcodeFileDialog(new CallBack<String>(){
							@Override
							public void execute(String t) {
								super.execute(t);
								inviteCode = t;
								toBindMobile();
							}
						}).createAndShowDialog(activity);

					}
				}
				break;
			default:
				break;
		}
	}
	private void getSmsCode(){
		JiaResetPwdGetSms request = new JiaResetPwdGetSms();
		request.setPhone(StringUtils.getString(viewHolder.edt_tel));
		new JiaBaseAsyncHttpTask(activity,request){
			@Override
			public void onNormal(JiaBaseResponse res, String info, String data) {
				// Only success is overridden; other outcomes keep the base task's handling.
				ToastUtil.showMessage("验证码发送成功,请注意查收");
			}
		};
	}

	/**
	 * 绑定
	 */
	private void toBindMobile(){
		JiaWeiXinBindRequest request = new JiaWeiXinBindRequest();
		// The union id field is filled from the account's openId.
		request.setUnionId(user.getOpenId());
		request.setName(user.getName());
		request.setImg(user.getImg());
		request.setPhone(StringUtils.getString(viewHolder.edt_tel));
		if(!viewHolder.rb_account.isChecked()){
			request.setPassword(StringUtils.getString(viewHolder.edt_paddword));
			request.setInviteCode(inviteCode);
		}
		// The SMS code is sent in both modes.
		request.setSmsCode(StringUtils.getString(viewHolder.edt_code));

		user.setPhone(request.getPhone());
		user.setUserid(request.getPhone());
		new JiaBaseAsyncHttpTask(activity,request){

			public void onNormal(JiaBaseResponse res, String info, String data) {

				// The token in the response data is used for the user-info request.
				token = JSON.parseObject(data).getString("token");
				// Chained here so the user-info request runs only after a successful bind has
				// supplied the token.
				getUserInfo();

			}
		};
	}
	
	private void getUserInfo() {
		JiaGetUserInfoRequest request = new JiaGetUserInfoRequest();
		request.setToken(token);
		new JiaBaseAsyncHttpTask(activity,request){
			// The empty onStart and onFinish override the base task's start and finish handling
			// for this follow-up request.
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onNormal(JiaBaseResponse res, String info, String data) {
				if (res != null) {
					// The response object is cast to UserInfoBean. It replaces the saved account,
					// and the bind's token signs the app's requests, before moving to the home page.
					AccountManager.getInstance().save((UserInfoBean) res);
					AccountManager.getInstance().setToken(token);
					IntentUtil.getInstance().toJiaHomeActivity(activity);
				}
			}
		};
	}

	/**
	 * Checks the phone, then the code, and shows a toast only for the first one missing. The
	 * password check stays in onClick because it applies only when rb_account is unchecked.
	 */
	private boolean hasError(){
		if(EmptyUtils.isEmpty(viewHolder.edt_tel)) {
			ToastUtil.showMessage("请填写手机号码");
			return true;
		}
		if(EmptyUtils.isEmpty(viewHolder.edt_code)){
			ToastUtil.showMessage("请填写验证码");
			return true;
		}
		return false;
	}

	private class ActivityViewHolder extends TitleViewHolder {

		EditText edt_tel;
		EditText edt_code;
		EditText edt_paddword;
		TextView tv_getcode;
		TextView tv_confirm;
		CheckBox rb_account;
		LinearLayout ly_password;

	}
}
