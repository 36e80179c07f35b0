/*
 * Main content panel of DragLayout. While the drawer is open or being dragged, it takes every
 * touch from its children and closes the drawer with animation on finger lift. When the drawer is
 * closed it behaves as a plain RelativeLayout. setDragLayout must be called before touches arrive.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 主界面布局：侧滑菜单未关闭时拦截触摸事件，抬起时关闭菜单
 */
public class DragMainRelativeLayout extends RelativeLayout {
    private DragLayout dragLayout;

    public DragMainRelativeLayout(Context context) {
        super(context);
    }

    public DragMainRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragMainRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置所属的DragLayout
     */
    public void setDragLayout(DragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (dragLayout.getStatus() != DragLayout.Status.Close) {
            return true;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragLayout.getStatus() != DragLayout.Status.Close) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dragLayout.close();
            }
        } else {
            return super.onTouchEvent(event);
        }
        // Consuming down and move events keeps the gesture routed here until ACTION_UP.
        return true;
    }
}
