/*
 * Watches raw touches on top of ViewPager paging. It records the x of each down and, on up, calls
 * the listener when the last page is showing and the finger moved left by more than a quarter of
 * the width. Every event is still passed on to ViewPager.
 */
package cn.valririo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages sideways; a swipe onward from the last page (a quarter of the width) ends the switch.
 */
public class SwitchLayout extends ViewPager {

    public interface SwitchEventListener {
        void onSwitchEnd();
    }

    private SwitchEventListener listener;
    private float downX;

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchListener(SwitchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null && getAdapter() != null
                && getCurrentItem() == getAdapter().getCount() - 1 && downX - ev.getX() > getWidth() / 4f) {
            listener.onSwitchEnd();
        }
        return super.onTouchEvent(ev);
    }
}
