/*
 * Pinch and double tap both go through zoomBy. zoomBy clamps the cumulative scale, updates a zoom
 * matrix about the gesture point, and sets an image matrix made of a centre-fit of the drawable
 * followed by that zoom. The view consumes every touch, so both detectors see whole gestures.
 */
package cn.valririo.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that zooms on pinch (1x to 4x) and toggles 2x on double tap.
 */
public class MyZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public MyZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed, a double tap passes 1/scale, which zoomBy turns into a target of
                // exactly 1 and a reset; at 1x it asks for 2x. For example, at scale 3 the factor
                // 1/3 gives a target of 1.
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    private void zoomBy(float factor, float x, float y) {
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        // The factor is recomputed from the clamped target so the matrix and the scale agree. For
        // example, scale 3 with a pinch of 2 clamps to 4, so the factor becomes 4/3.
        factor = target / scale;
        scale = target;
        if (scale == 1f) {
            // Back at 1x the matrix is reset, which drops any offset that earlier focus points
            // added.
            zoom.reset();
        } else {
            zoom.postScale(factor, factor, x, y);
        }
        setScaleType(ScaleType.MATRIX);
        Matrix m = new Matrix(zoom);
        if (getDrawable() != null && getWidth() > 0) {
            Matrix fit = new Matrix();
            fit.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            // preConcat puts the fit first and the zoom after it, so zooming works in view
            // coordinates over the fitted image.
            m.preConcat(fit);
        }
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }
}
