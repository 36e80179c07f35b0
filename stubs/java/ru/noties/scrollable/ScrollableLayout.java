// Stand-in for the Scrollable library (ru.noties.scrollable.ScrollableLayout): a FrameLayout that
// scrolls its content up by at most maxScrollY (a header scrolls away) before the inner content
// scrolls. A vertical drag scrolls the layout while it can move in that direction: up until
// maxScrollY, down only while the inner content (asked through the delegate) is at its top.
// Drags that start on the draggable view always move the layout. Children that match the
// parent's height are made maxScrollY taller, so they fill the screen once the header is gone.
package ru.noties.scrollable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ScrollableLayout extends FrameLayout {
    private final int touchSlop;
    private View draggableView;
    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
    private OnScrollChangedListener onScrollChangedListener;
    private int maxScrollY;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean fromDraggableView;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDraggableView(View view) {
        this.draggableView = view;
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        this.canScrollVerticallyDelegate = delegate;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    public void setMaxScrollY(int maxScrollY) {
        this.maxScrollY = Math.max(0, maxScrollY);
        scrollTo(0, getScrollY());
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxScrollY == 0) {
            return;
        }
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() + maxScrollY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, maxScrollY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(t, oldt, maxScrollY);
        }
    }

    private boolean canMove(float dy) {
        if (dy > 0) {
            // finger up: the header scrolls away first
            return getScrollY() < maxScrollY;
        }
        boolean innerAtTop = canScrollVerticallyDelegate == null || !canScrollVerticallyDelegate.canScrollVertically(-1);
        return getScrollY() > 0 && (innerAtTop || fromDraggableView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                fromDraggableView = isOnDraggableView(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - event.getY();
                if (!dragging && Math.abs(dy) > touchSlop && canMove(dy)) {
                    dragging = true;
                    lastY = event.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                fromDraggableView = isOnDraggableView(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getY();
                lastY = event.getY();
                if (canMove(dy)) {
                    scrollBy(0, Math.round(dy));
                }
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    private boolean isOnDraggableView(MotionEvent event) {
        if (draggableView == null || draggableView.getVisibility() != VISIBLE) {
            return false;
        }
        Rect rect = new Rect(0, 0, draggableView.getWidth(), draggableView.getHeight());
        offsetDescendantRectToMyCoords(draggableView, rect);
        return rect.contains((int) event.getX(), (int) event.getY() + getScrollY());
    }
}
