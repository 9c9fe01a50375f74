/*
 * Callback for a click on an item view, with the item's value.
 */
package cn.valririo.listener;

import android.view.View;

public interface OnViewItemClickListener<T> {
    void onClick(View view, T t);
}
