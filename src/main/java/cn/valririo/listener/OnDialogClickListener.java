/*
 * Callback for a dialog's confirm button, which carries a value, and its cancel button.
 */
package cn.valririo.listener;

import android.app.Dialog;

public interface OnDialogClickListener<T> {
    void onConfirmClick(Dialog dialog, T t);

    void onCancelClick(Dialog dialog);
}
