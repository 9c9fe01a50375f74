/*
 * Shows quotation templates as an expandable list: each group is a template type, and its children
 * are that type's quotations followed by one add row. Tapping a quotation toggles it in a map
 * keyed by quotation id; in single-select mode the tapped one becomes the only entry. setSelected
 * replaces the map and getSelectedData returns it. Tapping the add row hands the group's typeNum
 * to the registered listener. Each child bind draws the check icon from the map, and every
 * selection change calls notifyDataSetChanged so icons in all groups follow.
 */
package cn.valririo.adapter;

import air.com.zjwl.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaBaoJiaTemplateBean;
import cn.valririo.listener.OnViewItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaSelecteNeedItemAdapter extends BaseExpandableListAdapter {

    Context context;
    List<JiaBaoJiaTemplateBean> list;
    /**
     * Keyed by quotation id, so quotations with the same id share one checked state; after
     * setSelected this is the caller's own map, and later taps change it.
     */
    Map<String, JiaBaoJiaTemplateBean.Quotation> selectedData;
    OnViewItemClickListener<Integer> listener;
    /**
     * Fixed at construction; when true, a tap clears all earlier choices across every group before
     * storing the new one.
     */
    boolean isSingleSelected;   // 单选标识

    public JiaSelecteNeedItemAdapter(Context context, boolean isSingleSelected) {
        this.context = context;
        this.isSingleSelected = isSingleSelected;
        selectedData = new HashMap<>();
    }

    public void setOnViewItemClickListener(OnViewItemClickListener<Integer> listener) {
        this.listener = listener;
    }

    /**
     * Does not redraw on its own; the icons show the new map only after the next refresh, such as
     * the one setData triggers.
     */
    public void setSelected(Map<String, JiaBaoJiaTemplateBean.Quotation> selectedData) {
        this.selectedData = selectedData;
    }

    public void setData(List<JiaBaoJiaTemplateBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (list == null) return 0;
        // A null group or a group with no quotation list shows no children, not even the add row;
        // a group with 3 quotations reports 4 children.
        if (list.get(groupPosition) == null || list.get(groupPosition).quotations == null) return 0;
        // 多一个 “添加” 按钮
        return list.get(groupPosition).quotations.size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list == null ? null : list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (list == null) return null;
        if (list.get(groupPosition) == null || list.get(groupPosition).quotations == null) return null;
        // The add row after the last quotation has no quotation.
        return childPosition < list.get(groupPosition).quotations.size() ? list.get(groupPosition).quotations.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // With every id zero and hasStableIds false, the list view cannot use ids to track rows
        // across data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // Inflates a new group view on every call and ignores the recycled one, so only the type
        // title needs setting.
        view = LayoutInflater.from(context).inflate(R.layout.jia_select_need_item_group, null);
        ((TextView) view.findViewById(R.id.txt_title)).setText(list.get(groupPosition).type);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder vh = null;

        // Child views are recycled between the add row and quotation rows, so each branch below
        // resets the visibility of both parts.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.jia_select_need_item_child, null);

            vh = new ChildViewHolder();
            vh.layoutItem = view.findViewById(R.id.layout_item);
            vh.viewLayoutItemLine = view.findViewById(R.id.view_layout_item_line);
            vh.imgSelected = view.findViewById(R.id.img_selected);
            vh.txtName = view.findViewById(R.id.txt_name);
            vh.txtUnit = view.findViewById(R.id.txt_unit);
            vh.txtAddNeed = view.findViewById(R.id.txt_add_need);
            vh.viewAddNeedLine = view.findViewById(R.id.view_add_need_line);

            view.setTag(vh);
        } else {
            vh = (ChildViewHolder) view.getTag();
        }

        // 如果选项最后一个元素，改变布局
        if (childPosition == list.get(groupPosition).quotations.size()) {
            // For a group of 3 quotations, position 3 is this add row and positions 0 to 2 are
            // quotations.
            vh.txtAddNeed.setVisibility(View.VISIBLE);
            vh.viewAddNeedLine.setVisibility(View.VISIBLE);
            vh.layoutItem.setVisibility(View.GONE);
            vh.viewLayoutItemLine.setVisibility(View.GONE);

            // The listener receives the group's typeNum read back from this tag, not the group
            // position, and the cast on click requires it to be an Integer.
            vh.txtAddNeed.setTag(list.get(groupPosition).typeNum);
            vh.txtAddNeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(view, (Integer) view.getTag());
                    }
                }
            });

        } else {
            vh.txtAddNeed.setVisibility(View.GONE);
            vh.viewAddNeedLine.setVisibility(View.GONE);
            vh.layoutItem.setVisibility(View.VISIBLE);
            vh.viewLayoutItemLine.setVisibility(View.VISIBLE);

            JiaBaoJiaTemplateBean.Quotation quotation = list.get(groupPosition).quotations.get(childPosition);
            vh.txtName.setText(quotation.name);
            // Shows price, a slash and units, so 25 and "m2" give "25/m2".
            vh.txtUnit.setText(quotation.price + "/" + quotation.units);
            if (selectedData.containsKey(quotation.id)) {
                vh.imgSelected.setImageResource(R.drawable.jia_img_checked);
            } else {
                vh.imgSelected.setImageResource(R.drawable.jia_image_nocheck);
            }

            // The quotation is kept in the row's tag, so the handler acts on the quotation bound
            // now even after the row is recycled.
            vh.layoutItem.setTag(quotation);
            vh.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JiaBaoJiaTemplateBean.Quotation data = (JiaBaoJiaTemplateBean.Quotation) view.getTag();

                    // In single-select mode a second tap on the chosen quotation keeps it
                    // selected; in multi-select mode the same tap removes it.
                    if (isSingleSelected) {
                        selectedData.clear();
                        selectedData.put(data.id, data);
                    } else {
                        if (selectedData.containsKey(data.id)) {
                            selectedData.remove(data.id);
                        } else {
                            selectedData.put(data.id, data);
                        }
                    }
                    // Redraws every visible child so that check icons in other rows, including
                    // ones cleared by single-select, update too.
                    notifyDataSetChanged();
                }
            });
        }


        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller appear on the next
     * redraw.
     */
    public Map<String, JiaBaoJiaTemplateBean.Quotation> getSelectedData() {
        return selectedData;
    }

    class ChildViewHolder {
        LinearLayout layoutItem;
        View viewLayoutItemLine;
        ImageView imgSelected;
        TextView txtName;
        TextView txtUnit;
        TextView txtAddNeed;
        View viewAddNeedLine;
    }
}
