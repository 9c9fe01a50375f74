/*
 * A subclass supplies the layout id and binds its views in initDialogView, and may override
 * getGravity. createAndShowDialog runs these steps in a fixed order: inflate, build the dialog
 * with the alert_dialog style, size the window, bind, run the returned handler, then show. It
 * keeps the dialog in the public field and also returns it.
 */
package cn.valririo.widget;

import air.com.zjwl.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the app's dialogs: inflates getDialogLayout() into a dialog at the bottom of the
 * screen, lets the subclass bind its views, and shows it.
 */
public abstract class ActionSheetUtils {
    public Dialog dialog;

    public interface ViewInitHandler {
        void execute();
    }

    protected abstract int getDialogLayout();

    protected abstract ViewInitHandler initDialogView(Activity activity, Dialog dialog, View layout);

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    public Dialog createAndShowDialog(Activity activity) {
        View layout = LayoutInflater.from(activity).inflate(getDialogLayout(), null);
        dialog = new Dialog(activity, R.style.alert_dialog);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(getGravity());
            // Full width with the height wrapped to the content; when getWindow() is null, gravity
            // and size are left at their defaults.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The handler runs after the views are bound but before show(), so its work sees bound
        // views while the dialog is not yet visible; a null handler is skipped.
        ViewInitHandler handler = initDialogView(activity, dialog, layout);
        if (handler != null) {
            handler.execute();
        }
        dialog.show();
        return dialog;
    }

    /**
     * Acts on the dialog passed in, not on the field; a null dialog or one that is already hidden
     * is ignored.
     */
    public void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
