/*
 * Lets the owner stop the swipe-to-refresh gesture from taking touches away from its content.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * SwipeRefreshLayout whose pull-to-refresh gesture can be switched off: with setCanScroll(false)
 * it leaves every touch to its content (for example while a sticky header above the list is
 * expanded), with true it behaves as usual.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * True by default, so the layout behaves like a plain SwipeRefreshLayout until it is switched
     * off.
     */
    private boolean canScroll = true;

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When canScroll is false, the short circuit skips the parent's interception entirely, so
        // the refresh pull never starts and every gesture stays with the child.
        return canScroll && super.onInterceptTouchEvent(ev);
    }
}
