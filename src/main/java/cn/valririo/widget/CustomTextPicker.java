/*
 * One popup is built in the constructor and reused for every show. setTitle, setContent and
 * setIsLoop configure it. show fills the NumberPicker from the current list and anchors the popup
 * under a TextView. The confirm button dismisses the popup and hands the remembered TextView and
 * the chosen string to the handler. show reads the list and the loop flag each time, so they must
 * be set before it is called.
 */
package cn.valririo.widget;

import air.com.zjwl.homedraw.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字选择器：在指定TextView下弹出，确定后把选中的文字交给ResultHandler。
 */
public class CustomTextPicker {

    public interface ResultHandler {
        void handle(TextView textView, String selectItem);
    }

    private final ResultHandler handler;
    private final PopupWindow popup;
    private final TextView txtTitle;
    private final NumberPicker picker;
    private List<String> content = new ArrayList<>();
    private boolean isLoop = true;
    /**
     * Anchor of the latest show, returned to the handler so one picker can serve several fields.
     */
    private TextView target;

    public CustomTextPicker(Activity activity, ResultHandler handler) {
        this.handler = handler;
        View layout = LayoutInflater.from(activity).inflate(R.layout.custom_text_picker, null);
        txtTitle = layout.findViewById(R.id.txt_picker_title);
        picker = layout.findViewById(R.id.picker_text);
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        layout.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            popup.dismiss();
            // getValue() indexes content directly because show sets the picker's range to
            // 0..size-1 over the same list.
            this.handler.handle(target, content.get(picker.getValue()));
        });
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /** 选中与textView当前文字相同的一项。 */
    public void show(TextView textView) {
        // An empty list leaves the popup closed and target unchanged; continuing would ask for a
        // max value of -1.
        if (content.isEmpty()) {
            return;
        }
        target = textView;
        // Displayed values are cleared before the range changes, so the new range is never checked
        // against the previous list's array, which may be shorter.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(content.size() - 1);
        picker.setDisplayedValues(content.toArray(new String[0]));
        // indexOf returns -1 when the field's text is not in the list, and max turns that into
        // item 0. For example, with [A, B, C], text B selects 1 and empty text selects 0.
        picker.setValue(Math.max(0, content.indexOf(textView.getText().toString())));
        picker.setWrapSelectorWheel(isLoop);
        popup.showAsDropDown(textView);
    }
}
