/*
 * Centered update prompt that reuses the base dialog layout. The response's forceUpdate flag
 * decides whether the dialog can be cancelled and whether the later button shows. Both buttons
 * mark the update as confirmed on MyApplication, and confirm also marks it as updating and starts
 * the update screen for a result.
 */
package cn.valririo.dialog;

import air.com.zjwl.homedraw.MyApplication;
import air.com.zjwl.homedraw.R;
import air.com.zjwl.homedraw.activity.JiaUpdateVersionActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.valririo.response.JiaVersionUpdateResponse;
import cn.valririo.widget.ActionSheetUtils;

/**
 * Announces a newer version. "升级" opens the update screen for request 14; "以后再说", shown
 * only when the update is not forced, closes the dialog for the rest of this run.
 */
public class JiaVerUpdateDialog extends ActionSheetUtils {
    private final JiaVersionUpdateResponse verRes;

    public JiaVerUpdateDialog(JiaVersionUpdateResponse verRes) {
        this.verRes = verRes;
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
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {
        return () -> {
            // With forceUpdate set, back presses and taps outside cannot close the dialog, and
            // since cancel is also hidden, the only way out is the update screen.
            dialog.setCancelable(!verRes.forceUpdate);
            ((TextView) layout.findViewById(R.id.txt_dialog_msg)).setText(R.string.new_version_found);
            TextView cancel = layout.findViewById(R.id.tv_cancel);
            cancel.setText(R.string.update_later);
            cancel.setVisibility(verRes.forceUpdate ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(v -> {
                MyApplication.getInstance().setUpdateConfirm(true);
                dismiss(dialog);
            });
            TextView confirm = layout.findViewById(R.id.tv_confirm);
            confirm.setText(R.string.update_now);
            confirm.setOnClickListener(v -> {
                MyApplication.getInstance().setUpdateConfirm(true);
                MyApplication.getInstance().SetUpdating(true);
                dismiss(dialog);
                Intent intent = new Intent(activity, JiaUpdateVersionActivity.class);
                // The response goes along under the key bean_extra, so the update activity must
                // read it by that key.
                intent.putExtra("bean_extra", verRes);
                // The result comes back to this activity's onActivityResult with request code 14;
                // FragmentUtil can pass it on to its fragments.
                activity.startActivityForResult(intent, 14);
            });
        };
    }
}
