/*
 * Feeds an expandable list in which each JiaNeedMaterialCalculateBean is a group headed by its
 * roomName. Each entry of its materials list is a child row with material name, quantity and
 * specification. It reuses the group and child layouts of the material calculation list, but hides
 * the group icon, the child area field and the title drawables, and adds a down arrow beside each
 * specification. Data comes in through setData, and getData, getGroup and getChild hand the live
 * objects back. Group rows carry no click listeners, while child rows are selectable.
 */
package cn.valririo.adapter;

import air.com.zjwl.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaNeedMaterialCalculateBean;
import cn.valririo.common.Utils;
import cn.valririo.listener.OnViewItemClickListener;

import java.util.List;

public class NeedMaterialCalculateAdapter extends BaseExpandableListAdapter {

    List<JiaNeedMaterialCalculateBean> materialCalculateList;
    Context context;

    OnViewItemClickListener<Integer> listener;

    public NeedMaterialCalculateAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<JiaNeedMaterialCalculateBean> materialCalculateList) {
        this.materialCalculateList = materialCalculateList;
        notifyDataSetChanged();
    }

    /**
     * Returns the list the adapter itself holds, so changes made through it show up after the next
     * notifyDataSetChanged.
     */
    public List<JiaNeedMaterialCalculateBean> getData() {
        return materialCalculateList;
    }

    @Override
    public int getGroupCount() {
        return materialCalculateList == null ? 0 : materialCalculateList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list and a null materials list both count as zero children, leaving the group row
        // shown but empty.
        if (materialCalculateList == null) {
            return 0;
        } else {
            if (materialCalculateList.get(groupPosition).materials == null) {
                return  0;
            } else {
                return materialCalculateList.get(groupPosition).materials.size();
            }
        }
    }

    /**
     * Narrows the return type from Object so callers get the bean without a cast. A null list
     * returns null instead of throwing.
     */
    @Override
    public JiaNeedMaterialCalculateBean getGroup(int groupPosition) {
        return materialCalculateList == null ? null : materialCalculateList.get(groupPosition);
    }

    @Override
    public JiaNeedMaterialCalculateBean.NeedMaterialCalculateItem getChild(int groupPosition, int childPosition) {
        if (materialCalculateList == null) {
            return null;
        } else {
            if (materialCalculateList.get(groupPosition).materials == null) {
                return  null;
            } else {
                return materialCalculateList.get(groupPosition).materials.get(childPosition);
            }
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderGroup holderGroup;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_material_calculate_group, null);
            holderGroup = new HolderGroup();

            holderGroup.viewDivider = convertView.findViewById(R.id.view_divider);
            holderGroup.imgIcon = convertView.findViewById(R.id.img_icon);
            holderGroup.txtGroupTile = convertView.findViewById(R.id.txt_group_tile);
            holderGroup.layoutGroupItem = convertView.findViewById(R.id.layout_group_item);

            convertView.setTag(holderGroup);
        } else {
            holderGroup = (HolderGroup) convertView.getTag();
        }
        // The first group hides the divider and later ones show it. Both branches are set because
        // recycled rows keep their previous visibility.
        if (groupPosition == 0) {
            holderGroup.viewDivider.setVisibility(View.GONE);
        } else {
            holderGroup.viewDivider.setVisibility(View.VISIBLE);
        }
        JiaNeedMaterialCalculateBean calculate = materialCalculateList.get(groupPosition);

        // The shared group layout carries an icon and may carry title drawables. Hiding the icon
        // and clearing all four drawable slots leaves only the room name.
        holderGroup.imgIcon.setVisibility(View.GONE);
        holderGroup.txtGroupTile.setText(calculate.roomName);
        holderGroup.txtGroupTile.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderChild holderChild;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_material_calculate_child, null);
            holderChild = new HolderChild();

            holderChild.txtRoomName = convertView.findViewById(R.id.txt_room_name);
            holderChild.txtRoomArea = convertView.findViewById(R.id.txt_room_area);
            holderChild.txtRoomSize = convertView.findViewById(R.id.txt_room_size);
            holderChild.txtRoomStandard = convertView.findViewById(R.id.txt_room_standard);

            convertView.setTag(holderChild);
        } else {
            holderChild = (HolderChild) convertView.getTag();
        }

        // materials is non-null whenever this runs, since getChildrenCount reports no children
        // when it is null.
        JiaNeedMaterialCalculateBean.NeedMaterialCalculateItem childBean = materialCalculateList.get(groupPosition).materials.get(childPosition);

        // This list has no area value, so the field is hidden. Nothing here makes it visible
        // again, so recycled rows stay consistent.
        holderChild.txtRoomArea.setVisibility(View.GONE);
        holderChild.txtRoomName.setText(childBean.materialName);
        // Amount goes through Utils.getTwoDecimal before the unit is appended.
        holderChild.txtRoomSize.setText("数量：" + Utils.getTwoDecimal(childBean.amount) + childBean.unit);

        holderChild.txtRoomStandard.setText("规格：" + childBean.specification);
        // Puts the arrow drawable at the end of the specification text. It is set on every bind,
        // so every row shows it.
        holderChild.txtRoomStandard.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom_samll, 0);
        return convertView;
    }

    /**
     * Selectable children let the list deliver child clicks, which a handler can resolve to a
     * material item through getChild.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class HolderChild {
        TextView txtRoomName;
        TextView txtRoomArea;
        TextView txtRoomSize;
        TextView txtRoomStandard;
    }

    static class HolderGroup {
        View viewDivider;
        RelativeLayout layoutGroupItem;
        ImageView imgIcon;
        TextView txtGroupTile;
    }
}
