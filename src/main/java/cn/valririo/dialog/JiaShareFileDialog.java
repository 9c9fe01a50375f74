/*
 * Phone input dialog at the base class's default gravity. The init handler prefills the field, and
 * confirm passes the number to the callback only when AccountManager accepts it.
 */
package cn.valririo.dialog;

import air.com.zjwl.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valririo.common.CallBack;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.util.GPValues;
import cn.valririo.widget.ActionSheetUtils;

import com.jalreza.utils.StringUtils;

/**
 * 协同：输入对方手机号（默认上次协同的号码），确定后交给CallBack。
 */
public class JiaShareFileDialog extends ActionSheetUtils {
    private final CallBack<String> callBack;

    public JiaShareFileDialog(CallBack<String> callBack) {
        this.callBack = callBack;
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.jia_edit_text_dialog;
    }

    @Override
    protected ViewInitHandler initDialogView(Activity activity, final Dialog dialog, final View layout) {
        return () -> {
            ((TextView) layout.findViewById(R.id.txt_edit_title)).setText("协同");
            final EditText edit = layout.findViewById(R.id.edit_text);
            edit.setHint("请输入对方手机号");
            edit.setInputType(InputType.TYPE_CLASS_PHONE);
            // Reads the preferences file named GPValues.JIA_PHONE under that same key, and with
            // nothing saved the field starts empty. This dialog only reads the value and never
            // stores the number entered.
            edit.setText(activity.getSharedPreferences(GPValues.JIA_PHONE, Context.MODE_PRIVATE).getString(GPValues.JIA_PHONE, ""));
            layout.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss(dialog));
            layout.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                // When the number is rejected, the dialog stays open so it can be corrected;
                // hasPhoneError gets the EditText itself.
                if (!AccountManager.getInstance().hasPhoneError(edit)) {
                    dismiss(dialog);
                    callBack.execute(StringUtils.getString(edit));
                }
            });
        };
    }
}
