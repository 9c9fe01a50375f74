/*
 * Shows the update page for the version passed in the launching intent: a web view loads its notes
 * and a button downloads the package. The download runs through AsyncHttpClient. Its callbacks
 * swap the button row for a progress bar and post throttled percentages to mHandler. They then
 * write the bytes to external storage, check the package name and signatures against the installed
 * app, start the installer and kill the process. When forceUpdate is set, the back key, the title
 * back button and the left nav button all refuse to leave. Any call to finish clears the
 * application's updating flag.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.MyApplication;
import air.com.zjwl.homedraw.R;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.response.JiaVersionUpdateResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;
import cn.valririo.widget.X5WebView;

import com.jalreza.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 升级版本页面
 * 
 */
public class JiaUpdateVersionActivity extends BaseTitleActivity implements View.OnClickListener{

	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	/**
	 * Set from the "bean_extra" intent extra; forceUpdate, versionNoteUrl and downLoadUrl drive
	 * the page, the back handling and the download.
	 */
	private JiaVersionUpdateResponse verRes;

	private final static int UIMSG_DOWNLOAD_PROGRESS = 0;

	//当前进度值.
	private int mCurrProgress = 0;

	//最小进度步长，步长控制.
	private int mProgressStep = 0;

	/**
	 * The no-Looper constructor binds it to the looper of the thread constructing the activity,
	 * the main thread, so progress posted from onProgress is applied there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == UIMSG_DOWNLOAD_PROGRESS) {
				int progress = msg.getData().getInt("progress");

				viewHolder.ver_progress.setProgress(progress);

				System.out.printf("curr progressbar view progress:%d.\n",
						progress);
			}
		};
	};

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {

		viewHolder.mjsdk_head_title.setText("升级版本");
		viewHolder.ver_profile.setWebViewClient(new JiaWebViewClient(activity));
		viewHolder.ver_profile.loadUrl(verRes.versionNoteUrl);

		viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);
		if(verRes.forceUpdate){
			viewHolder.mjsdk_nav_left.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void initDataBeforeView() {
		super.initDataBeforeView();
		// With a step of 5, the bar moves only once the percentage passes the last shown value by
		// more than 5 points.
		mProgressStep = 5;

		// The launching intent must carry this extra; later methods read its fields directly.
		verRes = (JiaVersionUpdateResponse) activity.getIntent().getSerializableExtra("bean_extra");
	}

	@Override
	protected void initListener() {
		super.initListener();
		viewHolder.tv_updateversion.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_updateversion:
				ToDownloadNewestApk();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key while an update is forced; other keys, and back on
		// optional updates, go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && verRes.forceUpdate) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackClick(View view) {
		if (!verRes.forceUpdate)
			super.onBackClick(view);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after the base finish, so any call to finish, including backing out of an optional
		// update, resets the flag.
		MyApplication.getInstance().SetUpdating(false);
	}

	private void ToUpdateNewApk() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(verRes.downLoadUrl);
		intent.setData(content_url);
		startActivity(intent);
	}

	/**
	 * 直接安装新版本.
	 */
	private void ToDownloadNewestApk() {
		String newestApkUrl = verRes.downLoadUrl;

		System.out
				.printf("download the newest apk:%s\n", newestApkUrl);

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(newestApkUrl, new BinaryHttpResponseHandler(null) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] binaryData) {
				System.out.printf("download the newest apk ok.\n");

				// Writes the in-memory body to a fixed name in the external storage root;
				// FileOutputStream truncates any earlier file of that name.
				File file = new File(Environment.getExternalStorageDirectory(),
						"MJLFApp.apk");
				FileOutputStream fos;

				try {
					fos = new FileOutputStream(file);
					try {
						fos.write(binaryData);
						fos.flush();
					} finally {
						fos.close();
					}

					// A package that can't be parsed, is unsigned, or has another name or other
					// signatures is deleted and reported like a failed download.
					if (!apkMatchesInstalledPackage(file)) {
						file.delete();
						ToastUtil.showMessage("升级包下载失败，请稍后重试！");
						return;
					}

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), "MJLFApp.apk")),
							"application/vnd.android.package-archive");
					startActivity(intent);

					android.os.Process.killProcess(android.os.Process.myPid());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					ToastUtil.showMessage("升级包下载失败，请稍后重试！");
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtil.showMessage("升级包下载失败，请稍后重试！");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] binaryData, Throwable error) {
				System.out.printf("download the newest apk failed.\n");
				ToastUtil.showMessage("升级包下载失败，请稍后重试！");
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				// Whole percent received, computed in long before the cast: 3,500,000 of 7,000,000
				// bytes gives 50.
				int nowRate = (int) (bytesWritten * 100 / totalSize);

				System.out.printf("curr progress:%d.\n", nowRate);

				//大于一定进度才通知ui线程更新progressbar view.
				if (nowRate > mCurrProgress + mProgressStep) {
					// The baseline moves only when a value is posted: with last shown 10, 15 is
					// skipped and 16 is posted.
					mCurrProgress = nowRate;

					//交给UI线程显示进度.
					Bundle data = new Bundle();
					data.putInt("progress", nowRate);

					Message msg = mHandler.obtainMessage();
					msg.what = UIMSG_DOWNLOAD_PROGRESS;
					msg.setData(data);
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onStart() {
				super.onStart();

				// ver_controller and ver_progress alternate: the controls are hidden here while
				// the request runs and restored in onFinish.
				viewHolder.ver_controller.setVisibility(View.GONE);
				viewHolder.ver_progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// A successful install ends the process first, so this follows a failed download
				// or a refused package, and the update button comes back for another try.
				viewHolder.ver_controller.setVisibility(View.VISIBLE);
				viewHolder.ver_progress.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 校验安装包与当前应用的包名和签名一致.
	 */
	private boolean apkMatchesInstalledPackage(File apk) {
		PackageManager pm = getPackageManager();
		// GET_SIGNATURES fills in the signing certificates; the call returns null when the file is
		// not a parseable package.
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the certificate arrays element by element, so both must hold
			// the same certificates in the same order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// An installed package that cannot be found counts as a mismatch.
			return false;
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_updateversion_activity;
	}

	class ActivityViewHolder extends TitleViewHolder {
		X5WebView ver_profile;

		TextView tv_updateversion;

		LinearLayout ver_controller;
		ProgressBar ver_progress;
	}
}
