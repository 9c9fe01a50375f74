/*
 * Each call builds a one-off ActionSheetUtils subclass that supplies the list layout and a handler
 * that fills the title, the list and the cancel button. createAndShowDialog then shows the dialog,
 * and its Dialog is returned to the caller.
 */
package cn.valririo.common.manager;

import air.com.zjwl.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.adapter.ActionSheetListAdapter;
import cn.valririo.widget.ActionSheetUtils;

import java.util.List;

/**
 * A titled list of texts at the bottom of the screen; the caller's listener hears the chosen row.
 */
public class ListDialogManager {
    private static final ListDialogManager instance = new ListDialogManager();

    public static ListDialogManager getInstance() {
        return instance;
    }

    public Dialog showListDialog(Activity activity, final String title, final List<String> items,
                                 final AdapterView.OnItemClickListener listener) {
        return new ActionSheetUtils() {
            @Override
            protected int getDialogLayout() {
                return R.layout.dialog_action_sheet_list;
            }

            @Override
            protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {
                return () -> {
                    ((TextView) layout.findViewById(R.id.txt_dialog_title)).setText(title);
                    ListView list = layout.findViewById(R.id.lv_dialog);
                    list.setAdapter(new ActionSheetListAdapter(activity, items));
                    // Row clicks go straight to the caller's listener, and nothing here dismisses
                    // the dialog on them, so the caller uses the returned Dialog to close it.
                    list.setOnItemClickListener(listener);
                    // Cancel only dismisses the dialog; the listener hears nothing.
                    layout.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss(dialog));
                };
            }
        }.createAndShowDialog(activity);
    }
}
