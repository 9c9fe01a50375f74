/*
 * Resets a forgotten password in two steps on one screen: the get-code button sends only the phone
 * so the server can text a code, and the confirm button sends the phone, the code and the MD5 of
 * the new password. Both buttons share onClick, which checks the phone first and then branches on
 * the tapped view's id. Each request goes to an anonymous JiaBaseAsyncHttpTask whose onNormal
 * override holds the success step.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaResetPwdGetSms;
import cn.valririo.request.JiaResetPwdRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;

import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

/**
 * 重置密码: phone, the SMS code the server sends, the new password.
 */
public class JiaForgetPasswordActivity extends BaseTitleActivity implements View.OnClickListener {

	private ActivityViewHolder viewHolder = new ActivityViewHolder();

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_forget_password_activity;
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.mjsdk_head_title.setText("重置密码");
	}

	@Override
	protected void initListener() {
		viewHolder.tv_getcode.setOnClickListener(this);
		viewHolder.tv_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		AccountManager am = AccountManager.getInstance();
		// The phone check runs before the branch, so neither button goes further while
		// hasPhoneError returns true.
		if (am.hasPhoneError(viewHolder.edt_phone)) {
			return;
		}
		if (v.getId() == R.id.tv_getcode) {
			JiaResetPwdGetSms request = new JiaResetPwdGetSms();
			request.setPhone(StringUtils.getString(viewHolder.edt_phone));
			new JiaBaseAsyncHttpTask(activity, request) {
				@Override
				public void onNormal(JiaBaseResponse res, String info, String data) {
					ToastUtil.showMessage("验证码发送成功,请注意查收");
				}
			};
			// Returning here keeps the get-code tap away from the code and password checks, which
			// only the confirm step needs.
			return;
		}
		if (am.hasAuthError(viewHolder.edt_code) || am.hasPasswordError(viewHolder.edt_password)) {
			return;
		}
		JiaResetPwdRequest request = new JiaResetPwdRequest();
		request.setPhone(StringUtils.getString(viewHolder.edt_phone));
		request.setSmsCode(StringUtils.getString(viewHolder.edt_code));
		// The password goes out as getMD5Password's result, not as the typed text.
		request.setPassword(am.getMD5Password(viewHolder.edt_password));
		new JiaBaseAsyncHttpTask(activity, request) {
			@Override
			public void onNormal(JiaBaseResponse res, String info, String data) {
				ToastUtil.showMessage("密码修改成功");
				// finish() runs only on success, so after a failed reset the entered values stay
				// on screen for another try.
				finish();
			}
		};
	}

	class ActivityViewHolder extends TitleViewHolder {
		EditText edt_phone;
		EditText edt_code;
		EditText edt_password;
		TextView tv_getcode;
		TextView tv_confirm;
	}
}
