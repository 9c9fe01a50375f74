/*
 * Grid adapter for shared houses: each cell shows the house thumbnail, or a default drawable, and
 * the village followed by the building number. setList swaps in a new list and redraws the grid.
 */
package cn.valririo.adapter;

import air.com.zjwl.homedraw.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.ViewUtils;

import java.util.List;

/**
 * 共享房屋的网格：缩略图和名称。
 */
public class MJHouseGridAdapter extends BaseAdapter {
    private final Activity activity;
    private List<MJHouseBean> mList;

    public MJHouseGridAdapter(Activity activity, List<MJHouseBean> list) {
        this.activity = activity;
        this.mList = list;
    }

    public void setList(List<MJHouseBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list is read directly here, so the list given to the constructor or to setList must
        // not be null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Cells are reused but hold no view holder, so both child views are looked up on every
            // call.
            convertView = activity.getLayoutInflater().inflate(R.layout.jia_item_house_grid, parent, false);
        }
        MJHouseBean bean = mList.get(position);
        ViewUtils.getInstance().setContent((ImageView) convertView.findViewById(R.id.img_thumb), bean.thumbUrl, R.drawable.jia_hosue_deflaut);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(String.format("%s %s", bean.village, bean.buildingNo));
        return convertView;
    }
}
