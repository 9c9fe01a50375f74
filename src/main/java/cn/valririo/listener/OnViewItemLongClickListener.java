package cn.valririo.listener;

import android.view.View;

/**
 * Same shape as the click listener, used for long clicks.
 */
public interface OnViewItemLongClickListener<T> {
    void onClick(View view, T t);
}
