/*
 * Form screen that either creates a new house record or edits one passed in through the intent,
 * and offers nearby place names from the app's location service for the village field.
 * initViewDisplayHead fills the fields from an incoming MJHouseBean, reuses or starts location,
 * and builds the place spinner; MyLocationListener and mLocationHandler rebuild that spinner when
 * a location result arrives. saveHouse validates three fields and calls MJSdk to modify or create
 * the house. The SDK callbacks post coded messages to MyHandler, which dismisses the progress
 * dialog and then shows a toast, closes the screen, or opens the help screen.
 */
package air.com.zjwl.homedraw.activity.ailf;

import air.com.zjwl.homedraw.MyApplication;
import air.com.zjwl.homedraw.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaLocationBean;
import cn.valririo.bean.KeyValueBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.LogUtil;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.SpinnerDialogManager;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.widget.CustomTextPicker;

import com.alibaba.fastjson.JSONObject;
import com.jalreza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AddHouseActivity extends BaseTitleActivity {
    ActivityViewHolder viewHolder = new ActivityViewHolder();

    /**
     * Non-null only when editing. It makes saveHouse choose modify over create, and it stops
     * spinner picks from overwriting the village.
     */
    MJHouseBean houseBean;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    private SpinnerDialogManager mSpinnerDlg;

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("新建项目");
        houseBean = (MJHouseBean) getIntent().getSerializableExtra("bean_extra");
        if (houseBean != null) {
            viewHolder.edit_village.setText(houseBean.village);
            viewHolder.edit_building_no.setText(houseBean.buildingNo);
            viewHolder.txt_room_size.setText(houseBean.beddingRooms);
        }
        mSpinnerDlg = new SpinnerDialogManager();
        // The listener is registered before the status check, so a result that arrives after
        // startLocation reaches this screen.
        MyApplication.getInstance().setLocationResultListener(mMyLocationListener);
        if (MyApplication.getInstance().getLocationStatus()) {
            // When a location is already available, it is handled through mLocationHandler; the
            // message is queued rather than handled inline, and mLocationBean is assigned a few
            // lines below.
            mLocationHandler.sendEmptyMessage(0);
        } else {
            MyApplication.getInstance().startLocation(0);
        }
        mLocationBean = MyApplication.getInstance().getLocationBean();
        // Created before any save can happen, since the SDK callbacks in saveHouse post through
        // it.
        mHandler = new MyHandler();
        // Builds the spinner from whatever location data exists now; it is built again when
        // mLocationHandler runs.
        initLocationList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.edt_house_more_struct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFloorDialog();
            }
        });

        viewHolder.img_village_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击编辑框取消键盘
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(viewHolder.img_village_arrow.getWindowToken(), 0);
                // mSpinnerList stays null until a place list has been built, so a tap before then
                // does nothing.
                if (mSpinnerList != null) {
                    mSpinnerDlg.show(activity, viewHolder.img_village_arrow, mSpinnerList, -1, -1, R.drawable.pop_list_bg);
                }
            }
        });

        viewHolder.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveHouse();
            }
        });
    }

    private void saveHouse() {
        // Checks run in field order and stop at the first empty field, showing that field's hint
        // as the message; for example, an empty village with a building number filled in only
        // shows the village hint and sends nothing.
        if (viewHolder.edit_village.getText().toString().isEmpty()) {
            ToastUtil.showMessage(viewHolder.edit_village.getHint().toString());
            return;
        }
        if (viewHolder.edit_building_no.getText().toString().isEmpty()) {
            ToastUtil.showMessage(viewHolder.edit_building_no.getHint().toString());
            return;
        }
        if (viewHolder.txt_room_size.getText().toString().isEmpty()) {
            ToastUtil.showMessage(viewHolder.txt_room_size.getHint().toString());
            return;
        }

        // The dialog stays up until MyHandler handles a result message, so only codes that post a
        // message dismiss it.
        showProgressDialog("请稍候...");
        //请求参数
        JSONObject params = new JSONObject();
        params.put("village", viewHolder.edit_village.getText().toString());
        params.put("buildingNo", viewHolder.edit_building_no.getText().toString());
        params.put("beddingRooms", viewHolder.txt_room_size.getText().toString());

        if (houseBean != null) {
            // Edit path: updates the existing house identified by houseBean._id.
            MJSdk.modifyHouseInfoWithHouseId(houseBean._id, "_id", params.toJSONString(), new MJSdk.CallBackToAppListener() {
                @Override
                public void onEvent(String return_result) {
                    LogUtil.trace("modifyHouseInfoWithHouseId onEvent= " + return_result);
                    try {
                        org.json.JSONObject json = new org.json.JSONObject(return_result);
                        // The explicit default of 0 means a reply without errorCode counts as
                        // success. Results go through mHandler rather than touching views here,
                        // whatever thread the SDK calls back on.
                        int status = json.optInt("errorCode",0);
                        String message = json.optString("errorMessage");
                        Message msg = mHandler.obtainMessage();
                        if (status == 0) {
                            msg.what = SAVE_HOUSE_WHAT;
                            mHandler.sendMessage(msg);
                        } else if (status != -1001) {
                            msg.what = FAIL_WHAT;
                            Bundle data = new Bundle();
                            // Positive codes get a fixed prefix with the server message appended
                            // after a comma; for example, code 3 with message "x" gives the prefix
                            // followed by "，x", and an empty message gives the prefix alone.
                            // Negative codes show the server message as is, and -1001 posts
                            // nothing.
                            if (status > 0) {
                                data.putString("message", "修改房屋信息失败，请重试" + (TextUtils.isEmpty(message) ? "" : "，" + message));
                            } else {
                                data.putString("message", message);
                            }
                            msg.setData(data);
                            mHandler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Create path, taken when no house was passed in.
            MJSdk.createSurveyWithHouseId(activity, "", "_id", false, params.toJSONString(), new MJSdk.CallBackToAppListener() {
                @Override
                public void onEvent(String return_result) {
                    LogUtil.trace("createSurveyWithHouseId onEvent= " + return_result);
                    try {
                        org.json.JSONObject json = new org.json.JSONObject(return_result);
                        int status = json.optInt("errorCode");
                        String message = json.optString("errorMessage");
                        Message msg = mHandler.obtainMessage();
                        // A zero code only records the _id from the identifer object when it is
                        // non-empty; closing the screen with RESULT_OK happens on -1000 through
                        // CREATE_HOUSE_WHAT.
                        if (status == 0) {
                            org.json.JSONObject identifier = json.optJSONObject("identifer");
                            if (identifier != null) {
                                String houseId = identifier.optString("_id");
                                if (!TextUtils.isEmpty(houseId)) {
                                    createHouseId = houseId;
                                }
                            }
                        } else if (status == -1000) {
                            msg.what = CREATE_HOUSE_WHAT;
                            mHandler.sendMessage(msg);
                        } else if (status == -1200) { //套餐次数不足
                            msg.what = OPEN_SOS_HELP_WHAT;
                            Bundle data = new Bundle();
                            // The help URL is read from AccountManager when the reply arrives and
                            // travels in the message bundle.
                            data.putString("url", AccountManager.getInstance().getSosHelpUrl());
                            msg.setData(data);
                            mHandler.sendMessage(msg);
                        } else if (status == -1201) { //调研次数已经用完，等待重新刷新
                        } else if (status != -1001) {
                            msg.what = FAIL_WHAT;
                            Bundle data = new Bundle();
                            if (status > 0) {
                                data.putString("message", "创建房屋信息失败，请重试" + (TextUtils.isEmpty(message) ? "" : "，" + message));
                            } else {
                                data.putString("message", message);
                            }
                            msg.setData(data);
                            mHandler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private CustomTextPicker customTextPicker;
    String floorNum;

    private void showFloorDialog() {
        // The picker is built once on first use, with choices "1" to "30", and reused afterwards.
        // The chosen value goes into txt_room_size, which saveHouse sends as beddingRooms, and
        // into the floorNum field.
        if(customTextPicker == null) {
            List<String> list = new ArrayList<>();
            for(int i = 1; i <= 30; i++) {
                list.add("" + i);
            }
            customTextPicker = new CustomTextPicker(activity, (view, floorNum) -> {
                viewHolder.txt_room_size.setText(floorNum);
                // The lambda parameter shadows the field, hence this.floorNum.
                this.floorNum = floorNum;
            });

            customTextPicker.setTitle("楼层");
            customTextPicker.setContent(list);
        }
        customTextPicker.show(viewHolder.txt_room_size);
    }

    private List<KeyValueBean<String, CallBack>> mSpinnerList;
    private MyLocationListener mMyLocationListener = new MyLocationListener();
    private JiaLocationBean mLocationBean;

    private void initLocationList() {
        // Builds one spinner entry per place name, each tied to its index. A null list leaves
        // mSpinnerList as it was, so the arrow tap shows nothing until a list arrives.
        List<String> list = mLocationBean.getPoi();
        if (list == null) {
            return;
        }
        mSpinnerList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            mSpinnerList.add(new KeyValueBean<>(list.get(i), new LocationSpinnerCallBack(i)));
        }
        if (list.size() > 0 && viewHolder != null) {
            // Fills in the first place only when the village is empty, so a village loaded from
            // houseBean or typed by the user is kept.
            if (viewHolder.edit_village.getText().toString().isEmpty()) {
                viewHolder.edit_village.setText(list.get(0));
            }
        }
    }

    /**
     * 选择的地点
     */
    class LocationSpinnerCallBack extends CallBack {
        public int mPos;

        public LocationSpinnerCallBack(int pos) {
            mPos = pos;
        }

        @Override
        public void execute() {
            // Reads the current list at pick time, using the index recorded when the entries were
            // built. Only a new house gets its village changed.
            List<String> list = mLocationBean.getPoi();
            if (houseBean == null) {
                viewHolder.edit_village.setText(list.get(mPos));
            }
        }
    }

    private Handler mLocationHandler = new Handler() {
        public void handleMessage(Message msg) {
            initLocationList();
            // Stopping the service once the list is built limits location requests to the first
            // result this screen uses.
            MyApplication.getInstance().StopLocationService();
        }
    };

    private class MyLocationListener implements MyApplication.LocationListener {

        @Override
        public void onLocationResult(JiaLocationBean bean) {
            mLocationBean = bean;
            // The bean is passed on through mLocationHandler, so the spinner is rebuilt on that
            // handler's thread. Clearing the listener makes this a one-shot update.
            mLocationHandler.sendEmptyMessage(0);
            MyApplication.getInstance().setLocationResultListener(null);
        }
    }

    private AddHouseActivity.MyHandler mHandler;
    /**
     * These four distinct codes are the what values that MyHandler switches on.
     */
    public final int CREATE_HOUSE_WHAT = 10;
    public final int SAVE_HOUSE_WHAT = 100;
    public final int FAIL_WHAT = 21;
    public final int OPEN_SOS_HELP_WHAT = 15; //打开求助界面

    private String createHouseId;

    class MyHandler extends Handler {
        /**
         * Every handled code dismisses the progress dialog. The two success codes also set
         * RESULT_OK and finish, so the caller can tell a house was saved; FAIL_WHAT shows the
         * bundled text, and OPEN_SOS_HELP_WHAT opens the help screen while leaving this form open.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CREATE_HOUSE_WHAT:
                    hideProgressDialog();
                    setResult(RESULT_OK);
                    finish();
                    break;
                case SAVE_HOUSE_WHAT:
                    hideProgressDialog();
                    ToastUtil.showMessage("保存成功");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case FAIL_WHAT:
                    hideProgressDialog();
                    Bundle data = msg.getData();
                    String message = data.getString("message");
                    ToastUtil.showMessage(message);
                    break;

                case OPEN_SOS_HELP_WHAT:
                    hideProgressDialog();
                    data = msg.getData();
                    String url = data.getString("url");
                    IntentUtil.getInstance().toJiaSosHelpActivity(activity, url);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location and drops the listener, so the application-level location service no
        // longer calls into this destroyed screen.
        MyApplication.getInstance().StopLocationService();
        MyApplication.getInstance().setLocationResultListener(null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_house;
    }

    class ActivityViewHolder extends TitleViewHolder {
        /**
         * Holds the floor chosen in showFloorDialog, which is sent under the key beddingRooms.
         */
        EditText txt_room_size;
        ImageView edt_house_more_struct;

        EditText edit_village;
        EditText edit_building_no;
        ImageView img_village_arrow;
        Button btn_submit;
    }
}
