/*
 * Popup offering a single delete action, 75dp wide, placed above an anchor view and aligned near
 * the right edge of the screen. Tapping delete dismisses the popup and then passes the tapped view
 * to the registered OnHomeItemPopListener. Lifting a finger outside the inner layout also
 * dismisses it.
 */
package cn.valririo.dialog;

import air.com.zjwl.homedraw.R;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valririo.common.Utils;
import cn.valririo.listener.OnHomeItemPopListener;
import cn.valririo.toolkit.BaseActivity;

/**
 * 删除弹窗
 */
public class DeletePopDialog extends PopupWindow implements View.OnClickListener {
    View popView;
    Context context;
    TextView txtDelete;
    LinearLayout layoutPop;

    OnHomeItemPopListener listener;

    public DeletePopDialog(Context context) {
        // Uses the alert_dialog style as its default style resource.
        super(context, null, R.style.alert_dialog);
        this.context = context;
        initView();
    }

    private void initView() {
        popView = LayoutInflater.from(context).inflate(R.layout.pop_view_delete, null);
        txtDelete = popView.findViewById(R.id.txt_delete);
        layoutPop = popView.findViewById(R.id.layout_pop);

        setWidth(Utils.dip2px(context, 75));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可以获取焦点
        setFocusable(true);
        //设置触摸外面时消失
        setOutsideTouchable(true);
        // Touch coordinates are relative to popView and are compared with layoutPop's bounds
        // inside it. For example, with left 0 and right 200, a release at x 250 dismisses.
        // Returning true consumes every touch on the root.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = layoutPop.getTop();
                int bottom = layoutPop.getBottom();
                int left = layoutPop.getLeft();
                int right = layoutPop.getRight();

                int y = (int) event.getY();
                int x = (int) event.getX();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //判断手指点击的位置是否在popwindow显示的区域内
                    if (y < top || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                return true;
            }
        });


        setContentView(popView);
        txtDelete.setOnClickListener(this);

    }

    /**
     * Despite the name, this places the popup above the anchor, at the screen coordinates from
     * calculatePopWindowPos.
     */
    public void showAtBottom(View view) {
        int[] location = calculatePopWindowPos(view, popView);
        showAtLocation(view, Gravity.TOP | Gravity.START, location[0], location[1]);
    }

    /**
     * Without a listener, delete still dismisses the popup.
     */
    public void setOnMainItemPopListener(OnHomeItemPopListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_delete:
                // Dismisses before notifying, so the listener runs with the popup already closed.
                dismiss();
                if (listener != null) {
                    listener.onPopClick(view);
                }
                break;

        }
    }


    /**
     * Needs a BaseActivity context because of the cast. x = screen width minus the measured width
     * minus 35dp; for example 1080 - 200 - 105 at 3x density gives 775. y = anchor top minus
     * content height, so an anchor within that height of the top gives a negative y.
     */
    public int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = Utils.initScreenSize((BaseActivity) context).heightPixels - 0;
        final int screenWidth = Utils.initScreenSize((BaseActivity) context).widthPixels;
        // 测量contentView
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int contentHeight = contentView.getMeasuredHeight();
        windowPos[0] = screenWidth - contentView.getMeasuredWidth()-Utils.dip2px(context, 35);
        windowPos[1] = anchorLoc[1] - contentHeight;//锚点View上面
        return windowPos;
    }
}
