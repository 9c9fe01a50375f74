/*
 * Lists house records in a list view, each row showing village and building number and a date line
 * built from the creation time. A row is inflated from the parent without being attached, then
 * reused through a holder kept in its view tag. The holder also keeps the bound house and its id,
 * so code that reaches a row's holder can tell which record the row shows.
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

import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.util.EmptyUtils;

import java.util.List;

public class HouseBackupListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private BaseActivity activity;
    private List<MJHouseBean> mList;

    public HouseBackupListAdapter(BaseActivity activity, List<MJHouseBean> mList) {
        this.activity = activity;
        this.mList = mList;
        // The inflater is fetched once from the activity and reused for every new row.
        this.mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Uses the list given to the constructor directly, with no null check here, so the list
        // must be non-null.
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
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row's root layout params apply while
            // the list view adds the row itself.
            convertView = mInflater.inflate(R.layout.jia_housebackup_item, parent, false);
            holder = new ViewHolder();

            ViewUtils.getInstance().viewInject(activity, holder);

            holder.housebackup_name = convertView.findViewById(R.id.housebackup_name);
            holder.housebackup_time = convertView.findViewById(R.id.housebackup_time);
            holder.housebackup_restore = convertView.findViewById(R.id.housebackup_restore);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs only for a non-empty list; with an empty list getCount is zero and no rows
        // are asked for.
        if (!EmptyUtils.isEmpty(mList)) {
            MJHouseBean housebackupBean = mList.get(position);
            holder.id = housebackupBean.getHouseId();
            holder.housebackup_name.setText(String.format("%s %s", housebackupBean.getVillage(), housebackupBean.getBuildingNo()));
            // The creation time is inserted exactly as held by the bean; no date formatting
            // happens here.
            holder.housebackup_time.setText(String.format("日期：%s", housebackupBean.getCreatedAt()));

            holder.mHouseBean = housebackupBean;
        }

        return convertView;
    }

    class ViewHolder implements UnMixable {
        TextView housebackup_name;
        TextView housebackup_time;
        TextView housebackup_restore;

        /**
         * Set on each bind, so after recycling they describe the house now shown, not the one
         * first inflated.
         */
        String id;
        MJHouseBean mHouseBean;
        LinearLayout housebackup_item;
    }
}
