/*
 * Fills a list of house rows and wires each row's buttons to house actions. getView binds one
 * MJHouseBean per row, and each click stores that bean in currentHouse before starting an HTTP
 * task, an MJSdk query or sync, or a screen change. MJSdk replies are turned into messages for
 * MyHandler. MyHandler hides or shows the activity's progress dialog, toasts errors, or opens the
 * drawing or info screen that typeStr selects. The fields sHouseBaseInfo, houseModuleList, typeStr
 * and bManualSync carry state from callbacks to the handler and between clicks. setList swaps the
 * data under a static write lock, and callers can take the same lock through getLock.
 */
package cn.valririo.adapter;

import air.com.zjwl.homedraw.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.LogUtil;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.dialog.JiaBaseDialog;
import cn.valririo.dialog.JiaShareFileDialog;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaDemandFormGetRequest;
import cn.valririo.request.JiaShareFileRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;
import cn.valririo.util.EmptyUtils;
import cn.valririo.util.GPValues;
import cn.valririo.util.ToastUtil;

import com.google.gson.JsonSyntaxException;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds each house row to its actions (edit, layout, demand form, drawings, sync, collaborate,
 * share link). Clicks store the row's bean in currentHouse, and the house info results read that
 * field when they arrive, so a later click on another row changes which house an earlier pending
 * result opens.
 */
public class MJHouseListAdapter extends BaseAdapter {
    /**
     * The lock is static, so every adapter instance shares one write lock: setList holds it while
     * swapping the list, and getLock returns that same lock.
     */
    private static final ReadWriteLock rwl = new ReentrantReadWriteLock();
    private static final Lock writeLock = rwl.writeLock();

    private List<MJHouseBean> mList;
    private LayoutInflater mInflater;

    private int mSelected = -1;
    /**
     * Set to true when manualSync receives error code -100 or -1001, and set to false on any other
     * code; while it is true, the sync button only shows a toast.
     */
    private boolean bManualSync = false;

    private BaseActivity activity;
    /**
     * Modules of the last house queried by getHouseBaseInfo. MyHandler scans it for the first
     * entry tagged HOUSE_DESIGN to get the design id it passes to the drawing screen.
     */
    private List<JiaHouseModuleBean> houseModuleList;
    MJHouseBean currentHouse;
    /**
     * 隐藏加载界面
     */
    private final int EVENT_HIDE_PROGRESS = 0x01;
    /**
     * 获取房屋信息
     */
    private final int EVENT_GET_HOUSE_INFO = 0x02;
    /**
     * 正在同步数据中
     */
    private final int SYNC_HOUSE_INFO_ING = 100;

    /**
     * Message code for failures; the Bundle under key message carries the text that MyHandler
     * toasts.
     */
    private final int FAIL_WHAT = 0x15;


    /**
     * Handler() with no arguments binds to the Looper of the thread that builds the adapter, so
     * messages sent from the MJSdk callbacks are handled on that thread.
     */
    MyHandler mHandler = new MyHandler();
    /**
     * Raw JSON text of the queried house's info object, passed to the other-info screen by the
     * edit action; it is null when the result had no info.
     */
    private String sHouseBaseInfo;

    public MJHouseListAdapter(final BaseTitleActivity activity) {
        this.activity = activity;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the given list itself rather than a copy, so later changes by the caller appear on
     * the next redraw; notifyDataSetInvalidated makes the list view drop its current rows.
     */
    public void setList(List<MJHouseBean> dataList) {
        writeLock.lock();
        mSelected = -1;
        mList = dataList;
        notifyDataSetInvalidated();
        writeLock.unlock();
    }

    public Lock getLock() {
        return writeLock;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setList(null) just shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects setList to have given a non-null list and a position below getCount().
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private final String TYPE_IS_DOWNLOAD = "isDownload";
    private final String TYPE_IS_EDIT = "idEdit";
    /**
     * Set by the last name or drawing click and read by MyHandler when the house info arrives, to
     * choose between the drawing screen and the info screen; it starts as download.
     */
    private String typeStr = TYPE_IS_DOWNLOAD;

    /**
     * Reuses convertView through the ViewHolder kept in its tag. Text, image and every click
     * listener are bound again on each call, because a recycled view may have shown another
     * position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jia_item_myhouse, parent, false);
            viewHolder = new ViewHolder();

            ViewUtils.getInstance().viewInject(activity, viewHolder);

            viewHolder.img_thumb = convertView.findViewById(R.id.img_thumb);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.txt_goto_layout = convertView.findViewById(R.id.txt_goto_layout);
            viewHolder.layout_demand_form = convertView.findViewById(R.id.layout_demand_form);
            viewHolder.layout_download_drawing = convertView.findViewById(R.id.layout_download_drawing);
            viewHolder.layout_tongbu = convertView.findViewById(R.id.layout_tongbu);
            viewHolder.layout_xietong = convertView.findViewById(R.id.layout_xietong);
            viewHolder.layout_share = convertView.findViewById(R.id.layout_share);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // With an empty list the view is still returned, just left unbound.
        if (!EmptyUtils.isEmpty(mList)) {
            final MJHouseBean mBean = mList.get(position);
            String thumbUrl = mBean.thumbUrl;
            // Only an http address is turned into https; an empty one is left to the default image.
            if (thumbUrl != null && thumbUrl.startsWith("http:")) {
                StringBuilder sb = new StringBuilder(thumbUrl);
                sb.insert(4, "s");
                thumbUrl = sb.toString();
            }
            ViewUtils.getInstance().setContent(viewHolder.img_thumb, thumbUrl + "164/128/185386/F5F5F5", R.drawable.jia_hosue_deflaut);
            viewHolder.tv_name.setText(String.format("%s %s", mBean.getVillage(), mBean.getBuildingNo()));
            viewHolder.tv_time.setText(mBean.getCreatedAt());

            // tv_name -> project edit
            viewHolder.tv_name.setTag(mBean);
            // Listeners read the bean from the view tag set just above, so each rebind points a
            // recycled view at its new row.
            viewHolder.tv_name.setOnClickListener(view -> {
                // Marks the pending query as an edit, so MyHandler opens the info screen with
                // sHouseBaseInfo.
                typeStr = TYPE_IS_EDIT;
                currentHouse = (MJHouseBean) view.getTag();
                // The progress dialog stays up until MyHandler receives a fail, hide or house info
                // message.
                activity.showProgressDialog();
                getHouseBaseInfo(currentHouse._id);
            });
            // 去布局
            viewHolder.txt_goto_layout.setTag(mBean);
            viewHolder.txt_goto_layout.setOnClickListener(view -> {
                currentHouse = (MJHouseBean) view.getTag();
                // Opens the MJSdk design editor on this house's HOUSE_DESIGN module; the callback
                // ignores the JSON it receives.
                MJSdk.getInstance().editDesignViewWithHouseId(activity, currentHouse._id, "_id", "HOUSE_DESIGN", false,
                        jsonText -> {
                        });
            });
            //需求单
            viewHolder.layout_demand_form.setTag(mBean);
            viewHolder.layout_demand_form.setOnClickListener(view -> {
                currentHouse = (MJHouseBean) view.getTag();
                getDemandFormData(currentHouse._id);
            });
            // 下载图纸
            viewHolder.layout_download_drawing.setTag(mBean);
            viewHolder.layout_download_drawing.setOnClickListener(view -> {
                // Marks the pending query as a download, so MyHandler opens the drawing screen
                // with request code 0x04.
                typeStr = TYPE_IS_DOWNLOAD;
                currentHouse = (MJHouseBean) view.getTag();
                activity.showProgressDialog();
                getHouseBaseInfo(currentHouse._id);
            });
            // 同步
            viewHolder.layout_tongbu.setTag(mBean);
            viewHolder.layout_tongbu.setOnClickListener(view -> {
                // Refuses a second sync while bManualSync is set and asks the user to wait.
                if (bManualSync) {
                    ToastUtil.longToast(activity, "项目正在同步，请稍候...");
                    return;
                }
                currentHouse = (MJHouseBean) view.getTag();
                // The sync starts only after the user confirms in the dialog.
                manualSyncDialog(currentHouse._id);
            });
            // 分享（协同）
            viewHolder.layout_xietong.setTag(mBean);
            viewHolder.layout_xietong.setOnClickListener(view -> {
                currentHouse = (MJHouseBean) view.getTag();
                // The callback gets the entered phone number and reads currentHouse when it runs,
                // not when the button was clicked.
                JiaShareFileDialog dialog = new JiaShareFileDialog(new CallBack<String>() {
                    @Override
                    public void execute(String phone) {
                        super.execute(phone);
                        toOtherRequest(currentHouse._id, phone);
                    }
                });
                dialog.createAndShowDialog(activity);
            });
            //外链
            viewHolder.layout_share.setTag(mBean);
            viewHolder.layout_share.setOnClickListener(view -> {
                currentHouse = (MJHouseBean) view.getTag();
                // Passes the whole bean to the share screen, with null as the third argument.
                IntentUtil.getInstance().toJiaShareActivity(activity, currentHouse, null);
            });
        } // end if

        return convertView;
    }


    /**
     * A non-empty result opens the read-only form. An empty result or any error opens the edit
     * form with no data. Both open the form of houseId, whichever row was tapped since.
     */
    private void getDemandFormData(String houseId) {
        JiaDemandFormGetRequest getRequest = new JiaDemandFormGetRequest();
        getRequest.setCmd("get");
        getRequest.setHouseId(houseId);
        new JiaBaseAsyncHttpTask(activity, getRequest) {
            @Override
            public void onNormal(JiaBaseResponse response, String errorMessage, String result) {
                super.onNormal(response, errorMessage, result);
                // Any non-empty body, even {} as text, counts as existing data and opens the info
                // screen with that text.
                if (!TextUtils.isEmpty(result)) {
                    IntentUtil.getInstance().toJiaDemandFormInfoActivity(activity, houseId, result);
                } else {
                    IntentUtil.getInstance().toJiaDemandFormEditActivity(activity, houseId, "");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                IntentUtil.getInstance().toJiaDemandFormEditActivity(activity, houseId, "");
            }
        };
    }

    /**
     * Queries the house's files through MJSdk and routes the outcome to MyHandler. A non-zero
     * errorCode sends FAIL_WHAT and a missing result sends EVENT_HIDE_PROGRESS. Otherwise info and
     * files are stored in fields and EVENT_GET_HOUSE_INFO is sent. The fields are written before
     * the message is sent, so the handler reads this query's values.
     */
    private void getHouseBaseInfo(String houseId) {
        MJSdk.startQueryHouseFiles(houseId, "_id", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String jsonText) {
                LogUtil.trace("startQueryHouseFiles onEvent= " + jsonText);
                try {
                    JSONObject obj = new JSONObject(jsonText);
                    // optInt gives 0 when errorCode is missing, so a reply without it is handled
                    // as a success.
                    int status = obj.optInt("errorCode");
                    if (status != 0) {
                        String errorMessage = obj.optString("errorMessage");
                        Message msg = mHandler.obtainMessage();
                        msg.what = FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", errorMessage);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                        return;
                    }
                    JSONObject objResult = obj.optJSONObject("result");
                    // A missing result only hides the progress dialog.
                    if (objResult == null) {
                        mHandler.sendEmptyMessage(EVENT_HIDE_PROGRESS);
                        return;
                    }
                    // If "info" or "files" is absent, sHouseBaseInfo and houseModuleList stay
                    // empty rather than keep the values of an earlier house.
                    sHouseBaseInfo = null;
                    houseModuleList = null;
                    JSONObject objBaseInfo = objResult.optJSONObject("info");
                    if (objBaseInfo != null) {
                        sHouseBaseInfo = objBaseInfo.toString();
                    }

                    String houseModuleListStr = objResult.optString("files");
                    if (!TextUtils.isEmpty(houseModuleListStr)) {
                        // files holds JSON array text, which is parsed into a list of
                        // JiaHouseModuleBean.
                        houseModuleList = com.alibaba.fastjson.JSONObject.parseArray(houseModuleListStr, JiaHouseModuleBean.class);
                    }
                    mHandler.sendEmptyMessage(EVENT_GET_HOUSE_INFO);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Shares the house with the receiver's phone number. On success it shows a toast and saves the
     * phone under GPValues.JIA_PHONE in a preference file of the same name; commit writes
     * synchronously.
     */
    protected void toOtherRequest(String houseId, final String phone) {
        JiaShareFileRequest request = new JiaShareFileRequest();
        request.setHouseId(houseId);
        request.setReceiver(phone);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String errorMessage, String result) {
                ToastUtil.longToast(activity, "协同成功");
                SharedPreferences sp = activity.getSharedPreferences(GPValues.JIA_PHONE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(GPValues.JIA_PHONE, phone);
                editor.commit();
            }
        };
    }

    /**
     * Shows a confirmation dialog; only its confirm callback runs manualSync, with the houseId
     * captured when the dialog was built.
     */
    private void manualSyncDialog(final String houseId) {
        JiaBaseDialog mDialog = new JiaBaseDialog(new CallBack() {
            @Override
            public void execute() {
                super.execute();
                manualSync(houseId);
            }
        }, "确定要同步该项目吗？", true);
        mDialog.createAndShowDialog(activity);
    }

    /**
     * Maps MJSdk sync replies. Codes -100 and -1001 set bManualSync and show the syncing dialog.
     * Code 0 clears the flag and hides the dialog. Any other code clears the flag and posts a
     * failure toast.
     */
    private void manualSync(String houseId) {
        MJSdk.manualSyncHouseFileData(houseId, "_id", jsonText -> {
            LogUtil.trace("manualSyncHouseFileData onEvent= " + jsonText);
            try {
                JSONObject obj = new JSONObject(jsonText);
                int errorCode = obj.optInt("errorCode");
                if (errorCode == -100 || errorCode == -1001) {
                    bManualSync = true;
                    mHandler.sendEmptyMessage(SYNC_HOUSE_INFO_ING);
                } else if (errorCode == 0) {
                    bManualSync = false;
                    mHandler.sendEmptyMessage(EVENT_HIDE_PROGRESS);
                } else {
                    bManualSync = false;
                    String errorMessage = obj.optString("errorMessage");
                    Message msg = mHandler.obtainMessage();
                    msg.what = FAIL_WHAT;
                    Bundle bundle = new Bundle();
                    // Example: errorMessage timeout gives 同步失败，timeout, and an empty message gives
                    // just 同步失败.
                    bundle.putString("message", "同步失败" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Holds a row's views, looked up once when the row is inflated and then reused through the
     * view tag.
     */
    class ViewHolder implements UnMixable {
        ImageView img_thumb;
        TextView tv_name, tv_time;
        TextView txt_goto_layout; //去布局 详细的房间编辑

        LinearLayout layout_demand_form;
        LinearLayout layout_download_drawing;
        LinearLayout layout_tongbu;
        LinearLayout layout_xietong;
        LinearLayout layout_share;
    }


    /**
     * Runs the UI steps for the MJSdk results; every case except SYNC_HOUSE_INFO_ING and default
     * hides the progress dialog first.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FAIL_WHAT:
                    activity.hideProgressDialog();
                    String errorMessage = msg.getData().getString("message");
                    ToastUtil.longToast(activity, errorMessage);
                    break;
                case EVENT_GET_HOUSE_INFO:
                    activity.hideProgressDialog();
                    // Stays empty when the list is null or no module is tagged HOUSE_DESIGN; the
                    // first matching module wins.
                    String houseDesignId = "";
                    if (houseModuleList != null) {
                        for (JiaHouseModuleBean moduleBean : houseModuleList
                                ) {
                            if (TextUtils.equals(moduleBean.tag, "HOUSE_DESIGN")) {
                                houseDesignId = moduleBean._id;
                                break;
                            }
                        }
                    }
                    if (TextUtils.equals(typeStr, TYPE_IS_DOWNLOAD)) {
                        IntentUtil.getInstance().toJiaDrawingActivity(activity, currentHouse, houseDesignId, 0x04);
                    } else if (TextUtils.equals(typeStr, TYPE_IS_EDIT)) {
                        IntentUtil.getInstance().toJiaOtherInfoActivity(activity, currentHouse, sHouseBaseInfo);
                    }
                    break;
                case EVENT_HIDE_PROGRESS:
                    activity.hideProgressDialog();
                    break;
                case SYNC_HOUSE_INFO_ING:
                    activity.showProgressDialog("正在同步项目数据...");
                    break;
                default:
                    break;
            }
        }
    }
}
