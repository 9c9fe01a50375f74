/*
 * Lets the signed-in user view and edit their profile: name, industry, job, company, service
 * region and avatar. On start it fills the fields from the cached account user and also requests
 * fresh data, refilling them when the response arrives. Saving checks the fields, then a worker
 * thread builds a JSON modify request, hands it to MJSdk, saves the user and leaves the screen,
 * using mHandler to show and hide progress on the UI thread. A picked avatar is shown at once,
 * uploaded as multipart, and the returned URL is saved. The region comes back from a city picker
 * as three beans.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.MyApplication;
import air.com.zjwl.homedraw.MyDataCenter;
import air.com.zjwl.homedraw.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaCityBean;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.SPUtil;
import cn.valririo.common.Utils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.common.manager.ListDialogManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaGetUserInfoRequest;
import cn.valririo.request.JiaModifyUserInfoRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.BaseBack2ExitActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.EmptyUtils;
import cn.valririo.util.GPValues;
import cn.valririo.util.GlideUtil;
import cn.valririo.common.LogUtil;
import cn.valririo.widget.MyCircleImageView;

import com.google.gson.Gson;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.jalreza.imagenote.JMMPhotoManager;
import com.jalreza.utils.ResponseBean;
import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaMineMsgActivity extends BaseBack2ExitActivity implements View.OnClickListener {

	/**
	 * Returned by initViewHolder, so the base class binds the layout views into this holder before
	 * the initView* hooks use them.
	 */
	private ActivityViewHolder viewHolder = new ActivityViewHolder();

	/**
	 * Read from the "boolean_extra" intent extra (false if absent). When true, back and save go to
	 * the home screen or Utils.back2Exit instead of just finishing.
	 */
	private boolean back2exit;

	/**
	 * Message codes for mHandler. They share the `what` space with UIMSG_HEADERIMG_LOADED (0) and
	 * UIMSG_HEADERIMG_CACHED (1), so all four values must stay distinct.
	 */
	private final int SHOW_PROGRESS = 2;
	private final int HIDE_PROGRESS = 3;

	/**
	 * Base title views plus the profile fields. Industry, job, company and city are TextViews;
	 * industry, job and city are filled by click handlers, not typing.
	 */
	class ActivityViewHolder extends TitleViewHolder {
		MyCircleImageView iv_profile;
		EditText edt_name;
		TextView tv_confirm,edt_hangye,edt_job,edt_company;
		TextView txt_city;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_mymsg_activity;
	}

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		viewHolder.mjsdk_head_title.setText("个人信息");
		viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initListener() {
		super.initListener();
		viewHolder.tv_confirm.setOnClickListener(this);
		viewHolder.txt_city.setOnClickListener(this);
		viewHolder.iv_profile.setOnClickListener(this);
		viewHolder.edt_hangye.setOnClickListener(this);
		viewHolder.edt_job.setOnClickListener(this);
	}

	/**
	 * Builds the picker setup for one image, with the camera allowed and a 1:1 crop to 600x600
	 * saved under the app's temp folder. The result comes back to onActivityResult with
	 * requestCode INTENT_PHOTO_CODE (123).
	 */
	private ImageConfig initImageConfig() {
		return new ImageConfig
				.Builder(GlideUtil.getInstance(activity))
				.steepToolBarColor(getResources().getColor(R.color.mjsdk_mainbackgroud_color))
				.titleBgColor(getResources().getColor(R.color.mjsdk_mainbackgroud_color))
				.titleSubmitTextColor(getResources().getColor(R.color.white))
				.titleTextColor(getResources().getColor(R.color.white))
				.singleSelect()
				.crop(1, 1, 600, 600)    // 裁剪比例1：1，宽高600
				.filePath(GPValues.RootPath + "/temp")    // 图片存放路径
				.showCamera()
				.requestCode(INTENT_PHOTO_CODE)
				.build();
	}

	private JMMPhotoManager photoManager = new JMMPhotoManager();

	/**
	 * Taken from AccountManager when the activity is created. It is replaced by the server copy in
	 * getUserInfo and changed in place by saving and by avatar upload.
	 */
	private UserInfoBean user = AccountManager.getInstance().getUser();

	/**
	 * Depends on user being set first, so this field must stay declared after user.
	 */
	private String headImg = user.getAvatarUrl();
	private JMMPhotoCallback mPhotoCallback = new JMMPhotoCallback();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_city:
				IntentUtil.getInstance().toJiaSelectCityActivity(activity);
				break;
			case R.id.iv_profile:
				ImageSelector.open(activity, initImageConfig());
				break;
			case R.id.tv_confirm:
				if (hasError()) return;
				new SaveUserInfoThread(3).start();
				break;
			case R.id.edt_hangye:
				buildHangyeDialog(activity);
				break;
			case R.id.edt_job:
				buildJobDialog(activity);
				break;
		}
	}

	private Dialog hangyeSelectDialog;
	/**
	 * Shared by every instance and filled once when the class loads. A dialog position indexes
	 * this same list, so the order shown is the order used.
	 */
	private static List<String> hangyeSelectionItems;
	static {
		hangyeSelectionItems = new ArrayList<String>(8) {
			{
				add("净化公司");
				add("医院系统");
				add("疾控系统");
				add("高校系统");
			}
		};
	}

	/**
	 * Keeps the dialog in a field so the item listener can dismiss the same dialog it belongs to.
	 */
	private void buildHangyeDialog(BaseActivity activity) {
		hangyeSelectDialog = ListDialogManager.getInstance().showListDialog(
				activity, "选择行业",
				hangyeSelectionItems,
				new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						refreshHangye(position);
						hangyeSelectDialog.dismiss();
					}
				});
	}

	private void refreshHangye(int position) {
		viewHolder.edt_hangye.setText(hangyeSelectionItems.get(position));
	}

	private Dialog jobSelectDialog;
	private static List<String> jobSelectionItems;
	static {
		// The starting capacity of 4 is only a hint; the list grows to hold all six entries.
		jobSelectionItems = new ArrayList<String>(4) {
			{
				add("业务人员");
				add("设计师");
				add("项目经理");
				add("技术员");
				add("科室主任");
				add("科室职员");
			}
		};
	}
	private void buildJobDialog(BaseActivity activity) {
		jobSelectDialog = ListDialogManager.getInstance().showListDialog(
				activity, "选择职业",
				jobSelectionItems,
				new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						refreshJob(position);
						jobSelectDialog.dismiss();
					}
				});
	}

	private void refreshJob(int position) {
		viewHolder.edt_job.setText(jobSelectionItems.get(position));
	}

	/**
	 * Checks name, industry, job, company and city in that order, stopping at the first empty one.
	 * With both name and company empty, only the name message appears. Returning true stops the
	 * save.
	 */
	private boolean hasError() {
		if (EmptyUtils.isEmpty(StringUtils.getString(viewHolder.edt_name))) {
			ToastUtil.showMessage("请填写用户姓名");
			return true;
		} else if (EmptyUtils.isEmpty(StringUtils.getString(viewHolder.edt_hangye))) {
			ToastUtil.showMessage("请填写行业");
			return true;
		} else if (EmptyUtils.isEmpty(StringUtils.getString(viewHolder.edt_job))) {
			ToastUtil.showMessage("请填写职业");
			return true;
		} else if (EmptyUtils.isEmpty(StringUtils.getString(viewHolder.edt_company))) {
			ToastUtil.showMessage("请填写公司");
			return true;
		} else if (EmptyUtils.isEmpty(StringUtils.getString(viewHolder.txt_city))) {
			ToastUtil.showMessage("请选择服务城市");
			return true;
		}

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyApplication.getInstance().SetLoadListener(null);
			finish();
		}

		return false;
	}


	// 监听手机的返回键
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes back on ACTION_DOWN and returns true, so the default back handling never runs
		// for this key.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!back2exit) {
				// Clears the header-image listener registered in initViewDisplayBody, so
				// MyApplication no longer calls into this finishing activity.
				MyApplication.getInstance().SetLoadListener(null);
				finish();
			} else {
				Utils.back2Exit();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackClick(View v) {
		// The title-bar back button follows the same back2exit rule as the hardware key, but opens
		// the home activity instead of calling back2Exit.
		if (back2exit) {
			IntentUtil.getInstance().toJiaHomeActivity(activity);
		} else {
			super.onBackClick(v);
		}
		MyApplication.getInstance().SetLoadListener(null);
	}

	@Override
	protected void initDataBeforeView() {
		super.initDataBeforeView();
		// The photo callback must be set here, before any view work, so a photo returned through
		// photoManager reaches JMMPhotoCallback.
		photoManager.setPhotoReturn(mPhotoCallback);

		back2exit = activity.getIntent().getBooleanExtra("boolean_extra", false);
		AccountManager.getInstance().setEditPersonalInfo(true);
	}

	/**
	 * The chosen service region. It is filled from the saved city list in refreshUserData or from
	 * the picker result (requestCode 22). A null level keeps the user's old id when saving.
	 */
	private JiaCityBean server_province;
	private JiaCityBean server_city;
	private JiaCityBean server_county;

	private void getUserInfo() {
		new JiaBaseAsyncHttpTask(activity, new JiaGetUserInfoRequest()) {
			@Override
			public void onStart() {

			}

			@Override
			public void onNormal(JiaBaseResponse bean, String errorMessage, String result) {
				if(bean!=null){
					// The response bean is cast straight to UserInfoBean and saved. It then drives
					// both the text fields and the avatar.
					user =  (UserInfoBean)  (bean);
					AccountManager.getInstance().save(user);

					headImg = user.getAvatarUrl();
					refreshUserData();
					refreshHead();
				}
			}

			@Override
			public void onFinish() {

			}
		};
	}

	@Override
	protected void initViewDisplayBody() {
		super.initViewDisplayBody();

		// The request is only started here. refreshUserData then shows the cached user at once,
		// and the response later overwrites the fields.
		getUserInfo();

		refreshUserData();

		Bitmap bmp = MyDataCenter.getInstance().GetHeaderImg();
		// A header bitmap already loaded is shown directly. Otherwise the listener waits for the
		// load and routes it to mHandler so the view is set on the UI thread.
		if (bmp != null) {
			viewHolder.iv_profile.setImageBitmap(bmp);
			MyApplication.getInstance().SetLoadListener(null);
		} else {
			MyApplication.getInstance().SetLoadListener(mImgLoadListener);
		}

	}

	private void refreshHead() {
		GlideUtil.getInstance(activity).displayHead(headImg, viewHolder.iv_profile);
	}

	private void refreshUserData() {

		viewHolder.edt_name.setText(user.getName());

		viewHolder.edt_hangye.setText(user.getIndustry());
		viewHolder.edt_job.setText(user.getCareer());
		viewHolder.edt_company.setText(user.getCorporation());

		// Region names are looked up only when the user has both a province and a city id. The
		// saved "CityList" JSON maps province id to name under "province", then province id to
		// {city id: name} under "city", then "provinceId-cityId" to {county id: name} under
		// "county".
		if (!TextUtils.isEmpty(user.getServer_province()) && !TextUtils.isEmpty(user.getServer_city())) {

			try {
				JSONObject jo = new JSONObject(SPUtil.getInstance(activity).getSP("CityList"));
				JSONObject jo_province = jo.optJSONObject("province");
				if (jo_province != null) {
					server_province = new JiaCityBean();
					server_province.id = user.getServer_province();
					server_province.name = jo_province.optString(server_province.id);
				}
				JSONObject jo_city = jo.optJSONObject("city").optJSONObject(server_province.id);
				if (jo_city != null) {
					server_city = new JiaCityBean();
					server_city.id = user.getServer_city();
					server_city.name = jo_city.optString(server_city.id);
				}

				JSONObject jo_county = jo.optJSONObject("county");
				if ((server_province != null) && (server_city != null)) {
					// The county table is keyed by both parent ids. Province "11" with city "01"
					// reads county["11-01"]. optString gives "" for an unknown id.
					JSONObject jo_area = jo_county.optJSONObject(server_province.id + "-" + server_city.id);
					if (jo_area != null) {
						server_county = new JiaCityBean();
						server_county.id = user.getServer_county();
						server_county.name = jo_area.optString(server_county.id);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The label is built as province, then " city", then " county". For example: "ProvinceA
		// CityB CountyC".
		if (server_province != null) {
			viewHolder.txt_city.setText(server_province.name);
		}

		if (server_city != null) {
			viewHolder.txt_city.append(" " + server_city.name);
		}

		if (server_county != null) {
			viewHolder.txt_city.append(" " + server_county.name);
		}
	}

	/**
	 * Request code the image picker returns with. It is also set in initImageConfig.
	 */
	private final int INTENT_PHOTO_CODE = 123;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 22 is the city-picker result. Its three levels arrive as the serializable extras
		// "bean_extra", "bean_extra2" and "bean_extra3".
		if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
			server_province = (JiaCityBean) data.getSerializableExtra("bean_extra");
			server_city = (JiaCityBean) data.getSerializableExtra("bean_extra2");
			server_county = (JiaCityBean) data.getSerializableExtra("bean_extra3");

			if (server_province != null) {
				viewHolder.txt_city.setText(server_province.name);
			}

			if (server_city != null) {
				viewHolder.txt_city.append(" " + server_city.name);
			}

			if (server_county != null) {
				viewHolder.txt_city.append(" " + server_county.name);
			}

			return;
		} else if (requestCode == 17 && resultCode == Activity.RESULT_OK && data == null) {
			return;
		} else if (requestCode == INTENT_PHOTO_CODE && resultCode == Activity.RESULT_OK) {

			// Glide caches are cleared so the new avatar is not served from a cached copy. The
			// disk cache is cleared on a new thread, not the UI thread.
			GlideUtil.getInstance(activity).clearMemory();
			new Thread() {
				public void run() {
					GlideUtil.getInstance(activity).clearDiskCache();
				}
			}.start();

			// 获取选中图片的路径
			ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
			if (pathList != null && pathList.size() > 0) {
				// The picker runs in single-select mode. Taking the last entry picks index 0 for a
				// one-item list and still works if several come back.
				String imgPath = pathList.get(pathList.size() - 1); // 取最后一张图片
				GlideUtil.getInstance(activity).displayHead(imgPath, viewHolder.iv_profile);

				uploadImage(imgPath);
			}
		}
	}

	/**
	 * Sends the file as multipart field "avatar" to IP + "/user/update", with the account token as
	 * a Bearer header. The progress dialog opened here is closed in both onError and onResponse.
	 */
	private void uploadImage(String imgPath) {
		showProgressDialog("正在上传...");

		File file = new File(imgPath);

		OkHttpUtils.post()
				.url(GPActionCode.IP + "/user/update")
				.addFile("avatar", imgPath, file)
				.addHeader("Authorization", "Bearer "+AccountManager.getInstance().getToken())
				.build()

				.execute(new Callback<String>() {
					@Override
					public String parseNetworkResponse(Response response, int id) throws Exception {
						// Runs off the UI thread and turns the body into the String passed to
						// onResponse.
						return response.body().string();
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						hideProgressDialog();
						LogUtil.debug("头像上传失败onError = " + e.getMessage());
						// The exception text is added after a full-width comma only when it is
						// non-empty.
						ToastUtil.showMessage("头像上传失败" +
								(TextUtils.isEmpty(e.getMessage()) ? "" : "，" + e.getMessage()));
					}

					@Override
					public void onResponse(String response, int id) {
						// Expects {"result": {"avatar": url}}. The dialog is hidden and the
						// broadcast sent whether or not this parsing succeeds; the message tells which.
						String message = "头像上传成功";
						try {
							JSONObject jo_response = new JSONObject(response);
							jo_response = jo_response.getJSONObject("result");
							user.setAvatarUrl(jo_response.optString("avatar"));
							AccountManager.getInstance().save(user);

						} catch (JSONException e) {
							e.printStackTrace();
							message = "头像上传失败";
						}

						hideProgressDialog();
						ToastUtil.showMessage(message);
						LocalBroadcastManager.getInstance(activity)
								.sendBroadcast(new Intent("action_update_avatar"));

						// Redraws the avatar from headImg, which JMMPhotoCallback sets to the
						// local file URI before uploading.
						refreshHead();
					}
				});
	}

	/**
	 * Registered with MyApplication when no header bitmap is cached yet. On success it only posts
	 * a message, and the bitmap is read again inside mHandler.
	 */
	private MyApplication.HeaderImgLoadListener mImgLoadListener = new MyApplication.HeaderImgLoadListener() {
		@Override
		public void onSuccess() {
			mHandler.sendEmptyMessage(UIMSG_HEADERIMG_LOADED);
		}

		@Override
		public void onFailed() {

		}
	};

	private final int UIMSG_HEADERIMG_LOADED = 0;
	private final int UIMSG_HEADERIMG_CACHED = 1;

	/**
	 * Created with the no-argument constructor while the activity is being built, so it runs
	 * messages on the UI thread's looper. That is why the worker thread and the listener send
	 * messages here instead of touching views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UIMSG_HEADERIMG_LOADED:
					Bitmap bmp = MyDataCenter.getInstance().GetHeaderImg();
					if (bmp != null) {
						viewHolder.iv_profile.setImageBitmap(bmp);
					}
					break;
				case UIMSG_HEADERIMG_CACHED:
					break;

				case SHOW_PROGRESS:
					activity.showProgressDialog();
					break;

				case HIDE_PROGRESS:
					// The user-info broadcast goes out before the dialog is hidden, so listeners
					// learn of the save in the same step that ends the progress display.
					LocalBroadcastManager.getInstance(activity)
							.sendBroadcast(new Intent("action_update_userinfo"));
					activity.hideProgressDialog();
					break;
			}
		}


	};

	/**
	 * Handles a photo returned through photoManager. It stores the full bitmap in MyDataCenter,
	 * then overwrites the same file with a 600x600 scaled PNG (the quality argument has no effect
	 * for PNG). If the file cannot be decoded, it is uploaded unchanged.
	 */
	private class JMMPhotoCallback implements JMMPhotoManager.PhotoReturnInterface {
		@Override
		public void onNewPhotoReturn(String path) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				// 先把原图设为头像
				MyDataCenter.getInstance().SetHeaderBitmap(bitmap);

				// 保存缩放后的图片
				bitmap = MyDataCenter.getInstance().zoomImage(bitmap, 600, 600);
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(path);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			headImg = "file://" + path;
			uploadImage(path);
		}
	}

	/**
	 * Runs the save off the UI thread. Command 3 is the only handled value; any other leaves
	 * result null and returns before any progress is shown.
	 */
	private class SaveUserInfoThread extends Thread {

		private int command;

		public SaveUserInfoThread(int command) {
			this.command = command;
		}

		@Override
		public void run() {
			super.run();

			Gson gson = new Gson();
			String result = null;
			switch (command) {
				case 3:

					user.setName(StringUtils.getString(viewHolder.edt_name));

					user.setIndustry(StringUtils.getString(viewHolder.edt_hangye));
					user.setCareer(StringUtils.getString(viewHolder.edt_job));
					user.setCorporation(StringUtils.getString(viewHolder.edt_company));

					// A null region level leaves the user's existing id in place. The request
					// below gets that level only when a bean is present.
					if (server_province != null) {
						user.setServer_province(server_province.id);
					}

					if (server_city != null) {
						user.setServer_city(server_city.id);
					}

					if (server_county != null) {
						user.setServer_county(server_county.id);
					}

					JiaModifyUserInfoRequest jiaModifyUserInfoRequest = new JiaModifyUserInfoRequest();
					jiaModifyUserInfoRequest.setCorporation(user.getCorporation());
					jiaModifyUserInfoRequest.setName(user.getName());
					jiaModifyUserInfoRequest.setCareer(user.getCareer());
					jiaModifyUserInfoRequest.setIndustry(user.getIndustry());

					if (server_province != null) {
						jiaModifyUserInfoRequest.setServer_province(server_province.id);
					}
					if (server_city != null) {
						jiaModifyUserInfoRequest.setServer_city(server_city.id);
					}
					if (server_county != null) {
						jiaModifyUserInfoRequest.setServer_county(server_county.id);
					}

					// Gson writes the request's fields to JSON, and that string is what
					// MJSdk.Execute receives.
					result = gson.toJson(jiaModifyUserInfoRequest);

					break;
			}

			if (result == null) return;

			mHandler.sendEmptyMessage(SHOW_PROGRESS);

			switch (command) {
				case 3:
					MJSdk.getInstance().Execute(result);

					// The user is saved locally and the progress message is posted once Execute
					// returns. The thread then either opens the home activity or finishes,
					// depending on back2exit.
					AccountManager.getInstance().save(user);
					mHandler.sendEmptyMessage(HIDE_PROGRESS);
					MyApplication.getInstance().SetLoadListener(null);
					if (back2exit) {
						IntentUtil.getInstance().toJiaHomeActivity(activity);
					} else {
						finish();
					}
					break;
			}
		}
	}

	/**
	 * Response shape holding a UserInfoBean under the field `result`, built on ResponseBean.
	 */
	public class UserInfoResultBean extends ResponseBean {

		UserInfoBean result;

	}

}
