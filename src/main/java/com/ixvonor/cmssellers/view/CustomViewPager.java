/*
 * ViewPager whose swiping can be switched off. When scrollable is false, both touch handling and
 * interception return false, so swipes do not turn pages and events pass to other views. Only
 * touch input is affected, so pages can still be changed from code.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager{
    private boolean scrollable = true;

    public CustomViewPager(Context context)
    {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (scrollable) {
            return super.onTouchEvent(event);
        }

        // Returning false here means the pager does not consume the gesture.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (this.scrollable) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    public void setScrollable(boolean scrollable)
    {
        // Takes effect from the next touch event; a gesture already in progress is not cancelled
        // here.
        this.scrollable = scrollable;
    }

}
