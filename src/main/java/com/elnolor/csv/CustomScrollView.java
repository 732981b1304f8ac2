/*
 * A ScrollView that takes a touch gesture away from its children only when its own default
 * interception agrees and a gesture detector judges the movement vertical enough. Fading edges are
 * turned off.
 */
package com.elnolor.csv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {


    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Create a new gesture detector to determine scroll direction
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }

    // Return false if we're scrolling in the x direction
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the detector sees only the events the ScrollView would
        // already intercept, so it can veto an interception but never add one.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The vertical distance is shifted by 100 before comparing: dx 5, dy 2 gives 102 > 5,
            // so true; dx 50, dy -100 gives 0 > 50, so false.
            if (Math.abs(distanceY +100.f ) > Math.abs(distanceX)) {
                return true;
            }
            return false;
        }
    }
}
