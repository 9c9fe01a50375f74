/*
 * Backs a two-level expandable list. Each JiaMaterialCalculate is a group row showing its icon and
 * name. Each entry of its materialAmountList is a child row showing name, area, amount with unit,
 * and specification. The caller supplies the list with setData and may later drop a group with
 * deleteGroupData; both refresh the list view. Group rows pass clicks and long presses to the two
 * listener fields, using the group position read from the row's tag, while child rows report as
 * not selectable. Row views are recycled through holder objects kept in each row's tag.
 */
package cn.valririo.adapter;

import air.com.zjwl.homedraw.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaMaterialCalculate;
import cn.valririo.bean.JiaMaterialCalculateChild;
import cn.valririo.common.Utils;
import cn.valririo.common.ViewUtils;
import cn.valririo.listener.OnViewItemClickListener;
import cn.valririo.listener.OnViewItemLongClickListener;

import java.util.List;

public class MaterialCalculateAdapter extends BaseExpandableListAdapter {

    /**
     * This is the same list object the caller passed to setData, not a copy, so deleteGroupData
     * also removes the entry from the caller's list. It is null until setData runs, and the count
     * and getter methods treat that as empty.
     */
    List<JiaMaterialCalculate> materialCalculateList;
    Context context;

    /**
     * Both listener fields are read when an event happens rather than when a row is bound, so a
     * listener set after rows are shown still receives events. A null listener means the event is
     * ignored.
     */
    OnViewItemClickListener<Integer> listener;
    OnViewItemLongClickListener<Integer> longClickListener;

    public MaterialCalculateAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<JiaMaterialCalculate> materialCalculateList) {
        this.materialCalculateList = materialCalculateList;
        notifyDataSetChanged();
    }

    /**
     * Removes the group only when pos is below the size. With three groups, pos 3 leaves the list
     * untouched and triggers no refresh.
     */
    public void deleteGroupData(int pos) {
        if (materialCalculateList != null && materialCalculateList.size() > pos) {
            this.materialCalculateList.remove(pos);
            notifyDataSetChanged();
        }
    }

    public void setOnViewItemClickListener(OnViewItemClickListener<Integer> listener) {
        this.listener = listener;
    }

    public void setOnViewItemLongClickListener(OnViewItemLongClickListener<Integer> listener) {
        this.longClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        return materialCalculateList == null ? 0 : materialCalculateList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list and a group whose materialAmountList is null both yield zero children, so
        // the group row still appears but expands to nothing.
        if (materialCalculateList == null) {
            return 0;
        } else {
            if (materialCalculateList.get(groupPosition).materialAmountList == null) {
                return  0;
            } else {
                return materialCalculateList.get(groupPosition).materialAmountList.size();
            }
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return materialCalculateList == null ? null : materialCalculateList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (materialCalculateList == null) {
            return null;
        } else {
            if (materialCalculateList.get(groupPosition).materialAmountList == null) {
                return  null;
            } else {
                return materialCalculateList.get(groupPosition).materialAmountList.get(childPosition);
            }
        }
    }

    /**
     * Ids are plain positions, which shift after deleteGroupData removes an entry; this matches
     * hasStableIds returning false.
     */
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
        // On first use the layout is inflated and its views are cached in a holder stored as the
        // tag. A recycled convertView already carries that holder, so findViewById runs once per
        // row view.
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
        // The divider is hidden on the first group so separators appear only between groups. Both
        // branches set visibility because a recycled row may carry either state.
        if (groupPosition == 0) {
            holderGroup.viewDivider.setVisibility(View.GONE);
        } else {
            holderGroup.viewDivider.setVisibility(View.VISIBLE);
        }
        JiaMaterialCalculate calculate = materialCalculateList.get(groupPosition);
        ViewUtils.getInstance().setContent(holderGroup.imgIcon, calculate.icon);
        holderGroup.txtGroupTile.setText(calculate.name);
        // The position is written on every bind; otherwise a recycled row would report the
        // position it was first built for. Both listeners below read it back when the event fires.
        holderGroup.layoutGroupItem.setTag(groupPosition);
        holderGroup.layoutGroupItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(longClickListener != null){
                    longClickListener.onClick(view, (int)view.getTag());
                }
                // Returning true consumes the long press, so the click listener does not also run
                // when the finger lifts.
                return true;
            }
        });
        holderGroup.layoutGroupItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onClick(view, (int)view.getTag());
                }
            }
        });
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

        // materialAmountList is non-null here because getChildrenCount reports zero children when
        // it is null, so no child view is requested for such a group.
        JiaMaterialCalculateChild childBean = materialCalculateList.get(groupPosition).materialAmountList.get(childPosition);

        holderChild.txtRoomName.setText(childBean.name);
        // Area goes through Utils.getTwoDecimal and gets a square-metre suffix. Amount and unit
        // are joined directly, so amount 12 with unit kg shows as 数量：12kg.
        holderChild.txtRoomArea.setText(Utils.getTwoDecimal(childBean.area) + "㎡");
        holderChild.txtRoomSize.setText("数量：" + childBean.amount + childBean.unit);
        //材料规格优先取子标签，子标签无再去取父标签
        if(TextUtils.isEmpty(childBean.specification)){
            holderChild.txtRoomStandard.setText("规格：" + materialCalculateList.get(groupPosition).specification);
        }else{
            holderChild.txtRoomStandard.setText("规格：" + childBean.specification);
        }

        return convertView;
    }

    /**
     * Children report as not selectable, so the list treats child rows as disabled and delivers no
     * child clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches the four child-row text views so rebinding a recycled row skips the lookups.
     */
    static class HolderChild {
        TextView txtRoomName;
        TextView txtRoomArea;
        TextView txtRoomSize;
        TextView txtRoomStandard;
    }

    /**
     * Caches the group-row views; layoutGroupItem is the view that carries the position tag and
     * both listeners.
     */
    static class HolderGroup {
        View viewDivider;
        RelativeLayout layoutGroupItem;
        ImageView imgIcon;
        TextView txtGroupTile;
    }
}
