/*
 * Centered message dialog: the constructor fixes the message, the callback and whether cancel
 * shows, and the init handler applies them. Confirm dismisses first and then calls the callback's
 * no-argument execute, so the CallBack subclass must override that form.
 */
package cn.valririo.dialog;

import air.com.zjwl.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.valririo.common.CallBack;
import cn.valririo.widget.ActionSheetUtils;

/**
 * A question with confirm (runs the callback) and, when showCancel, cancel.
 */
public class JiaBaseDialog extends ActionSheetUtils {
    /**
     * Raw CallBack used only through execute(), so an execute(T) override would never run here.
     */
    private final CallBack callBack;
    private final String message;
    private final boolean showCancel;

    public JiaBaseDialog(CallBack callBack, String message, boolean showCancel) {
        this.callBack = callBack;
        this.message = message;
        this.showCancel = showCancel;
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.jia_base_dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected ViewInitHandler initDialogView(Activity activity, final Dialog dialog, final View layout) {
        return () -> {
            ((TextView) layout.findViewById(R.id.txt_dialog_msg)).setText(message);
            View cancel = layout.findViewById(R.id.tv_cancel);
            cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
            // Cancel's listener is set even when the button is hidden; when shown, it just
            // dismisses with no callback.
            cancel.setOnClickListener(v -> dismiss(dialog));
            layout.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                dismiss(dialog);
                callBack.execute();
            });
        };
    }
}
