/*
 * Centered dialog with four spinners built from the lists passed to setData. Confirm reads each
 * spinner's selection into a new route object for the listener. setData and setDialogListener must
 * both be called before showing, because the init handler reads the fields when it runs and both
 * buttons call the listener.
 */
package cn.valririo.dialog;

import air.com.zjwl.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.valririo.bean.JiaDistributionBoxBean;
import cn.valririo.listener.OnDialogClickListener;
import cn.valririo.widget.ActionSheetUtils;

import java.util.List;

/**
 * 添加回路：选择配电线路、电压、线管、电线，确定后把新回路交给监听。
 */
public class JiaAddLoopDialog extends ActionSheetUtils {
    /**
     * Spinner choices for route name, voltage, pipe and wire. ArrayAdapter keeps each list itself,
     * so later changes to a list show in its spinner.
     */
    private List<String> routes;
    private List<String> voltages;
    private List<String> pipes;
    private List<String> wires;
    private OnDialogClickListener<JiaDistributionBoxBean.EletricCurrentRoutes> listener;

    public void setData(List<String> routes, List<String> voltages, List<String> pipes, List<String> wires) {
        this.routes = routes;
        this.voltages = voltages;
        this.pipes = pipes;
        this.wires = wires;
    }

    public void setDialogListener(OnDialogClickListener<JiaDistributionBoxBean.EletricCurrentRoutes> listener) {
        this.listener = listener;
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.jia_add_loop_dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected ViewInitHandler initDialogView(final Activity activity, final Dialog dialog, final View layout) {
        return () -> {
            final Spinner route = spinner(activity, layout, R.id.sp_route, routes);
            final Spinner voltage = spinner(activity, layout, R.id.sp_voltage, voltages);
            final Spinner pipe = spinner(activity, layout, R.id.sp_pipe, pipes);
            final Spinner wire = spinner(activity, layout, R.id.sp_wire, wires);
            layout.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                dismiss(dialog);
                // The dialog is dismissed first, then the listener hears the cancel with the same
                // dialog.
                listener.onCancelClick(dialog);
            });
            layout.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                dismiss(dialog);
                JiaDistributionBoxBean.EletricCurrentRoutes loop = new JiaDistributionBoxBean.EletricCurrentRoutes();
                // getSelectedItem is null when a list is empty, so that field of the route stays
                // null. The String cast holds because each adapter is built from a List<String>.
                loop.name = (String) route.getSelectedItem();
                loop.voltage_spec = (String) voltage.getSelectedItem();
                loop.pipe_spec = (String) pipe.getSelectedItem();
                loop.wire_spec = (String) wire.getSelectedItem();
                listener.onConfirmClick(dialog, loop);
            });
        };
    }

    private Spinner spinner(Activity activity, View layout, int id, List<String> items) {
        Spinner spinner = layout.findViewById(id);
        // Android's stock dropdown item layout shows each string as one row.
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, items));
        return spinner;
    }
}
