/*
 * RecyclerView decoration that gives the first, last and middle items separate offset rectangles.
 * The constructors convert dp values to pixels with Utils.dip2px. An orientation flag decides
 * which side gets the first and last offsets. getItemOffsets picks a rectangle by adapter
 * position, and a null rectangle leaves the offsets set by super.
 */
package cn.valririo.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import cn.valririo.common.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonDecoration extends RecyclerView.ItemDecoration {


    private Context context;
    private Rect firstRect;
    private Rect normalRect;
    private Rect lastRect;

    /**
     * The same Rect is used for every position, taken as pixels with no dp conversion.
     */
    public CommonDecoration(Context context, Rect rect) {
        this(context, rect, rect, rect);
    }

    /**
     * Values are in dp and converted once; every item gets the same offsets.
     */
    public CommonDecoration(Context context, int left, int top, int right, int bottom) {
        this(context, new Rect(Utils.dip2px(context, left), Utils.dip2px(context, top), Utils.dip2px(context, right), Utils.dip2px(context, bottom)));
    }

    /**
     * Parameter order is first, last, normal, unlike the field order.
     */
    public CommonDecoration(Context context, Rect firstRect, Rect lastRect, Rect normalRect) {
        this.context = context;
        this.firstRect = firstRect;
        this.lastRect = lastRect;
        this.normalRect = normalRect;
    }

    /**
     * Restricts annotated ints to the two constants at compile time; SOURCE retention means it has
     * no runtime effect.
     */
    @IntDef({DIF_TYPE_FIRST, DIF_TYPE_LAST})
    @Retention(RetentionPolicy.SOURCE)
    @interface DifType {

    }

    public static final int DIF_TYPE_FIRST = 1;
    public static final int DIF_TYPE_LAST = 2;

    /**
     * @param context
     * @param dif_first  第一项在排列方向上的偏移
     * @param dif_left   左
     * @param dif_top    上
     * @param dif_right  右
     * @param dif_bottom 下
     * @param dif_last   最后一项在排列方向上的偏移
     */
    public CommonDecoration(Context context
            , int dif_first
            , int dif_left
            , int dif_top
            , int dif_right
            , int dif_bottom
            , int dif_last
    ) {
        this(context, dif_first, dif_left, dif_top, dif_right, dif_bottom, dif_last, false);
    }


    /**
     * @param context
     * @param dif_first  第一项在排列方向上的偏移
     * @param dif_left   左
     * @param dif_top    上
     * @param dif_right  右
     * @param dif_bottom 下
     * @param dif_last   最后一项在排列方向上的偏移
     * @param switchFlag 水平排列（否则为垂直排列）
     */
    public CommonDecoration(Context context
            , int dif_first
            , int dif_left
            , int dif_top
            , int dif_right
            , int dif_bottom
            , int dif_last
            , boolean switchFlag
    ) {
        this(context, false, dif_first, dif_left, dif_top, dif_right, dif_bottom, dif_last, switchFlag);
    }

    /**
     * @param context
     * @param zeroTopFlag 第一项偏移全为0
     * @param dif_first   第一项在排列方向上的偏移
     * @param dif_left    左
     * @param dif_top     上
     * @param dif_right   右
     * @param dif_bottom  下
     * @param dif_last    最后一项在排列方向上的偏移
     * @param switchFlag  水平排列（否则为垂直排列）
     */
    public CommonDecoration(Context context, boolean zeroTopFlag
            , int dif_first
            , int dif_left
            , int dif_top
            , int dif_right
            , int dif_bottom
            , int dif_last
            , boolean switchFlag
    ) {
        this.context = context;
        // Horizontal: only the first item's left is dif_first and only the last item's right is
        // dif_last. Vertical: the first item's top is dif_first and the last item's bottom is
        // dif_last. For example, vertical with dif_first 10, dif_top 4 and dif_last 16 gives tops
        // 10/4/4 dp and the last bottom 16 dp.
        if (switchFlag) {
            this.firstRect = new Rect(Utils.dip2px(context, dif_first), Utils.dip2px(context, dif_top), Utils.dip2px(context, dif_right), Utils.dip2px(context, dif_bottom));
            this.normalRect = new Rect(Utils.dip2px(context, dif_left), Utils.dip2px(context, dif_top), Utils.dip2px(context, dif_right), Utils.dip2px(context, dif_bottom));
            this.lastRect = new Rect(Utils.dip2px(context, dif_left), Utils.dip2px(context, dif_top), Utils.dip2px(context, dif_last), Utils.dip2px(context, dif_bottom));
        } else {
            this.firstRect = new Rect(Utils.dip2px(context, dif_left), Utils.dip2px(context, dif_first), Utils.dip2px(context, dif_right), Utils.dip2px(context, dif_bottom));
            this.normalRect = new Rect(Utils.dip2px(context, dif_left), Utils.dip2px(context, dif_top), Utils.dip2px(context, dif_right), Utils.dip2px(context, dif_bottom));
            this.lastRect = new Rect(Utils.dip2px(context, dif_left), Utils.dip2px(context, dif_top), Utils.dip2px(context, dif_right), Utils.dip2px(context, dif_last));
        }
        // Replaces the computed first rectangle with all zeros.
        if (zeroTopFlag) {
            //第一项不留间距
            firstRect = new Rect(0, 0, 0, 0);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Returns -1 (NO_POSITION) for a view not bound to a position. With an empty adapter that
        // equals itemCount - 1 and gets lastRect.
        int position = parent.getChildAdapterPosition(view);
        // In a one-item list position 0 is both first and last; firstRect wins because it is
        // checked first.
        if (position == 0) {
            if (firstRect != null) {
                outRect.set(firstRect);
            }
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            if (lastRect != null) {
                outRect.set(lastRect);
            }
        } else {
            if (normalRect != null) {
                outRect.set(normalRect);
            }
        }
    }
}
