/*
 * Sets up the app process at start: analytics, crash reporting, maps and location, the database
 * and the native SDK, with the object kept as a static singleton. It bridges a Bluetooth
 * rangefinder. MeasUtility callbacks turn connection states into a BluetoothState JSON string for
 * the registered listener, and turn raw readings into integers. A connect, or a start of
 * measurement, triggers a single location fix that fills the shared JiaLocationBean and stops the
 * client; a nearby POI search then adds names, serializes the bean into GPValues.ADDRESSJSON and
 * notifies the location listener. The version result fetched from initSdk is shown as a dialog on
 * the current BaseActivity, which lifecycle callbacks track as activities resume.
 */
package air.com.zjwl.homedraw;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaLocationBean;
import cn.valririo.bean.MJSdkReqBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.ImageLoaderUtil;
import cn.valririo.common.LogUtil;
import cn.valririo.common.Utils;
import cn.valririo.db.BaseDBOperation;
import cn.valririo.db.DBOperation;
import cn.valririo.dialog.JiaVerUpdateDialog;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaVersionUpdateRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.response.JiaVersionUpdateResponse;
import cn.valririo.service.PreLoadX5Service;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.util.GPValues;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.hozo.camera.library.cameramanager.HZCameraEnv;
import com.jalreza.bluetooth.ACSUtilityService;
import com.jalreza.bluetooth.MeasUtility;
import com.jalreza.bluetooth.MeasureDevice;
import com.jalreza.imagenote.JMMPhotoManager;
import com.jalreza.utils.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.HashMap;

public class MyApplication extends Application
{
	/**
	 * Assigned in init() during onCreate, so getInstance returns null only before the application
	 * object is created.
	 */
	private static MyApplication instance;
	public LocationClient mLocationClient = null;
	public Vibrator mVibrator;

	public interface HeaderImgLoadListener
	{
		void onSuccess();
		void onFailed();
	}
	private HeaderImgLoadListener mImgLoadListener;
	private JiaVersionUpdateResponse jiaVersionUpdateResponse;

	/**
	 * Cleared by showUpdateDlg as soon as a version response exists, even when no dialog follows
	 * because the activity is null or the update was confirmed.
	 */
	private boolean bNewestVer = true;

	private MyDataCenter mDC;

	/**
	 * Set only when showUpdateDlg actually builds the dialog.
	 */
	private boolean bStartedUpdate = false;
	/**
	 * True once a version response has arrived without error; the resume callback uses it to
	 * decide whether to show the dialog.
	 */
	private boolean bCheckedUpdate = false;
	private boolean bUpdating = false;

	/**
	 * Static host activity used by the version HTTP task, by new MeasUtility instances and by the
	 * update dialog; SetCurrActivity and the resume callback replace it.
	 */
	public static BaseActivity mActivity;
	/**
	 * True between a connected state and the next disconnected state reported to userCallback.
	 */
	private boolean haveConnect = false;
	private MeasUtility mMeasUtility;

	private boolean to_read_bluetooth = false;
	/**
	 * Stays true until the first GetState call, so setBluetoothListener does not replay the
	 * default BluetoothState before any real state exists.
	 */
	private boolean bFirst = true;
	/**
	 * Guards startMeasUtility and StopLocationService so the location listener is registered and
	 * unregistered in pairs.
	 */
	private boolean bLocationRunning = false;
	private boolean bSdkInited = false;
	private ACSUtilityService.LogCat mDebugLog =  new ACSUtilityService.LogCat();
	private BluetoothStateListener mBluetoothListener;
	
	/**
	 * When true, the update dialog is suppressed; it is set by setUpdateConfirm and by any error
	 * in checkVersion.
	 */
	private boolean bUpdateConfirmed = false;
	/**
	 * One reused instance holding the last reported state, replayed to listeners that register
	 * later.
	 */
	BluetoothState bluetoothState = new BluetoothState();
	Gson gson = new Gson();
	
	public static MyApplication getInstance() {
		return instance;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		this.init();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("use_speedy_classloader", true);
		QbSdk.initTbsSettings(map);

		this.initX5();
		HZCameraEnv.setup(this);
	}

	private void initX5() {
		startService(new Intent(this, PreLoadX5Service.class));
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
		StopLocationService();
		if( mLocationClient != null ) {
			// Unregisters even when no location was running, because StopLocationService returns
			// early in that case.
			mLocationClient.unRegisterLocationListener(mLocationListener);
		}
	}
	
	/**
	 * Repeats the MJSdk environment setup from init(), but with an activity context.
	 */
	public void initEnv(Activity act)
	{
		MJSdk.getInstance();
		MJSdk.InitEnv(act);
	}

	public boolean  isSdkInited()
	{
		return bSdkInited;
	}

	public void  initSdk(Context context)
	{
		// Makes initSdk run once; a second call would copy the assets again and register a second
		// set of lifecycle callbacks.
		if(bSdkInited == true )
		{
			return;
		}		
		mDebugLog.e("mjlf5.0", "app init sdk");
		MJSdkReqBean.SdkAppEnvironment sdkAppEnvironmentBean = new MJSdkReqBean.SdkAppEnvironment();
        // The same root is written to GPValues.RootPath and passed to the SDK, while
        // JMMPhotoManager receives only the relative part.
        String pathString = Environment.getExternalStorageDirectory().getPath() + "/jmm/zjwl";
        JMMPhotoManager.externalPath = "/jmm/zjwl";
        
        GPValues.RootPath = pathString;
        sdkAppEnvironmentBean.storagePath = pathString;
        sdkAppEnvironmentBean.apiUrl = GPActionCode.IP;
		// The SDK takes each request bean as its serialized string.
		MJSdk.getInstance().Execute(sdkAppEnvironmentBean.getString());

		String resPath = Environment.getExternalStorageDirectory().getPath() + "/jmm4/tmp/android_assets/res";
		File desFile = new File(resPath);
		// The resource directory is removed and recreated before the "res" assets are copied into
		// it; its path is then sent to the SDK.
		if(desFile.exists()) {
			desFile.delete();
		}
		desFile.mkdirs();
		Utils.CopyAssets(context.getApplicationContext(), "res", resPath);	
		MJSdkReqBean.SdkCopyRes sdkCopyRes = new MJSdkReqBean.SdkCopyRes();
		sdkCopyRes.resPath = resPath;
		MJSdk.getInstance().Execute(sdkCopyRes.getString());
		this.bSdkInited = true;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());
        }
        // Silent check: the result is only stored, and the resume callback shows the dialog on the
        // next activity resume.
        this.getInstance().checkVersion(false);
        this.getTestDeviceInfo(context);
	}

	/**
	 * Returns a two-element array of device id and MAC; both stay null when the context is null or
	 * the lookup throws.
	 */
	public static String[] getTestDeviceInfo(Context context){
    	String[] deviceInfo = new String[2];
	     if(context != null){
	         try{
	             deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
	             deviceInfo[1] = DeviceConfig.getMac(context);
	             LogUtil.trace("deviceInfoID..." + deviceInfo[0]);
	             LogUtil.trace("deviceInfoMac..." + deviceInfo[1]);
	         }catch (Exception e){
	         }
	     }
	     return deviceInfo;
	 }
	
	public void init()
	{
		// Set before anything else, so code reached from the later calls can use getInstance.
		instance = this;
		UMConfigure.setLogEnabled(false);
		UMConfigure.init(this,"YOUR_UMENG_APP_KEY", "JalreZa", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");

		CrashReport.initCrashReport(getApplicationContext());

		ToastUtil.init(this);
				
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO );
		UMConfigure.setProcessEvent(true);

		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

		ImageLoaderUtil.initImageLoader(getApplicationContext());

		SDKInitializer.initialize(this);	
		// BD09LL matches the "bd09ll" coordinate type requested in initLocation, so fixes and POI
		// searches share one system.
		SDKInitializer.setCoordType(CoordType.BD09LL);
		// The single LocationClient for the process; each startLocation call reconfigures it
		// through initLocation.
		this.mLocationClient = new LocationClient(getApplicationContext());
		mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

		this.initDB();
		
		UMShareAPI.get(MyApplication.this);

		this.mDC = MyDataCenter.getInstance();

		MJSdk.getInstance();
		MJSdk.InitEnv(getApplicationContext());
	}

	/**
	 * A listener set after the first state report receives the stored state at once.
	 */
	public void setBluetoothListener(BluetoothStateListener listener)
	{
		this.mBluetoothListener = listener;
		if(this.mBluetoothListener != null && !this.bFirst) {
			this.setBluetoothStatus(this.bluetoothState);
		}
	}

	/**
	 * Gson serializes the state to a JSON object with errorCode and errorMessage fields.
	 */
	private void setBluetoothStatus(BluetoothState state) {
		if (mBluetoothListener != null) {
			mBluetoothListener.setStatus(gson.toJson(state));
		}
	}
	
	public MeasUtility.MeasCallback userCallback = new MeasUtility.MeasCallback() {

		@Override
		public void GetResult(byte[] result) {

			// MeasureDevice decodes the raw bytes into an integer distance, which is forwarded
			// only when a listener is set.
			int measureVal = MeasureDevice.getInstance().GetDistanceResult(result);
			if(mBluetoothListener != null)
			{
				mBluetoothListener.setMeasureVal(measureVal);
			}
		}

		@Override
		public void GetState(String state) {

			bFirst = false;
			Log.d("bluetooth",state);
			// States are matched against string resources: connect gives code 0, the two
			// disconnect states give code 2 and a reconnect, not-found gives code 1 and a close.
			if(state.equals(getString(R.string.jia_device_2)))
			{
				if( !haveConnect ) {
					haveConnect = true;			    	
				}
				
				bluetoothState.errorCode = 0;
				bluetoothState.errorMessage = "测距仪连接成功";
				boolean isread = to_read_bluetooth;
				to_read_bluetooth = true;
				setBluetoothStatus(bluetoothState);	

				// Location starts only on the first connect, or after it has stopped; startLocation
				// registers the listener, so the fix arrives and StopLocationService can stop it.
				if( !mLocationClient.isStarted() )
				{
					//开启定位
					startLocation(0);
				}
			}
			if( state.equals(getString(R.string.jia_device_3)) || state.equals(getString(R.string.jia_device_4))) {
				if( haveConnect ) {
					haveConnect = false;
				}

				bluetoothState.errorCode = 2;
				bluetoothState.errorMessage = "连接已断开";

				setBluetoothStatus(bluetoothState);	
				// Reconnects by rebuilding the MeasUtility, which also starts location if it is
				// not running.
				startMeasUtility(0);
			}

			if( state.equals(getString(R.string.jia_device_5))) {
				bluetoothState.errorCode = 1;
				bluetoothState.errorMessage = "未找到测距仪";
				setBluetoothStatus(bluetoothState);

				closeMeasUtility();
			}
		}
	};

	/**
	 * Closes any open MeasUtility first so only one device session exists; mActivity should be set
	 * because it is passed to the new instance.
	 */
	public void startMeasUtility(int locationDelay) {

		if(mMeasUtility != null)
		{
			mMeasUtility.CloseMeasDevice();
			mMeasUtility = null;
		}
		mMeasUtility = new MeasUtility(getApplicationContext(), mActivity, userCallback);
		mMeasUtility.GetDistance();

		if( !bLocationRunning ) {
			startLocation(locationDelay);
		}
	}

	public void closeMeasUtility()
	{
		if(mMeasUtility != null)
		{
			mMeasUtility.CloseMeasDevice();
			mMeasUtility = null;
		}
	}
	
	public boolean IsBluetoothConnected() {
		return haveConnect;
	}

	private void initDB() {
		DBOperation.getInstance();
		BaseDBOperation.initDB();
	}

	public void  SetLoadListener(HeaderImgLoadListener listener) {
		this.mImgLoadListener = listener;
	}

	public void  SetUpdating(boolean bUpdating) {
		this.bUpdating = bUpdating;
	}

	public boolean  isUpdating() {
		return bUpdating;
	}

	/**
	 * Writes the static field through the instance and always returns true.
	 */
	public boolean SetCurrActivity(BaseActivity act) {
		this.mActivity = act;

		return true;
	}

	public void setUpdateConfirm(boolean confirm) {
		this.bUpdateConfirmed = confirm;
	}

	public boolean hasCheckedVersion() {
		return this.bCheckedUpdate;
	}

	/**
	 * The async task is hosted by mActivity; notify decides whether the outcome is shown now
	 * (dialog or toast) or left for the resume callback.
	 */
	public void checkVersion(final boolean notify) {
		new JiaBaseAsyncHttpTask(mActivity, new JiaVersionUpdateRequest()) {

			@Override
			public void onNormal(JiaBaseResponse response,
					String errorMessage, String result) {
				jiaVersionUpdateResponse = (JiaVersionUpdateResponse) response;
				System.out.printf("version response:%s\n", result);
				bCheckedUpdate = true;
				if( notify ) {
					// With notify, the dialog is shown at once; otherwise
					// MyActivityLifecycleCallbacks shows it on the next resume.
					showUpdateDlg(mActivity);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				//这里只要碰到错误就不会自动提示用户更新
				System.out.printf("version response :%s\n", errorCode);
				bUpdateConfirmed = true;
				if( notify ) {
					if(errorMsg != null) {
						ToastUtil.showMessage(errorMsg, Toast.LENGTH_LONG);
					}
					else {
						// Falls back to a generic network message containing the error code when
						// the server gives no message.
						ToastUtil.showMessage(String.format("网络连接出现错误，错误码：" + errorCode), Toast.LENGTH_LONG);
					}
				}
			}

			@Override
			public void onNoNet() {
				// A missing network leaves bCheckedUpdate false, so no dialog appears on later
				// resumes.
				System.out.printf("version response: no net.\n");
				if( notify ) {
					ToastUtil.showMessage(R.string.network_connection_unavailable, Toast.LENGTH_LONG);
				}
			}
		};

	}

	/**
	 * Returns with no effect until a response exists; after that it needs a non-null activity and
	 * an unconfirmed update before building the dialog.
	 */
	private void  showUpdateDlg(BaseActivity activity) {

		if( jiaVersionUpdateResponse == null ) return;

		bNewestVer = false;
		if( activity == null ) {
			return;
		}
		if( bUpdateConfirmed ) {
			return;
		}

		bStartedUpdate = true;
		
		JiaVerUpdateDialog dialog =  new JiaVerUpdateDialog(jiaVersionUpdateResponse);
		dialog.createAndShowDialog(activity);
		// The dialog field is read after createAndShowDialog, which is expected to have built it;
		// touching outside cannot dismiss it.
		dialog.dialog.setCanceledOnTouchOutside(false);

	}

	private class MyActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {
		
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity act) {
			String actName = act.getLocalClassName();
			// getLocalClassName gives the name relative to the package; these three activities
			// never become mActivity, so the update dialog is not shown over them.
			if( actName.equals("com.jalreza.imagenote.JMMImgNoteActivity") 
					|| actName.equals("com.jalreza.imagenote.JMMPhotoGridActivity") 
					|| actName.equals("activity.JMMViewActivity") ) {

			} else {
				try {
					// A non-BaseActivity throws ClassCastException here, which is caught, so only
					// BaseActivity instances become current.
					BaseActivity baseAct = (BaseActivity)act;
					if( baseAct == null ) {
						return;						
					}
					MyApplication.getInstance().SetCurrActivity(baseAct);

					// Shows the stored update prompt on each resume until it is confirmed.
					if( bCheckedUpdate && !bUpdateConfirmed ) {
						showUpdateDlg(mActivity);
					}
				} catch (ClassCastException e) {
				}
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

	}

	/**
	 * errorCode is 0 when connected, 1 when no device is found and 2 when disconnected.
	 */
	class BluetoothState {
		int errorCode;
		String errorMessage;
	}

	public interface BluetoothStateListener
	{
		void setStatus(String status);
		void setMeasureVal(int length);
	}

	/**
	 * Asks the MeasUtility opened by startMeasUtility for another reading; the value arrives
	 * through userCallback.GetResult.
	 */
	public void ReadMeasurement() {
		//读取距离
		mMeasUtility.GetDistance();
	}

	/**
	 * One instance, filled in place by the location and POI callbacks.
	 */
	JiaLocationBean locationBean = new JiaLocationBean();
	public JiaLocationBean getLocationBean() {
		return locationBean;
	}

	/**
	 * Recreated by every initLocation call, so each location start gets a fresh search object.
	 */
	private PoiSearch mPoiSearch;


	public interface LocationListener
	{
		void onLocationResult(JiaLocationBean locationBean);
	}
	private LocationListener mLocationResultListener;


	/**
	 * Handles one fix per start: null, server-error, network-error and criteria-error results
	 * (which carry no position) are dropped, and any other result stops the client after it is
	 * recorded, so the 3000 ms scan span in initLocation never yields a second fix.
	 */
	private BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if(location == null || location.getLocType() == BDLocation.TypeServerError
					|| location.getLocType() == BDLocation.TypeNetWorkException
					|| location.getLocType() == BDLocation.TypeCriteriaException)
				return;

			// The buffer serves only the trace log; the fields the app keeps are copied into
			// locationBean alongside it.
			StringBuffer sb = new StringBuffer(512);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			locationBean.latitude = location.getLatitude();
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			locationBean.lontitude = location.getLongitude();
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			locationBean.radius = location.getRadius();
			sb.append("\nCountryCode : ");
			sb.append(location.getCountryCode());
			locationBean.countryCode = location.getCountryCode();
			sb.append("\nCountry : ");
			sb.append(location.getCountry());
			locationBean.country = location.getCountry();
			sb.append("\ncitycode : ");
			sb.append(location.getCityCode());
			locationBean.citycode = location.getCityCode();
			sb.append("\ncity : ");
			sb.append(location.getCity());
			locationBean.city = location.getCity();
			sb.append("\nDistrict : ");
			sb.append(location.getDistrict());
			locationBean.district = location.getDistrict();
			sb.append("\nStreet : ");
			sb.append(location.getStreet());
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
			locationBean.addr = location.getAddrStr();
			sb.append("\nDescribe: ");
			sb.append(location.getLocationDescribe());
			locationBean.describe = location.getLocationDescribe();
			sb.append("\nDirection(not all devices have value): ");
			sb.append(location.getDirection());
			sb.append("\nPoi: ");
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());// 单位：公里每小时
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
				sb.append("\nheight : ");
				sb.append(location.getAltitude());// 单位：米
				sb.append("\ndescribe : ");
				sb.append("gps定位成功");
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\noperationers : ");
				sb.append(location.getOperators());
				sb.append("\ndescribe : ");
				sb.append("网络定位成功");
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
				sb.append("\ndescribe : ");
				sb.append("离线定位成功，离线定位结果也是有效的");
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				sb.append("\ndescribe : ");
				sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				sb.append("\ndescribe : ");
				sb.append("网络不同导致定位失败，请检查网络是否通畅");
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				sb.append("\ndescribe : ");
				sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			}

			LogUtil.trace(sb.toString());


			// The plain address string is published before the POI search adds the richer JSON
			// form.
			GPValues.ADDRESS = location.getAddrStr();
			// Stopping first keeps the fix to one per start; the search then uses the PoiSearch
			// built in initLocation.
			StopLocationService();
			searchNearby(location.getLatitude(), location.getLongitude());
		}
	};

	/**
	 * Later setters override earlier ones, so the location description and POI list end up enabled
	 * even though they are first set to false.
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
		option.setScanSpan(3000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
		option.setLocationNotify(false);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
		option.setIsNeedLocationDescribe(false);//可选，默认false，设置是否需要位置语义化，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
		option.setIsNeedLocationPoiList(false);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoi里得到
		option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
		option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
		option.setIgnoreKillProcess(false);//可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
		option.setOpenGps(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		mLocationClient.setLocOption(option);

		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

			@Override
			public void onGetPoiResult(PoiResult res) {
				// Empty or missing results leave the previous POI list and ADDRESSJSON untouched.
				if (res==null||res.getAllPoi()==null||res.getAllPoi().size()<=0) {
					return;
				}
				// Replaces the old names with at most five, the page capacity set in searchNearby.
				locationBean.clearPoi();
				for (int i=0; i<res.getAllPoi().size(); i++) {

					PoiInfo poiInfo=res.getAllPoi().get(i);
					StringBuffer sb = new StringBuffer(512);
					sb.append("\nPoi: ");
					sb.append(poiInfo.name + ";");
					locationBean.addPoi(poiInfo.name);
				}
				Gson gson = new Gson();
				gson.toJson(locationBean);
				// The same locationBean object is mutated in place and handed out by
				// getLocationBean, so holders see later updates.
				GPValues.ADDRESSJSON = gson.toJson(locationBean);
				if(mLocationResultListener != null) {
					mLocationResultListener.onLocationResult(locationBean);
				}
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {}
			@Override
			public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult){}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult res) {}
		});
	}

	/*
	 * Start location service
	 */
	public void startLocation(int locationDelay)
	{
		// The listener is registered before start, and StopLocationService removes it, so each
		// start has one matching stop.
		mLocationClient.registerLocationListener( mLocationListener );
		bLocationRunning = true;

		initLocation();
		mLocationClient.start();
	}

	/**
	 * Searches for a fixed keyword within 5000 m of the fix and asks for five results; they arrive
	 * in onGetPoiResult.
	 */
	private void searchNearby(double latitude, double longitude) {
		PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
		poiNearbySearchOption.keyword("医院");
		poiNearbySearchOption.location(new LatLng(latitude, longitude));
		poiNearbySearchOption.radius(5000);
		poiNearbySearchOption.pageCapacity(5);
		mPoiSearch.searchNearby(poiNearbySearchOption);
	}

	/**
	 * Does nothing unless startLocation ran since the last stop, so repeated calls are harmless.
	 */
	public void StopLocationService()
	{
		if( !bLocationRunning )
		{
			return;
		}
		bLocationRunning = false;
		mLocationClient.unRegisterLocationListener( mLocationListener );
		mLocationClient.stop();

	}

	public boolean getLocationStatus() {
		return bLocationRunning;
	}

	/**
	 * The listener is called after each non-empty POI result, with the shared locationBean.
	 */
	public void setLocationResultListener(LocationListener listener) {
		this.mLocationResultListener = listener;
	}
}
