/*
 * Lets the user edit the circuit routes of a distribution box and send them back through MJSdk. A
 * JSON bean from the launching intent supplies the current routes, which are shown through a list
 * adapter. It also supplies the available route names and the voltage, pipe and wire options,
 * which feed both the add dialog and a shared text picker. Tapping a row field stores that row in
 * currentRouteIndex and opens the picker, whose result is written into that route; a long press
 * opens a delete popup for the same index. The confirm button serialises the adapter data and
 * submits it, and the SDK callback posts to MyHandler, which closes the screen on success or shows
 * the error.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalreza.lib.MJSdk;
import cn.valririo.adapter.DistributionBoxSettingAdapter;
import cn.valririo.bean.JiaDistributionBoxBean;
import cn.valririo.common.LogUtil;
import cn.valririo.common.Utils;
import cn.valririo.dialog.DeletePopDialog;
import cn.valririo.dialog.JiaAddLoopDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.listener.OnDialogClickListener;
import cn.valririo.listener.OnHomeItemPopListener;
import cn.valririo.listener.OnViewItemClickListener;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.widget.CustomTextPicker;

import com.alibaba.fastjson.JSON;
import com.jalreza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:配电箱设置
 */
public class JiaDistributionBoxSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    private JiaDistributionBoxBean distributionBoxBean;
    private DistributionBoxSettingAdapter adapter;
    private DeletePopDialog deletePopDialog;
    private JiaAddLoopDialog addLoopDialog;
    private CustomTextPicker customTextPicker;
    /**
     * Index of the route row being edited or deleted, -1 when none; set by a row tap or long
     * press, read by the picker handler and the delete popup, and reset to -1 after a delete.
     */
    private int currentRouteIndex = -1;
    private List<String> voltageSpecList;
    private List<String> pipeSpecList;
    private List<String> wireSpecList;
    /**
     * Available route names in the order of eletric_avaliable_routes; stays null when the bean has
     * no available routes, and is then handed as null to the add dialog and the picker.
     */
    private List<String> eletricAvaliableRoutesList;

    //更新可选回路
    private void updateAvailableRoutes() {
        // Only the names are kept here; the tags of each available route are looked up again by
        // name when a route is added.
        eletricAvaliableRoutesList = new ArrayList<>();
        for (JiaDistributionBoxBean.EletricAvaliableRoutes eletricAvaliableRoutes : distributionBoxBean.eletric_avaliable_routes) {
            eletricAvaliableRoutesList.add(eletricAvaliableRoutes.name);
        }
    }

    //检查添加的回路是否存在
    private boolean checkRouteExist(String name) {
        // Linear, case-sensitive scan by name that stops at the first match; with routes named A
        // and B, checking B returns true on the second step, while checking b returns false.
        boolean exist = false;
        for (int i = 0; i < distributionBoxBean.eletric_current_routes.size(); i++) {
            if (distributionBoxBean.eletric_current_routes.get(i).name.equals(name)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    @Override
    protected void initViewDisplayHead() {
        deletePopDialog = new DeletePopDialog(activity);
        addLoopDialog = new JiaAddLoopDialog();

        // With no extra or an empty one the bean stays null, so no adapter is created and the list
        // stays empty.
        String string_extra = getIntent().getStringExtra("string_extra");
        if (!TextUtils.isEmpty(string_extra)) {
            distributionBoxBean = JSON.parseObject(string_extra, JiaDistributionBoxBean.class);
        }

        if (distributionBoxBean != null) {
            if (distributionBoxBean.eletric_avaliable_routes != null) {
                updateAvailableRoutes();
            }
            // These spec lists feed the add dialog here and the picker when a row field is tapped,
            // so both offer the same choices.
            voltageSpecList = distributionBoxBean.eletric_config.voltage_spec;
            pipeSpecList = distributionBoxBean.eletric_config.pipe_spec;
            wireSpecList = distributionBoxBean.eletric_config.wire_spec;
            addLoopDialog.setData(eletricAvaliableRoutesList, voltageSpecList, pipeSpecList, wireSpecList);
        }

        viewHolder.mjsdk_head_title.setText("配电系统设置");
        // Turns the right title text into an 80 by 30 dp button with 10 dp right and top margins;
        // the casts below require its parent to be a RelativeLayout, or they throw
        // ClassCastException.
        viewHolder.mjsdk_nav_right_txt.getLayoutParams().width = Utils.dip2px(activity, 80);
        viewHolder.mjsdk_nav_right_txt.getLayoutParams().height = Utils.dip2px(activity, 30);
        ((RelativeLayout.LayoutParams) viewHolder.mjsdk_nav_right_txt.getLayoutParams()).rightMargin = Utils.dip2px(activity, 10);
        ((RelativeLayout.LayoutParams) viewHolder.mjsdk_nav_right_txt.getLayoutParams()).topMargin = Utils.dip2px(activity, 10);
        viewHolder.mjsdk_nav_right_txt.setText("确定");
        viewHolder.mjsdk_nav_right_txt.setTextColor(getResources().getColor(R.color.jia_mainbackgroud_color));
        viewHolder.mjsdk_nav_right_txt.setBackgroundResource(R.drawable.custom_button_white);
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);

        if (distributionBoxBean != null) {
            adapter = new DistributionBoxSettingAdapter(activity, distributionBoxBean.eletric_current_routes);
            viewHolder.lv_loop.setAdapter(adapter);
        }

        // The tapped TextView's id picks which property of the route at currentRouteIndex receives
        // the selection, and that same TextView then displays it.
        customTextPicker = new CustomTextPicker(activity, new CustomTextPicker.ResultHandler() {
            @Override
            public void handle(TextView textView, String selectItem) {
                switch (textView.getId()) {
                    case R.id.txt_loop_position:
                        // Re-selecting the row's own current name skips the duplicate check; a
                        // name already used by another route shows a toast and returns before
                        // setText, so the row keeps showing its old name.
                        if (!selectItem.equals(adapter.getData().get(currentRouteIndex).name)) {
                            if (checkRouteExist(selectItem)) {
                                ToastUtil.showMessage("已有相同配电线路！");
                                return;
                            }
                            adapter.getData().get(currentRouteIndex).name = selectItem;
                        }
                        break;
                    case R.id.txt_item_1:
                        adapter.getData().get(currentRouteIndex).voltage_spec = selectItem;
                        break;
                    case R.id.txt_item_2:
                        adapter.getData().get(currentRouteIndex).pipe_spec = selectItem;
                        break;
                    case R.id.txt_item_3:
                        adapter.getData().get(currentRouteIndex).wire_spec = selectItem;
                        break;
                }
                textView.setText(selectItem);
            }
        });
        customTextPicker.setIsLoop(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(this);
        viewHolder.layout_power.setOnClickListener(this);
        viewHolder.layout_distribution_box.setOnClickListener(this);
        viewHolder.layout_add_loop.setOnClickListener(this);

        deletePopDialog.setOnMainItemPopListener(new OnHomeItemPopListener() {
            @Override
            public void onPopClick(View v) {
                // Removes whichever row was last long-pressed, then clears the index so that
                // position is not reused.
                adapter.deleteItem(currentRouteIndex);
                currentRouteIndex = -1;
            }
        });

        // Without a configuration there is no adapter, and its rows and buttons do nothing.
        if (adapter != null) adapter.setOnViewItemClickListener(new OnViewItemClickListener<Integer>() {
            @Override
            public void onClick(View view, Integer position) {
                // The picker's result handler receives only the TextView, so the row must be
                // recorded here before the picker opens.
                currentRouteIndex = position;
                switch (view.getId()) {
                    case R.id.txt_loop_position:
                        customTextPicker.setContent(eletricAvaliableRoutesList);
                        break;
                    case R.id.txt_item_1:
                        customTextPicker.setContent(voltageSpecList);
                        break;
                    case R.id.txt_item_2:
                        customTextPicker.setContent(pipeSpecList);
                        break;
                    case R.id.txt_item_3:
                        customTextPicker.setContent(wireSpecList);
                        break;
                }
                customTextPicker.show((TextView) view);
            }
        });

        viewHolder.lv_loop.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // This is the index the delete popup's click handler removes.
                currentRouteIndex = position;
                // Anchors the popup on the row's position text.
                deletePopDialog.showAtBottom(view.findViewById(R.id.txt_loop_position));
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        addLoopDialog.setDialogListener(new OnDialogClickListener<JiaDistributionBoxBean.EletricCurrentRoutes>() {
            @Override
            public void onConfirmClick(Dialog dialog, JiaDistributionBoxBean.EletricCurrentRoutes eletricCurrentRoutes) {
                //重复数据检查
                boolean exist = false;
                // Same name check as checkRouteExist, run before the new route is appended.
                for (int i = 0; i < distributionBoxBean.eletric_current_routes.size(); i++) {
                    if (distributionBoxBean.eletric_current_routes.get(i).name.equals(eletricCurrentRoutes.name)) {
                        exist = true;
                        break;
                    }
                }

                if (!exist) {
                    //添加tags
                    for (int i = 0; i < distributionBoxBean.eletric_avaliable_routes.size(); i++) {
                        JiaDistributionBoxBean.EletricAvaliableRoutes eletricAvaliableRoutes = distributionBoxBean.eletric_avaliable_routes.get(i);
                        if (eletricAvaliableRoutes.name.equals(eletricCurrentRoutes.name)) {
                            eletricCurrentRoutes.tags = eletricAvaliableRoutes.tags;
                            break;
                        }
                    }
                    adapter.addData(eletricCurrentRoutes);
                } else {
                    ToastUtil.showMessage("已有相同配电线路！");
                }
            }

            @Override
            public void onCancelClick(Dialog dialog) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Without an adapter, neither the confirm button nor the add button does anything.
        if (adapter == null) return;
        switch (v.getId()) {
            case R.id.mjsdk_nav_right_txt:
                submit(JSON.toJSONString(adapter.getData()));
                break;
            case R.id.layout_add_loop:
                addLoopDialog.createAndShowDialog(activity);
                break;
        }
    }

    /**
     * Message codes sent from the SDK callback to MyHandler; the handler ignores any other what
     * value.
     */
    private final int SAVE_COMPLETE = 1;
    private final int FAIL_WHAT = 31;

    /**
     * Bound to the looper of the thread that creates the activity, so finish and the toast run
     * there, whichever thread delivers the SDK callback.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SAVE_COMPLETE:
                    finish();
                    break;
                case FAIL_WHAT:
                    // The text comes from the bundle built in the default branch of submit.
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
            }
        }
    }

    MyHandler mHandler = new MyHandler();

    private void submit(String data) {
        // The returned instance is not kept; the config call goes through the static method.
        MJSdk.getInstance();
        MJSdk.setCircuitRoutesConfig(data, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String data) {
                LogUtil.trace("setCircuitRoutesConfig onEvent= " + data);
                try {
                    JSONObject dataJson = new JSONObject(data);
                    // optInt returns 0 when errorCode is missing, so a response without it counts
                    // as success and closes the screen.
                    int errorCode = dataJson.optInt("errorCode");
                    String errorMessage = dataJson.optString("errorMessage");
                    // The obtained message is bound to mHandler and has what 0 unless a branch
                    // below sets it.
                    Message message = mHandler.obtainMessage();
                    switch (errorCode) {
                        case 0:
                            //保存成功
                            message.what = SAVE_COMPLETE;
                            break;
                        case -1201:
                            return;
                        case -1000:
                        // For -1000 and -1001 the message is still sent with what 0, which
                        // MyHandler has no case for, so nothing visible happens; -1201 returns
                        // without sending anything.
                        case -1001:
                            //不提示，发送空消息
                            break;
                        default:
                            //保存失败
                            message.what = FAIL_WHAT;
                            Bundle bundle = new Bundle();
                            // Positive codes get the fixed save-failed prefix, with errorMessage
                            // appended when it is present; other codes not handled above show
                            // errorMessage alone, so -5 with message X shows just X.
                            if (errorCode > 0) {
                                bundle.putString("message", "保存配置失败：" + (TextUtils.isEmpty(errorMessage) ? "" : "，" + errorMessage));
                            } else {
                                bundle.putString("message", errorMessage);
                            }
                            message.setData(bundle);
                            break;
                    }
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_distribution_box_activity;
    }

    class ActivityViewHolder extends TitleViewHolder {
        LinearLayout layout_power;
        LinearLayout layout_distribution_box;
        TextView txt_power_specification;
        TextView txt_distribution_box_specification;
        ListView lv_loop;
        LinearLayout layout_add_loop;
    }
}
