package cn.valririo.widget;

import cn.valririo.common.UnMixable;

/**
 * A list row's views, filled by field name from the row layout, and how the row shows its item.
 */
public abstract class BaseAdapterViewHolder<T> implements UnMixable {

    public abstract void setData(T data, int position);
}
