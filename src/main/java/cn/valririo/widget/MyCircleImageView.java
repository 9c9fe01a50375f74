/*
 * Clips all drawing, background included, to a circle centred in the view whose diameter is the
 * shorter side, rebuilding one reused Path on each draw.
 */
package cn.valririo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView shown as a circle.
 */
public class MyCircleImageView extends ImageView {
    private final Path path = new Path();

    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        path.reset();
        // For example, a 100x60 view gives a circle centred at (50,30) with radius 30.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(path);
        super.draw(canvas);
    }
}
