/*
 * Shows an action sheet asking for a room name. On confirm it joins the path, the file path and
 * the entered name with commas, passes that string to the callback and closes the dialog. The base
 * class inflates the layout and runs the handler from initDialogView, which injects the views into
 * the holder and attaches the confirm listener.
 */
package cn.valririo.dialog;

import air.com.zjwl.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valririo.common.CallBack;
import cn.valririo.common.UnMixable;
import cn.valririo.common.ViewUtils;
import cn.valririo.widget.ActionSheetUtils;

import com.jalreza.utils.StringUtils;
import com.jalreza.utils.ToastUtil;

public class CXJEditHouseNameDialog extends ActionSheetUtils implements View.OnClickListener {

    private Activity activity;
    private HouseViewHolder holder;
    private CallBack callBack;
    private String _path;
    private String _filePath;

    /**
     * The fields are filled by ViewUtils.viewInject from the inflated layout; they stay null until
     * the init handler runs.
     */
    private class HouseViewHolder implements UnMixable {
        EditText edt_community;

        TextView tv_confirm;
    }

    public CXJEditHouseNameDialog(CallBack<String> callBack, String path,String filePath) {
        this.callBack = callBack;
        this._path = path;
        this._filePath = filePath;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Only a zero-length name is rejected, so a name of spaces passes. On rejection
                // the dialog stays open.
                if (holder.edt_community.getText().toString().isEmpty()) {
                    ToastUtil.showMessage("请填写房间名。");
                    return;
                }
                // For example, path "a", file path "b" and name "Kitchen" give "a,b,Kitchen".
                String name = _path + "," + _filePath + "," + StringUtils.getString(holder.edt_community);
                callBack.execute(name);

                dismiss(dialog);
                break;
        }
    }

    @Override
    protected ViewInitHandler initDialogView(Activity activity, Dialog dialog, final View layout) {
        this.activity = activity;
        // The view work is deferred into a handler that the base class runs once the layout
        // exists.
        return new ViewInitHandler() {
            @Override
            public void execute() {
                holder = new HouseViewHolder();
                ViewUtils.getInstance().viewInject(layout, holder);
                setUpListener();
            }
        };
    }

    private void setUpListener() {
        holder.tv_confirm.setOnClickListener(this);
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.vr_edtihousename_dialog;
    }

}
