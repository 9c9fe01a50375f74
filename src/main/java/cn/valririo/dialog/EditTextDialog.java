/*
 * Shows an action sheet with a text field filled with the given text, plus cancel and confirm
 * buttons. Confirm with non-empty text passes it to the callback and closes the dialog. Empty text
 * shows a long toast and leaves the dialog open. Views are injected into the holder inside the
 * handler that the base class runs, and the title and hint setters depend on that having happened.
 */
package cn.valririo.dialog;

import air.com.zjwl.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valririo.common.CallBack;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.util.ToastUtil;
import cn.valririo.widget.ActionSheetUtils;

public class EditTextDialog extends ActionSheetUtils implements View.OnClickListener {

    private Activity activity;
    private HouseViewHolder holder;
    private CallBack callBack;
    private String textName;

    private class HouseViewHolder implements UnMixable {
        EditText edit_text;

        TextView tv_cancel;

        TextView tv_confirm;

        TextView txt_edit_title;
    }

    public EditTextDialog(CallBack<String> callBack, String textName) {
        this.callBack = callBack;
        this.textName = textName;
    }

    /**
     * Call only after the init handler has run; holder is created there.
     */
    public void setEditTextTitle(String str) {
        if (holder.txt_edit_title != null)
            holder.txt_edit_title.setText(str);
    }

    public void setEditTextHint(String hint) {
        if (holder.edit_text != null) {
            holder.edit_text.setHint(hint);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss(dialog);
                break;
            case R.id.tv_confirm:
                // Stores the typed text back into textName, which the init handler uses to fill
                // the field if it runs again.
                textName = holder.edit_text.getText().toString();
                // Only an empty string is rejected; whitespace is accepted as content.
                if (TextUtils.isEmpty(textName)) {
                    ToastUtil.longToast(activity, "内容不能为空。");
                    return;
                }

                callBack.execute(textName);

                dismiss(dialog);
                break;
        }
    }

    @Override
    protected ViewInitHandler initDialogView(Activity activity, Dialog dialog, final View layout) {
        this.activity = activity;
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new HouseViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                // Fills the field with the starting text; a null textName leaves it blank.
                holder.edit_text.setText(textName);

                setUpListener();
            }
        };
    }

    private void setUpListener() {
        holder.tv_cancel.setOnClickListener(this);
        holder.tv_confirm.setOnClickListener(this);
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.jia_edit_text_dialog;
    }
}
