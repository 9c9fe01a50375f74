package cn.valririo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch. With a listener set, a tap only asks the listener, which sets the state with
 * toggleSwitch.
 */
public class SwitchView extends CompoundButton {
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggleSwitch(boolean on) {
        setChecked(on);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void toggle() {
        if (listener == null) {
            super.toggle();
        } else if (isChecked()) {
            listener.toggleToOff();
        } else {
            listener.toggleToOn();
        }
    }

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }
}
