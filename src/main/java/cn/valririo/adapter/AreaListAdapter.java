/*
 * ListView adapter that shows per-room measurements from JiaAreaBean. Each row shows the name and
 * six values, trimmed to two decimals, with units. Every row except the last also shows three
 * height values. The holder is cached in the row view's tag so recycled rows skip view lookups.
 */
package cn.valririo.adapter;

import air.com.zjwl.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaAreaBean;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.util.EmptyUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AreaListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private BaseActivity activity;

    private List<JiaAreaBean> mList;

    public AreaListAdapter(BaseActivity activity, List<JiaAreaBean> list) {
        this.activity = activity;
        mList = list;
        mInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jia_item_area, parent, false);
            holder = new ViewHolder();

            // The findViewById calls below set every field they name after this call, whatever
            // viewInject assigned.
            ViewUtils.getInstance().viewInject(activity, holder);

            holder.tv_1 = convertView.findViewById(R.id.tv_1);
            holder.tv_2 = convertView.findViewById(R.id.tv_2);
            holder.tv_3 = convertView.findViewById(R.id.tv_3);
            holder.tv_4 = convertView.findViewById(R.id.tv_4);

            holder.tv_5 = convertView.findViewById(R.id.tv_5);
            holder.tv_6 = convertView.findViewById(R.id.tv_6);
            holder.tv_7 = convertView.findViewById(R.id.tv_7);
            holder.tv_8 = convertView.findViewById(R.id.tv_8);
            holder.tv_9 = convertView.findViewById(R.id.tv_9);

            holder.tv_name = convertView.findViewById(R.id.tv_name);

            holder.last_3items = convertView.findViewById(R.id.last_3items);

            // The tag keeps the holder so the else branch can reuse it for recycled views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!EmptyUtils.isEmpty(mList)) {

            JiaAreaBean bean = mList.get(position);
            holder.tv_name.setText(bean.name);
            String areaFloat = getFloatString(bean.area);
            holder.tv_1.setText(areaFloat + " m²");
            String ceillingRoundFloat = getFloatString(bean.ceillingRound);
            holder.tv_2.setText(ceillingRoundFloat + " m");
            String floorRoundFloat = getFloatString(bean.floorRound);
            holder.tv_3.setText(floorRoundFloat + " m");
            String wallfaceAreaFloat = getFloatString(bean.wallfaceArea);
            holder.tv_4.setText(wallfaceAreaFloat + " m²");
            String windoorAreaFloat = getFloatString(bean.windoorArea);
            holder.tv_5.setText(windoorAreaFloat + " m²");
            String beamAreaFloat = getFloatString(bean.beamArea);
            holder.tv_6.setText(beamAreaFloat + " m²");

            // With 4 beans, positions 0–2 show the heights and position 3 hides them. GONE also
            // removes the space they take.
            if (position < mList.size() - 1) {
                holder.last_3items.setVisibility(View.VISIBLE);

                String ceillingHeightFloat = getFloatString(bean.ceillingHeight);
                holder.tv_7.setText(ceillingHeightFloat + " m");
                String floorHeightFloat = getFloatString(bean.floorHeight);
                holder.tv_8.setText(floorHeightFloat + " m");
                String skirtingHeightFloat = getFloatString(bean.skirtingHeight);
                holder.tv_9.setText(skirtingHeightFloat + " m");
            } else {
                holder.last_3items.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * Null, empty or "null" is returned unchanged. Otherwise it returns the first match of digits,
     * a dot and exactly two digits, cutting without rounding: "12.3456" gives "12.34". "12.3" and
     * "5" have no match and stay as they are. "-3.456" gives "3.45", because the pattern has no
     * sign.
     */
    public static String getFloatString(String str) {
        if (null == str || str.isEmpty() || str.equals("null"))
            return str;
        Pattern pattern = Pattern.compile("[0-9]*\\.[0-9]{2}");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            str = matcher.group();
        }
        return str;
    }

    /**
     * Fields are package-private so getView assigns and reads them directly.
     */
    class ViewHolder implements UnMixable {
        TextView tv_1;
        TextView tv_2;
        TextView tv_3;
        TextView tv_4;
        TextView tv_5;
        TextView tv_6;
        TextView tv_7;
        TextView tv_8;
        TextView tv_9;
        TextView tv_name;
        TextView tv_distance;
        LinearLayout last_3items;
    }
}
