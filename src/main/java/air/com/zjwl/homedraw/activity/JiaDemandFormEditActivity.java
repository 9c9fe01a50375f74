/*
 * Lets the user edit a house's demand form as a vertical stack of room cards. Each card has a
 * name, a free-text note and three tag groups for floor, walls and ceiling. Rooms come either from
 * saved JSON in the intent extras or from a server template that is fetched, cached as raw JSON
 * and re-parsed for every new room. Each tag group is backed by an item list that ends in fixed
 * edit entries and an add-other control, and the click handlers find those entries by counting
 * back from the end of the list. On save, the cards in layout_item are read back in order into
 * beans, serialized to JSON and posted with the house id, and the screen closes when the save
 * succeeds.
 */
package air.com.zjwl.homedraw.activity;

import air.com.zjwl.homedraw.R;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.valririo.bean.DemandFormRoomBean;
import cn.valririo.bean.DemandFormRoomTemplateBean;
import cn.valririo.common.CallBack;
import cn.valririo.dialog.EditTextDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.request.JiaDemandFormSaveRequest;
import cn.valririo.request.JiaDemandFormTemplateRequest;
import cn.valririo.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.ToastUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：编辑需求表单。
 */
public class JiaDemandFormEditActivity extends BaseTitleActivity {

    /**
     * Shared view holder handed to the base class by initViewHolder; layout_item is the container
     * that every room card is appended to.
     */
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * House id from the first intent extra, sent unchanged with the save request.
     */
    String houseId;
    /**
     * Saved form JSON from the second extra; null or empty means the activity starts in the
     * no-data state.
     */
    String demandFormJsonStr;
    /**
     * Rooms parsed from demandFormJsonStr, used only to build the first cards; later edits live in
     * the card views and their item lists.
     */
    List<DemandFormRoomBean> roomList;
    /**
     * Raw template JSON cached after a successful fetch; while it is empty, tapping add-room
     * fetches it instead of building a card straight away.
     */
    String demandFormRoomTemplateStr;

    /**
     * sv_demand_form and layout_nodata are always toggled as a pair, so exactly one of them is
     * visible.
     */
    class ActivityViewHolder extends TitleViewHolder {

        Button btn_save;
        Button btn_create_demand_form;
        ScrollView sv_demand_form;
        LinearLayout layout_nodata;
        LinearLayout layout_add_room;
        LinearLayout layout_item;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("需求表单");
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Adding a room reuses the cached template when there is one; otherwise the card is built
        // in getTemplate's success callback, so one tap still yields one room.
        viewHolder.layout_add_room.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(demandFormRoomTemplateStr)) {
                getTemplate();
            } else {
                // The template is parsed anew for each card, so rooms never share item lists or
                // Item objects and a tag edited in one room cannot leak into another.
                DemandFormRoomTemplateBean bean = initDemandFormRoomTemplate(demandFormRoomTemplateStr);
                showRoom("主要房间", "", bean.floor, bean.wallface, bean.roof);
            }
        });

        // Unlike the add-room control, this always refetches the template, and each success
        // appends one more room card.
        viewHolder.btn_create_demand_form.setOnClickListener((view) -> {
            getTemplate();
        });

        viewHolder.btn_save.setOnClickListener((view) -> {
            saveData();
        });

    }

    @Override
    protected void initDataAfterView() {
        super.initDataAfterView();
        houseId = getIntent().getStringExtra("string_extra");
        demandFormJsonStr = getIntent().getStringExtra("string_extra2");
        // A missing extra, and a JSON array that parses to null or holds no rooms, both fall
        // through to the no-data view.
        if (!TextUtils.isEmpty(demandFormJsonStr)) {
            roomList = JSONArray.parseArray(demandFormJsonStr, DemandFormRoomBean.class);
            if (roomList != null && roomList.size() > 0) {
                viewHolder.sv_demand_form.setVisibility(View.VISIBLE);
                viewHolder.layout_nodata.setVisibility(View.GONE);
                // Saved rooms are shown with their stored lists as they are, and no tail entries
                // are appended again. The click handlers therefore count on the saved lists
                // already ending in the edit and add-other entries that saveData wrote out.
                for (DemandFormRoomBean bean : roomList) {
                    showRoom(bean.roomName, bean.others, bean.floor, bean.wallface, bean.roof);
                }
            } else {
                viewHolder.sv_demand_form.setVisibility(View.GONE);
                viewHolder.layout_nodata.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.sv_demand_form.setVisibility(View.GONE);
            viewHolder.layout_nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 生成需求表单
     */
    private void getTemplate() {
        JiaDemandFormTemplateRequest request = new JiaDemandFormTemplateRequest();
        request.setCmd("get");
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String tips, String jsonStr) {
                super.onNormal(response, tips, jsonStr);
                viewHolder.sv_demand_form.setVisibility(View.VISIBLE);
                viewHolder.layout_nodata.setVisibility(View.GONE);
                demandFormRoomTemplateStr = jsonStr;
                DemandFormRoomTemplateBean bean = initDemandFormRoomTemplate(demandFormRoomTemplateStr);
                showRoom("主要房间", "", bean.floor, bean.wallface, bean.roof);
            }
        };
    }

    /**
     * 初始化需求表单房间模板
     *
     * @param str
     */
    private DemandFormRoomTemplateBean initDemandFormRoomTemplate(String str) {
        // Template lists that are missing from the JSON become empty lists, so the fixed tail
        // entries can always be appended.
        DemandFormRoomTemplateBean bean = JSONObject.parseObject(str, DemandFormRoomTemplateBean.class);
        if (bean.floor == null) bean.floor = new ArrayList<>();
        //地面是否可编辑
        DemandFormRoomTemplateBean.Item itemFloor = new DemandFormRoomTemplateBean.Item();
        itemFloor.name = "输入颜色";
        itemFloor.placeholder = "输入颜色";
        // The placeholder marks this as the entry that opens a text dialog; showRoom compares the
        // placeholder value, not the name, which the dialog later overwrites.
        itemFloor.isEditBtn = true;
        bean.floor.add(itemFloor);
        //增加其他
        DemandFormRoomTemplateBean.Item itemFloorOthers = new DemandFormRoomTemplateBean.Item();
        itemFloorOthers.name = "添加其他";
        // isOtherBtn sends clicks on this entry to the add-other branch instead of toggling
        // selection.
        itemFloorOthers.isOtherBtn = true;
        bean.floor.add(itemFloorOthers);

        if (bean.wallface == null) bean.wallface = new ArrayList<>();
        //墙面是否可编辑
        DemandFormRoomTemplateBean.Item itemWall = new DemandFormRoomTemplateBean.Item();
        itemWall.name = "输入颜色";
        itemWall.placeholder = "输入颜色";
        itemWall.isEditBtn = true;
        bean.wallface.add(itemWall);
        //增加其他
        DemandFormRoomTemplateBean.Item itemWallOthers = new DemandFormRoomTemplateBean.Item();
        itemWallOthers.name = "添加其他";
        itemWallOthers.isOtherBtn = true;
        bean.wallface.add(itemWallOthers);

        if (bean.roof == null) bean.roof = new ArrayList<>();
        //顶面是否可编辑
        DemandFormRoomTemplateBean.Item itemRoof0 = new DemandFormRoomTemplateBean.Item();
        itemRoof0.name = "输入颜色";
        itemRoof0.placeholder = "输入颜色";
        itemRoof0.isEditBtn = true;
        DemandFormRoomTemplateBean.Item itemRoof1 = new DemandFormRoomTemplateBean.Item();
        itemRoof1.name = "输入高度";
        itemRoof1.placeholder = "输入高度";
        itemRoof1.isEditBtn = true;
        bean.roof.add(itemRoof0);
        bean.roof.add(itemRoof1);
        //顶面是否可添加
        DemandFormRoomTemplateBean.Item itemRoofOthers = new DemandFormRoomTemplateBean.Item();
        itemRoofOthers.name = "添加其他";
        itemRoofOthers.isOtherBtn = true;
        bean.roof.add(itemRoofOthers);

        return bean;
    }

    /**
     * 显示房间
     */
    private void showRoom(String roomName, String others, ArrayList<DemandFormRoomTemplateBean.Item> floor, ArrayList<DemandFormRoomTemplateBean.Item> wallface, ArrayList<DemandFormRoomTemplateBean.Item> roof) {
        // The card is inflated without a parent and added to layout_item only after all three tag
        // groups are filled; saveData later finds its parts again by these ids inside each card.
        View viewDemand = LayoutInflater.from(activity).inflate(R.layout.view_demand_form_room, null);
        TextView txt_room_name = viewDemand.findViewById(R.id.txt_room_name);
        TextView edit_room_name = viewDemand.findViewById(R.id.edit_room_name);
        //地面
        LabelsView layout_floor_item = viewDemand.findViewById(R.id.layout_floor_item);
        // An entry with a placeholder opens a dialog, and a plain entry copies the label's
        // selected state into item.selected. The add-other control, or any data that is not an
        // Item, opens an empty dialog for a new entry. Copying the state matters because every
        // rebuild through initFloor restores selection only from those flags.
        layout_floor_item.setOnLabelClickListener((label, data, position) -> {
            if (data instanceof DemandFormRoomTemplateBean.Item && !((DemandFormRoomTemplateBean.Item) data).isOtherBtn) {
                DemandFormRoomTemplateBean.Item item = (DemandFormRoomTemplateBean.Item) data;
                // In this group only the color placeholder is handled; any other placeholder makes
                // the click do nothing.
                if (!TextUtils.isEmpty(item.placeholder)) {
                    //输入文字
                    if (TextUtils.equals(item.placeholder, "输入颜色")) {
                        //弹窗
                        EditTextDialog dialog = new EditTextDialog(new CallBack<String>() {
                            @Override
                            public void execute(String s) {
                                super.execute(s);
                                // The callback takes the entry by position, not the clicked item.
                                // With [a, b, color, add] it reads index 2 and removes it, leaving
                                // [a, b, add], then inserts at size-1 = 2. The renamed entry lands
                                // where it was, now selected.
                                DemandFormRoomTemplateBean.Item bean = floor.get(floor.size() - 2);
                                bean.name = s;
                                bean.selected = true;
                                floor.remove(floor.size() - 2);
                                floor.add(floor.size() - 1, bean);
                                // The label view is cleared and rebuilt from the list so the new
                                // text and selection show.
                                layout_floor_item.clearLabel(true);
                                initFloor(floor, layout_floor_item);
                            }
                        }, item.name);
                        dialog.createAndShowDialog(activity);
                        dialog.setEditTextTitle("颜色");
                        dialog.setEditTextHint("输入颜色");
                    }
                } else {
                    //选中
                    item.selected = label.isSelected();
                }
            } else {
                // Reached for the 添加其他 control. The typed text becomes a new entry that starts
                // out selected.
                EditTextDialog edit = new EditTextDialog(new CallBack<String>() {
                    @Override
                    public void execute(String s) {
                        super.execute(s);
                        DemandFormRoomTemplateBean.Item bean = new DemandFormRoomTemplateBean.Item();
                        bean.name = s;
                        bean.selected = true;
                        // Inserting at size-2 puts the new entry just before the color entry: [a,
                        // color, add] becomes [a, new, color, add], and the tail stays intact.
                        floor.add(floor.size() - 2, bean);
                        layout_floor_item.clearLabel(true);
                        initFloor(floor, layout_floor_item);
                    }
                }, "");
                edit.createAndShowDialog(activity);
                edit.setEditTextTitle("其他");
                edit.setEditTextHint("输入其他");
            }
        });
        //墙面
        LabelsView layout_wall_item = viewDemand.findViewById(R.id.layout_wall_item);
        // Same rules as the floor group, applied to the wallface list and refreshed through
        // initWallface.
        layout_wall_item.setOnLabelClickListener((label, data, position) -> {
            if (data instanceof DemandFormRoomTemplateBean.Item && !((DemandFormRoomTemplateBean.Item) data).isOtherBtn) {
                DemandFormRoomTemplateBean.Item item = (DemandFormRoomTemplateBean.Item) data;
                if (!TextUtils.isEmpty(item.placeholder)) {
                    //输入文字
                    if (TextUtils.equals(item.placeholder, "输入颜色")) {
                        //弹窗
                        EditTextDialog dialog = new EditTextDialog(new CallBack<String>() {
                            @Override
                            public void execute(String s) {
                                super.execute(s);
                                DemandFormRoomTemplateBean.Item bean = wallface.get(wallface.size() - 2);
                                bean.name = s;
                                bean.selected = true;
                                wallface.remove(wallface.size() - 2);
                                wallface.add(wallface.size() - 1, bean);
                                layout_wall_item.clearLabel(true);
                                initWallface(wallface, layout_wall_item);
                            }
                        }, item.name);
                        dialog.createAndShowDialog(activity);
                        dialog.setEditTextTitle("颜色");
                        dialog.setEditTextHint("输入颜色");
                    }
                } else {
                    //选中
                    item.selected = label.isSelected();
                }
            } else {
                // New wall entries go in ahead of the color entry, as in the floor group.
                EditTextDialog edit = new EditTextDialog(new CallBack<String>() {
                    @Override
                    public void execute(String s) {
                        super.execute(s);
                        DemandFormRoomTemplateBean.Item bean = new DemandFormRoomTemplateBean.Item();
                        bean.name = s;
                        bean.selected = true;
                        wallface.add(wallface.size() - 2, bean);
                        layout_wall_item.clearLabel(true);
                        initWallface(wallface, layout_wall_item);
                    }
                }, "");
                edit.createAndShowDialog(activity);
                edit.setEditTextTitle("其他");
                edit.setEditTextHint("输入其他");
            }
        });
        //顶面
        LabelsView layout_roof_item = viewDemand.findViewById(R.id.layout_roof_item);
        // The roof tail has one more fixed entry, so its color and add-other offsets are one
        // larger than the floor's, and there is an extra height dialog.
        layout_roof_item.setOnLabelClickListener((label, data, position) -> {
            if (data instanceof DemandFormRoomTemplateBean.Item && !((DemandFormRoomTemplateBean.Item) data).isOtherBtn) {
                DemandFormRoomTemplateBean.Item item = (DemandFormRoomTemplateBean.Item) data;
                if (!TextUtils.isEmpty(item.placeholder)) {
                    //输入颜色
                    if (TextUtils.equals(item.placeholder, "输入颜色")) {
                        //弹窗
                        EditTextDialog dialog = new EditTextDialog(new CallBack<String>() {
                            @Override
                            public void execute(String s) {
                                super.execute(s);
                                // With [a, color, height, add] this reads index 1 and removes it,
                                // giving [a, height, add], then reinserts at size-2 = 1, so the
                                // renamed color entry stays in place.
                                DemandFormRoomTemplateBean.Item bean = roof.get(roof.size() - 3);
                                bean.name = s;
                                bean.selected = true;
                                roof.remove(roof.size() - 3);
                                roof.add(roof.size() - 2, bean);
                                layout_roof_item.clearLabel(true);
                                initRoof(roof, layout_roof_item);
                            }
                        }, item.name);
                        dialog.createAndShowDialog(activity);
                        dialog.setEditTextTitle("颜色");
                        dialog.setEditTextHint("输入颜色");
                    }
                    //输入高度
                    else if (TextUtils.equals(item.placeholder, "输入高度")) {
                        //弹窗
                        EditTextDialog dialog = new EditTextDialog(new CallBack<String>() {
                            @Override
                            public void execute(String s) {
                                super.execute(s);
                                // Height uses the floor offsets. [a, color, height, add] reads
                                // index 2, removal gives [a, color, add], and reinsertion at
                                // size-1 = 2 restores the order.
                                DemandFormRoomTemplateBean.Item bean = roof.get(roof.size() - 2);
                                bean.name = s;
                                bean.selected = true;
                                roof.remove(roof.size() - 2);
                                roof.add(roof.size() - 1, bean);
                                layout_roof_item.clearLabel(true);
                                initRoof(roof, layout_roof_item);
                            }
                        }, item.name);
                        dialog.createAndShowDialog(activity);
                        dialog.setEditTextTitle("高度");
                        dialog.setEditTextHint("输入高度");
                    }
                } else {
                    //选中
                    item.selected = label.isSelected();
                }
            } else {
                EditTextDialog edit = new EditTextDialog(new CallBack<String>() {
                    @Override
                    public void execute(String s) {
                        super.execute(s);
                        DemandFormRoomTemplateBean.Item bean = new DemandFormRoomTemplateBean.Item();
                        bean.name = s;
                        bean.selected = true;
                        // Inserting at size-3 keeps new entries ahead of both fixed roof entries:
                        // [a, color, height, add] becomes [a, new, color, height, add].
                        roof.add(roof.size() - 3, bean);
                        layout_roof_item.clearLabel(true);
                        initRoof(roof, layout_roof_item);
                    }
                }, "");
                edit.createAndShowDialog(activity);
                edit.setEditTextTitle("其他");
                edit.setEditTextHint("输入其他");
            }
        });
        //其他项
        EditText edit_zdxq = viewDemand.findViewById(R.id.edit_zdxq);
        //显示房间信息
        txt_room_name.setText(roomName);
        // The title view is stored as the tag so the click handler edits this card's own title,
        // with its current text prefilled.
        edit_room_name.setTag(txt_room_name);
        edit_room_name.setOnClickListener((view) -> editRoomName((TextView) view.getTag(), "编辑名称", ((TextView) view.getTag()).getText().toString(), "请输入名称"));
        edit_zdxq.setText(others);
        initFloor(floor, layout_floor_item);
        initWallface(wallface, layout_wall_item);
        initRoof(roof, layout_roof_item);
        viewHolder.layout_item.addView(viewDemand);
    }

    /**
     * 初始化地面数据
     */
    final void initFloor(ArrayList<DemandFormRoomTemplateBean.Item> floor, LabelsView labelsView) {
        // A null list leaves the view untouched, so that group shows no labels.
        if (floor != null) {
            //添加数据
            labelsView.setLabels(floor, new LabelsView.LabelTextProvider<DemandFormRoomTemplateBean.Item>() {
                @Override
                public CharSequence getLabelText(TextView textView, int position, DemandFormRoomTemplateBean.Item item) {
                    return item.name;
                }
            });
            //选中条目
            ArrayList<Integer> selectItem = new ArrayList<>();
            for (int i = 0; i < floor.size(); i++) {
                if (floor.get(i).selected) {
                    selectItem.add(i);
                }
            }
            labelsView.setSelects(selectItem);
        }
    }

    /**
     * 初始化墙面数据
     */
    final void initWallface(ArrayList<DemandFormRoomTemplateBean.Item> wallface, LabelsView labelsView) {
        // Works like initFloor, for the wall group.
        if (wallface != null) {
            //添加数据
            labelsView.setLabels(wallface, new LabelsView.LabelTextProvider<DemandFormRoomTemplateBean.Item>() {
                @Override
                public CharSequence getLabelText(TextView textView, int position, DemandFormRoomTemplateBean.Item item) {
                    return item.name;
                }
            });
            //选中条目
            ArrayList<Integer> selectItem = new ArrayList<>();
            for (int i = 0; i < wallface.size(); i++) {
                if (wallface.get(i).selected) {
                    selectItem.add(i);
                }
            }
            labelsView.setSelects(selectItem);
        }
    }

    /**
     * 初始化顶面数据
     */
    final void initRoof(ArrayList<DemandFormRoomTemplateBean.Item> roof, LabelsView labelsView) {
        // Works like initFloor, for the roof group.
        if (roof != null) {
            //添加数据
            labelsView.setLabels(roof, new LabelsView.LabelTextProvider<DemandFormRoomTemplateBean.Item>() {
                @Override
                public CharSequence getLabelText(TextView textView, int position, DemandFormRoomTemplateBean.Item item) {
                    return item.name;
                }
            });
            //选中条目
            ArrayList<Integer> selectItem = new ArrayList<>();
            for (int i = 0; i < roof.size(); i++) {
                if (roof.get(i).selected) {
                    selectItem.add(i);
                }
            }
            labelsView.setSelects(selectItem);
        }
    }

    /**
     * 编辑房间名称
     */
    private void editRoomName(TextView txt_room_name, String title, String content, String hint) {
        // The dialog opens with content prefilled and writes whatever is confirmed straight into
        // the given title view; nothing else changes until saveData reads that view.
        EditTextDialog dialog = new EditTextDialog(new CallBack<String>() {
            @Override
            public void execute(String s) {
                super.execute(s);
                txt_room_name.setText(s);
            }
        }, content);
        dialog.createAndShowDialog(activity);
        dialog.setEditTextTitle(title);
        dialog.setEditTextHint(hint);
    }

    /**
     * 保存房间信息
     */
    private void saveData() {
        //获取编辑的结果
        List<DemandFormRoomBean> rooms = new ArrayList<>();
        // Cards are read in the order they appear in layout_item, so the saved array keeps the
        // on-screen room order; with no cards the request carries an empty JSON array.
        for (int i = 0; i < viewHolder.layout_item.getChildCount(); i++) {
            View viewDemandRoomItem = viewHolder.layout_item.getChildAt(i);
            TextView txt_room_name = viewDemandRoomItem.findViewById(R.id.txt_room_name);
            LabelsView layout_floor_item = viewDemandRoomItem.findViewById(R.id.layout_floor_item);
            LabelsView layout_wall_item = viewDemandRoomItem.findViewById(R.id.layout_wall_item);
            LabelsView layout_roof_item = viewDemandRoomItem.findViewById(R.id.layout_roof_item);
            EditText edit_zdxq = viewDemandRoomItem.findViewById(R.id.edit_zdxq);
            DemandFormRoomBean bean = new DemandFormRoomBean();
            bean.roomName = txt_room_name.getText().toString();
            bean.others = edit_zdxq.getText().toString();
            // These are the label views' data lists, including the fixed edit and add-other
            // entries and each item's selected flag, which a later load passes straight to
            // showRoom.
            bean.floor = layout_floor_item.getLabels();
            bean.wallface = layout_wall_item.getLabels();
            bean.roof = layout_roof_item.getLabels();
            rooms.add(bean);
        }
        String json = JSONObject.toJSONString(rooms);
        //请求网络
        JiaDemandFormSaveRequest request = new JiaDemandFormSaveRequest();
        request.setHouseId(houseId);
        request.setBudgetInfo(json);
        new JiaBaseAsyncHttpTask(activity, request) {
            @Override
            public void onNormal(JiaBaseResponse response, String tips, String jsonStr) {
                // The toast and finish run only in this success callback.
                super.onNormal(response, tips, jsonStr);
                ToastUtil.longToast(activity, "保存成功。");
                JiaDemandFormEditActivity.this.finish();//结束
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_demand_form_edit;
    }
}
