// Stand-in for LabelsView (com.donkingliang.labels): a ViewGroup that lays out one TextView label per data item in
// wrapping rows. Tapping a label toggles its selection (several may be selected) and goes to the click listener;
// a disabled view or label takes no taps. Selected labels are drawn filled.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {
    private static final int ACCENT = 0xFF3F8EF7;

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final ArrayList<Object> labels = new ArrayList<>();
    private final ArrayList<Integer> selects = new ArrayList<>();
    private final int space;
    private OnLabelClickListener clickListener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing here is a fixed 8dp and the label style below is fixed too; the library reads
        // margins, text size, colours, padding and select type from the view's XML attributes,
        // which this stub ignores.
        space = dp(8);
    }

    public <T> void setLabels(List<T> data, LabelTextProvider<T> provider) {
        removeAllViews();
        labels.clear();
        for (int i = 0; i < data.size(); i++) {
            final TextView label = new TextView(getContext());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(dp(12), dp(6), dp(12), dp(6));
            label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFFFFFFFF, 0xFF333333}));
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_selected}, box(true));
            bg.addState(new int[]{}, box(false));
            label.setBackground(bg);
            final int position = i;
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEnabled()) {
                        return;
                    }
                    // Every tap toggles the label, with no limit on how many are selected; in the
                    // library the default select type is none, and multiple selection is capped by
                    // its max select setting.
                    label.setSelected(!label.isSelected());
                    if (label.isSelected()) {
                        selects.add(position);
                    } else {
                        selects.remove(Integer.valueOf(position));
                    }
                    if (clickListener != null) {
                        clickListener.onLabelClick(label, labels.get(position), position);
                    }
                }
            });
            label.setText(provider.getLabelText(label, i, data.get(i)));
            labels.add(data.get(i));
            addView(label);
        }
        setSelects(new ArrayList<>(selects));
    }

    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getLabels() {
        return (ArrayList<T>) new ArrayList<>(labels);
    }

    /** Selects exactly the labels at these positions. */
    public void setSelects(List<Integer> positions) {
        selects.clear();
        for (int i = 0; i < getChildCount(); i++) {
            boolean on = positions.contains(i);
            getChildAt(i).setSelected(on);
            if (on) {
                selects.add(i);
            }
        }
    }

    /** Removes every label; the selection goes too when clearSelects, else it returns with the next setLabels. */
    public void clearLabel(boolean clearSelects) {
        removeAllViews();
        labels.clear();
        if (clearSelects) {
            selects.clear();
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, rowHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && bounded && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight + space;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            width = Math.max(width, x);
            x += space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + space;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    private GradientDrawable box(boolean selected) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dp(4));
        d.setStroke(dp(1), selected ? ACCENT : 0xFFCCCCCC);
        d.setColor(selected ? ACCENT : 0xFFFFFFFF);
        return d;
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
