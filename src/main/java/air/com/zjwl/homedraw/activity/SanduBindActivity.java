/*
 * Binds a phone number, verified by SMS code, to the designer id passed in the launching intent.
 * Confirm checks phone and code, then posts SanduBindRequest. The request carries a vendor taken
 * from the optional SanDuBean and, when rb_account is unchecked, a password. Only a response whose
 * data holds a token saves the phone through AccountManager and closes the page with RESULT_OK and
 * the original intent.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.SanDuBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaResetPwdGetSms;
import cn.valririo.request.SanduBindRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseBack2ExitActivity;
import cn.valririo.util.EmptyUtils;

import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SanduBindActivity extends BaseBack2ExitActivity implements View.OnClickListener{
	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	/**
	 * A fresh bean rather than the current account. When saved, it holds only the phone and userid
	 * set in toBindMobile.
	 */
	private UserInfoBean user = new UserInfoBean();
	/**
	 * sSwjUUID comes from "string_extra" and is sent as the designer id; sMobile comes from
	 * "string_extra2".
	 */
	private String sMobile,sSwjUUID;
	/**
	 * Optional "bean_extra"; when present with a non-empty from, it supplies the vendor.
	 */
	private SanDuBean sanduBean;
	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_head_title.setText("账号验证");
		viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);
		// The extras are read here, and toBindMobile uses them later.
		sanduBean = (SanDuBean) activity.getIntent().getSerializableExtra("bean_extra");
		sSwjUUID = activity.getIntent().getStringExtra("string_extra");
		sMobile = activity.getIntent().getStringExtra("string_extra2");
	}

	@Override
	protected void initListener() {
		super.initListener();
		viewHolder.tv_getcode.setOnClickListener(this);
		viewHolder.tv_confirm.setOnClickListener(this);
		// Checking it hides the password row while keeping its space, and the bind then sends no
		// password.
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

				// There is no separate password or invite-code step; the bind goes out straight
				// after the phone and code check.
				toBindMobile();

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
				ToastUtil.showMessage("验证码发送成功,请注意查收");
			}
		};
	}

	/**
	 * 绑定
	 */
	private void toBindMobile(){
		SanduBindRequest request = new SanduBindRequest();
		request.clientPhone = StringUtils.getString(viewHolder.edt_tel);
		request.smsCode = StringUtils.getString(viewHolder.edt_code);
		request.setDesignerId(sSwjUUID);
		// The default vendor is kept when sanduBean is null or its from is empty; otherwise from
		// replaces it.
		String vendor = "SD";
		if(!EmptyUtils.isEmpty(sanduBean)) {
			if(!EmptyUtils.isEmpty(sanduBean.getFrom())) {
				vendor = sanduBean.getFrom();
			}
		}
		request.setVendor(vendor);

		if(!viewHolder.rb_account.isChecked()){
			// Read and trimmed directly from the field; hasError checks only phone and code.
			request.setPassword(viewHolder.edt_paddword.getText().toString().trim());
		}

		user.setPhone(request.clientPhone);
		user.setUserid(request.clientPhone);
		new JiaBaseAsyncHttpTask(activity,request){

			@Override
			public void onNormal(JiaBaseResponse res, String info, String data) {
				// The base onNormal runs before the token check.
				super.onNormal(res, info, data);
				try {
					// the response must carry a token, otherwise the binding is not saved
					new JSONObject(data).getString("token");
					// Reached only if "token" exists. A missing key or non-JSON data throws
					// JSONException, and the page stays open with nothing saved and says so.
					AccountManager.getInstance().save(user);
					// Hands the launching intent back with RESULT_OK so the caller sees that the
					// bind succeeded.
					SanduBindActivity.this.setResult(Activity.RESULT_OK,activity.getIntent());
					SanduBindActivity.this.finish();
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showMessage("绑定失败");
				}

			}
		};
	}

	/**
	 * Checks the phone, then the code, and shows a toast only for the first one missing.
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
