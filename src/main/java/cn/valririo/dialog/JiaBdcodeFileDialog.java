/*
 * Centered input dialog. Confirm dismisses it and passes the edt_bdcode text to the callback's
 * execute(String); cancel dismisses with no call.
 */
package cn.valririo.dialog;

import air.com.zjwl.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import cn.valririo.common.CallBack;
import cn.valririo.widget.ActionSheetUtils;

import com.jalreza.utils.StringUtils;

/**
 * Asks for the invite code of a new account; confirm hands the code to the callback.
 */
public class JiaBdcodeFileDialog extends ActionSheetUtils {
    private final CallBack<String> callBack;

    public JiaBdcodeFileDialog(CallBack<String> callBack) {
        this.callBack = callBack;
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.jia_bdcode_dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected ViewInitHandler initDialogView(Activity activity, final Dialog dialog, final View layout) {
        return () -> {
            layout.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss(dialog));
            layout.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                dismiss(dialog);
                // Nothing checks the text here, so any validation is up to the callback.
                callBack.execute(StringUtils.getString(layout.findViewById(R.id.edt_bdcode)));
            });
        };
    }
}
