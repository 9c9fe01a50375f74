/*
 * Pops a list of labels below an anchor view, and tapping one closes the popup and runs that
 * entry's CallBack. Each call to show builds a new ListView and PopupWindow from the list, and
 * mPopup keeps the latest one so the click handler can dismiss it.
 */
package cn.valririo.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.valririo.bean.KeyValueBean;
import cn.valririo.common.CallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉列表：在指定View下显示各项的名称，点击一项后执行其CallBack。宽高为-1时，宽度占满、高度随内容。
 */
public class SpinnerDialogManager {
    private PopupWindow mPopup;

    public void show(Activity activity, View anchor, final List<KeyValueBean<String, CallBack>> list, int width, int height, int bgResId) {
        List<String> names = new ArrayList<>();
        for (KeyValueBean<String, CallBack> bean : list) {
            names.add(bean.getKey());
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        // The position indexes both names and list, because names was filled in list order.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            mPopup.dismiss();
            list.get(position).getValue().execute();
        });
        // A height of -1 becomes WRAP_CONTENT, while width passes as is, where -1 equals
        // MATCH_PARENT; the final true makes the popup focusable.
        mPopup = new PopupWindow(listView, width, height == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : height, true);
        mPopup.setBackgroundDrawable(activity.getResources().getDrawable(bgResId));
        // With the background set above, a touch outside the popup dismisses it.
        mPopup.setOutsideTouchable(true);
        mPopup.showAsDropDown(anchor);
    }
}
