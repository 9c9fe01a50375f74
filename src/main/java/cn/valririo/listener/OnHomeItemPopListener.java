/*
 * A single callback for a pop click, given the clicked view.
 */
package cn.valririo.listener;

import android.view.View;

public interface OnHomeItemPopListener {
    void onPopClick(View v);
}
