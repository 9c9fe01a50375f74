/*
 * Base for list adapters that inflate a layout per view type, bind the layout's views into a
 * holder object and cache that holder on the row view. Subclasses name the layout and the holder
 * for each type, and getView fills the holder with the row's item each time a row is shown.
 */
package cn.valririo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.valririo.common.ViewUtils;
import cn.valririo.widget.BaseAdapterViewHolder;

import java.util.List;

/**
 * A list adapter whose rows are a layout and a view holder filled by field name.
 */
public abstract class AbstractAdapterForAddHead<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public AbstractAdapterForAddHead(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    protected abstract int getItemViewLayout(int viewType);

    protected abstract BaseAdapterViewHolder<T> getItemViewHolder(int viewType);

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterViewHolder<T> holder;
        if (convertView == null) {
            int viewType = getItemViewType(position);
            convertView = LayoutInflater.from(context).inflate(getItemViewLayout(viewType), parent, false);
            holder = getItemViewHolder(viewType);
            // viewInject fills the holder's fields from the inflated row, and the holder is then
            // stored as the tag, so a recycled row skips inflating and injecting.
            ViewUtils.getInstance().viewInject(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (BaseAdapterViewHolder<T>) convertView.getTag();
        }
        holder.setData(getItem(position), position);
        return convertView;
    }
}
