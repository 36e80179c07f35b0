/*
 * ObservableScrollView that only takes over a touch gesture when the gesture moves more vertically
 * than horizontally. Mostly horizontal swipes are left to child views. A GestureDetector with
 * YScrollDetector judges the direction, and fading edges are turned off.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public class CustomObservableScrollView extends ObservableScrollView {

    private GestureDetector gestureDetector;

    public CustomObservableScrollView(Context context) {  
        this(context, null);
    }

    public CustomObservableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);  
    }

    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the detector only receives events for which the superclass
        // already wants to intercept. Both conditions must hold for the scroll view to take the
        // gesture.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);  
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // For example, distanceX 5 and distanceY 12 returns true. Equal distances return
            // false, so diagonal moves stay with the children.
            return Math.abs(distanceY) > Math.abs(distanceX);  
        }
    }

}
