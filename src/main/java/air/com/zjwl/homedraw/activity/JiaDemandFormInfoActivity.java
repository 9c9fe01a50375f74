/*
 * Shows a read-only summary of a room demand form and lets the user switch to editing it. The
 * house id and a JSON array of rooms arrive as intent extras. Each room is parsed into a bean and
 * handed to showRoom, which inflates a card holding the room name, the free-text "others" note and
 * disabled label groups for floor, wall and ceiling. Only the items marked selected are shown, and
 * a room with no selected item in any group gets no card. The title bar's right text opens the
 * edit screen with the same two extras and then closes this one.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valririo.bean.DemandFormRoomBean;
import cn.valririo.bean.DemandFormRoomTemplateBean;
import cn.valririo.common.Utils;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;

import com.alibaba.fastjson.JSONArray;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求表单信息
 */
public class JiaDemandFormInfoActivity extends BaseTitleActivity {
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * Kept only to pass on unchanged to the edit screen.
     */
    private String houseId;
    /**
     * The raw JSON is kept as well as parsed, so the edit screen receives exactly the text this
     * screen was given.
     */
    private String roomListJsonStr;
    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        houseId = getIntent().getStringExtra("string_extra");
        roomListJsonStr = getIntent().getStringExtra("string_extra2");
        // If parsing yields null or an empty list, no room cards are added and the screen shows
        // only its title bar.
        List<DemandFormRoomBean> demandFormRoomBeans = JSONArray.parseArray(roomListJsonStr, DemandFormRoomBean.class);
        if (demandFormRoomBeans != null && demandFormRoomBeans.size() > 0) {
            for (DemandFormRoomBean bean : demandFormRoomBeans) {
                // The bean fields floor, wallface and roof feed showRoom's floorItems, wallItems
                // and roofItems in that order.
                showRoom(bean.roomName, bean.others, bean.floor, bean.wallface, bean.roof);
            }
        }
        viewHolder.mjsdk_head_title.setText("需求表单");
        viewHolder.mjsdk_nav_right_txt.setText("编辑需求");

        // The cast requires the right title text to sit in a RelativeLayout; its params are
        // changed in place to a right margin of 10dp, converted to pixels by Utils.dip2px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mjsdk_nav_right_txt.getLayoutParams();
        layoutParams.rightMargin = Utils.dip2px(activity, 10);
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both extras are passed on as received, and finish removes this screen so that the edit
        // screen replaces it.
        viewHolder.mjsdk_nav_right_txt.setOnClickListener(v -> {
            IntentUtil.getInstance().toJiaDemandFormEditActivity(activity, houseId, roomListJsonStr);
            finish();
        });
    }

    private void showRoom(String roomName, String others, ArrayList<DemandFormRoomTemplateBean.Item> floorItems, ArrayList<DemandFormRoomTemplateBean.Item> wallItems, ArrayList<DemandFormRoomTemplateBean.Item> roofItems) {
        // The nested checks return only when all three lists are null or empty; for example, an
        // empty floor and wall list with one roof item still goes on.
        if (floorItems == null || floorItems.size() == 0) {
            if (wallItems == null || wallItems.size() == 0) {
                if (roofItems == null || roofItems.size() == 0) {
                    return;
                }
            }
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.view_demand_form_room, null);
        TextView mTxtRoomName = view.findViewById(R.id.txt_room_name);
        TextView mEditRoomName = view.findViewById(R.id.edit_room_name);
        // The editable name field is hidden, and the name is shown only in the plain text view.
        mEditRoomName.setVisibility(View.GONE);
        LabelsView mLabelsFloor = view.findViewById(R.id.layout_floor_item);
        // Every label group is disabled so that taps cannot change what is shown.
        mLabelsFloor.setEnabled(false);
        LabelsView mLabelsWall = view.findViewById(R.id.layout_wall_item);
        mLabelsWall.setEnabled(false);
        LabelsView mLabelsRoof = view.findViewById(R.id.layout_roof_item);
        mLabelsRoof.setEnabled(false);
        LinearLayout mLayoutZDXQ = view.findViewById(R.id.layout_zdxq);
        EditText mEditZDXQ = view.findViewById(R.id.edit_zdxq);
        // The "others" block is hidden when the text is null or empty; otherwise it is shown in a
        // disabled field.
        if (TextUtils.isEmpty(others)) {
            mLayoutZDXQ.setVisibility(View.GONE);
        } else {
            mLayoutZDXQ.setVisibility(View.VISIBLE);
            mEditZDXQ.setEnabled(false);
            mEditZDXQ.setText(others);
        }

        mTxtRoomName.setText(roomName);

        // Only selected items are kept; for example, three floor items with one selected give a
        // single label, and with none selected the floor labels and their title are hidden.
        ArrayList<DemandFormRoomTemplateBean.Item> floor = new ArrayList<>();
        if (floorItems != null && floorItems.size() > 0) {
            for (int i = 0; i < floorItems.size(); i++) {
                if (floorItems.get(i).selected) {
                    floor.add(floorItems.get(i));
                }
            }
            if (floor.size() == 0) {
                mLabelsFloor.setVisibility(View.GONE);
                view.findViewById(R.id.layout_floor_title).setVisibility(View.GONE);
            } else {
                initFloor(floor, mLabelsFloor);
            }
        } else {
            mLabelsFloor.setVisibility(View.GONE);
            view.findViewById(R.id.layout_floor_title).setVisibility(View.GONE);
        }

        // Wall items are filtered the same way, and their labels and title are hidden when nothing
        // is selected.
        ArrayList<DemandFormRoomTemplateBean.Item> wall = new ArrayList<>();
        if (wallItems != null && wallItems.size() > 0) {
            for (int i = 0; i < wallItems.size(); i++) {
                if (wallItems.get(i).selected) {
                    wall.add(wallItems.get(i));
                }
            }
            if (wall.size() == 0) {
                mLabelsWall.setVisibility(View.GONE);
                view.findViewById(R.id.layout_wall_title).setVisibility(View.GONE);
            } else {
                initWallface(wall, mLabelsWall);
            }
        } else {
            mLabelsWall.setVisibility(View.GONE);
            view.findViewById(R.id.layout_wall_title).setVisibility(View.GONE);
        }

        // Ceiling items follow the same rule, using the roof labels and title.
        ArrayList<DemandFormRoomTemplateBean.Item> roof = new ArrayList<>();
        if (roofItems != null && roofItems.size() > 0) {
            for (int i = 0; i < roofItems.size(); i++) {
                if (roofItems.get(i).selected) {
                    roof.add(roofItems.get(i));
                }
            }
            if (roof.size() == 0) {
                mLabelsRoof.setVisibility(View.GONE);
                view.findViewById(R.id.layout_roof_title).setVisibility(View.GONE);
            } else {
                initRoof(roof, mLabelsRoof);
            }
        } else {
            mLabelsRoof.setVisibility(View.GONE);
            view.findViewById(R.id.layout_roof_title).setVisibility(View.GONE);
        }

        // The lists may be non-empty with nothing selected, so the card is dropped at this point
        // even when an "others" note was filled in.
        if (floor.size() == 0 && wall.size() == 0 && roof.size() == 0) {
            return;
        }
        // Cards are appended in the order the rooms appear in the JSON array.
        viewHolder.layout_item.addView(view);
    }

    // 初始化地面label
    private void initFloor(ArrayList<DemandFormRoomTemplateBean.Item> mFloorItem, LabelsView mLabel) {
        // Fills the labels with item names, disables each label, then selects every index from 0
        // to size-1, because the list holds only selected items; for example, two items select [0,
        // 1].
        if (mFloorItem == null) {
            return;
        }
        mLabel.setLabels(mFloorItem, new LabelsView.LabelTextProvider<DemandFormRoomTemplateBean.Item>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, DemandFormRoomTemplateBean.Item data) {
                label.setEnabled(false);
                return data.name;
            }
        });
        ArrayList<Integer> selectLabels = new ArrayList<>();
        for (int i = 0; i < mFloorItem.size(); i++) {
            selectLabels.add(i);
        }
        mLabel.setSelects(selectLabels);
    }

    // 初始化墙面label
    private void initWallface(ArrayList<DemandFormRoomTemplateBean.Item> mWallItems, LabelsView mLabel) {
        // Same pattern as initFloor, applied to the wall labels.
        if (mWallItems == null) {
            return;
        }
        mLabel.setLabels(mWallItems, new LabelsView.LabelTextProvider<DemandFormRoomTemplateBean.Item>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, DemandFormRoomTemplateBean.Item data) {
                label.setEnabled(false);
                return data.name;
            }
        });
        ArrayList<Integer> selectLabels = new ArrayList<>();
        for (int i = 0; i < mWallItems.size(); i++) {
            selectLabels.add(i);
        }
        mLabel.setSelects(selectLabels);
    }

    // 初始化顶面label
    private void initRoof(ArrayList<DemandFormRoomTemplateBean.Item> mRoofItems, LabelsView mLabel) {
        // Same pattern as initFloor, applied to the ceiling labels.
        if (mRoofItems == null) {
            return;
        }
        mLabel.setLabels(mRoofItems, new LabelsView.LabelTextProvider<DemandFormRoomTemplateBean.Item>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, DemandFormRoomTemplateBean.Item data) {
                label.setEnabled(false);
                return data.name;
            }
        });
        ArrayList<Integer> selectLabels = new ArrayList<>();
        for (int i = 0; i < mRoofItems.size(); i++) {
            selectLabels.add(i);
        }
        mLabel.setSelects(selectLabels);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_demand_form_info;
    }

    /**
     * Adds the container that receives one card per room with a selected item.
     */
    class ActivityViewHolder extends TitleViewHolder {
        LinearLayout layout_item;  // 显示房间
    }
}
