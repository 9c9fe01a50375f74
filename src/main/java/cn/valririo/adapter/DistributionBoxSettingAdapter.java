/*
 * Backs a list view with one row per current route of a distribution box, showing a one-based loop
 * label, the route name and its voltage, pipe and wire specs. A row is inflated only when no
 * recycled view is given; otherwise the holder kept in its tag is reused. A tap on any of a row's
 * five text cells goes to the single registered listener with that row's index. addData and
 * deleteItem change the list, and getData returns that same list object, so callers read back
 * exactly what is drawn.
 */
package cn.valririo.adapter;

import air.com.zjwl.homedraw.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.valririo.bean.JiaDistributionBoxBean;
import cn.valririo.listener.OnViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DistributionBoxSettingAdapter extends BaseAdapter {

    Context context;
    /**
     * Kept by reference from the constructor, so edits made here also change the caller's list;
     * addData creates a list only when none was given.
     */
    List<JiaDistributionBoxBean.EletricCurrentRoutes> list;
    OnViewItemClickListener<Integer> listener;

    public DistributionBoxSettingAdapter(Context context, List<JiaDistributionBoxBean.EletricCurrentRoutes> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends one route and redraws it; the new row's label comes from its position, so a route
     * added after three others shows as L4.
     */
    public void addData(JiaDistributionBoxBean.EletricCurrentRoutes data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(data);
        notifyDataSetChanged();
    }

    public List<JiaDistributionBoxBean.EletricCurrentRoutes> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public JiaDistributionBoxBean.EletricCurrentRoutes getItem(int i) {
        return list == null ? null : list.get(i);
    }

    /**
     * A negative index is ignored. After removal each later row's label is worked out again from
     * its new position, so the old L3 becomes L2.
     */
    public void deleteItem(int i) {
        if (i < 0) return;
        list.remove(i);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setOnViewItemClickListener(OnViewItemClickListener<Integer> listener) {
        this.listener = listener;
    }

    /**
     * findViewById runs only when a row is first inflated; a recycled view hands back its holder
     * through getTag.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_distribution_box_setting, null);
            vh = new ViewHolder();

            vh.txt_loop_name = view.findViewById(R.id.txt_loop_name);
            vh.txt_loop_position = view.findViewById(R.id.txt_loop_position);
            vh.txt_item_1 = view.findViewById(R.id.txt_item_1);
            vh.txt_item_2 = view.findViewById(R.id.txt_item_2);
            vh.txt_item_3 = view.findViewById(R.id.txt_item_3);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        JiaDistributionBoxBean.EletricCurrentRoutes data = list.get(i);
        // The label is one-based, so position 0 shows L1.
        vh.txt_loop_name.setText("L" + (1 + i));
        vh.txt_loop_position.setText(data.name);
        vh.txt_item_1.setText(data.voltage_spec);
        vh.txt_item_2.setText(data.pipe_spec);
        vh.txt_item_3.setText(data.wire_spec);

        // Listeners are set again on every bind because a recycled row still holds the index of
        // the row it showed before; each new listener captures the current position.
        vh.txt_loop_name.setOnClickListener(new MyClickListener(vh.txt_loop_name, i));
        vh.txt_loop_position.setOnClickListener(new MyClickListener(vh.txt_loop_position, i));
        vh.txt_item_1.setOnClickListener(new MyClickListener(vh.txt_item_1, i));
        vh.txt_item_2.setOnClickListener(new MyClickListener(vh.txt_item_2, i));
        vh.txt_item_3.setOnClickListener(new MyClickListener(vh.txt_item_3, i));
        return view;
    }

    class ViewHolder {
        TextView txt_loop_name;
        TextView txt_loop_position;
        TextView txt_item_1;
        TextView txt_item_2;
        TextView txt_item_3;
    }

    /**
     * Carries a row position so the shared listener learns which route was tapped and which cell,
     * through the clicked view it receives.
     */
    class MyClickListener implements View.OnClickListener {
        View view;
        int index;

        public MyClickListener(View view, int index) {
            this.view = view;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onClick(view, index);
            }
        }
    }
}
