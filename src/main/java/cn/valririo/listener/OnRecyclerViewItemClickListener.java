/*
 * Callback for a RecyclerView item click, with the view and its data.
 */
package cn.valririo.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(View view, T data);
}
