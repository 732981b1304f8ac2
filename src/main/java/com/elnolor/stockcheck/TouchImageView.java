/*
 * Keeps one Matrix plus a running zoom factor. Pinches scale about the fingers' focus point, and
 * single-finger moves translate only while zoomed in. On the first touch the view switches from
 * FIT_CENTER to matrix mode, starting from the matrix that fitted the picture, so zoom 1 equals
 * the fitted size.
 */
package com.elnolor.stockcheck;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView the user zooms with two fingers (up to setMaxZoom times the fitted size) and drags when zoomed. */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private float maxZoom = 3f, zoom = 1f;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setClickable(true);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The gesture factor is clamped so the zoom stays within 1..maxZoom. At zoom 2.5
                // with max 3, a factor of 1.5 becomes min(1.5, 1.2) = 1.2, giving zoom 3. At zoom
                // 1.2, a factor of 0.5 becomes max(0.833, 0.5), giving zoom 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), maxZoom / zoom));
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs once. After the switch to MATRIX the image stays under this matrix, and zoom is not
        // reset again.
        if (getScaleType() != ScaleType.MATRIX) {
            // start from the fitted picture the view shows now
            matrix.set(getImageMatrix());
            zoom = 1f;
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is ignored at zoom 1 and during a pinch. last is updated either way, so
                // the next drag starts without a jump.
                if (zoom > 1f && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    setImageMatrix(matrix);
                }
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, last moves to the other pointer so the following
                // move does not leap by the distance between the fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                break;
        }
        // Passing the event to ImageView keeps click handling. Returning true keeps the rest of
        // the gesture coming to this view.
        super.onTouchEvent(event);
        return true;
    }
}
