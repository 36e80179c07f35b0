/*
 * Draws a floating group header over an ExpandableListView without adding it as a child. The
 * header is measured in onMeasure, positioned in onLayout and refreshHeader, and painted last in
 * dispatchDraw. The list registers itself as its own scroll listener, and every scroll calls
 * refreshHeader, which repositions the header and asks the listener to rebind it for the current
 * top group. dispatchTouchEvent filters touches, so a tap inside the header toggles that group
 * instead of reaching the row beneath.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the group at the top of the list pinned above the
 * rows. The header view comes from OnHeaderUpdateListener.createHeaderView() and is refreshed with
 * updateHeaderView(header, groupPosition) whenever the top group changes; the next group's row
 * pushes it up as it arrives. Tapping the pinned header expands or collapses its group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        View createHeaderView();

        void updateHeaderView(View headerView, int firstVisibleGroupPos);
    }

    /**
     * Never added to the view tree, so its measure, layout and draw calls are all made by hand
     * below.
     */
    private View headerView;
    private int headerWidth;
    private int headerHeight;
    private OnHeaderUpdateListener headerUpdateListener;
    /**
     * Remembers that ACTION_DOWN landed on the header, so the rest of that gesture is kept from
     * the list.
     */
    private boolean touchOnHeader;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFadingEdgeLength(0);
        // The list listens to its own scrolling. A later call to setOnScrollListener replaces this
        // listener, and the header then stops following the scroll.
        super.setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        if (listener == null) {
            headerView = null;
            headerWidth = headerHeight = 0;
            return;
        }
        headerView = listener.createHeaderView();
        // Yields -1 when the list has no rows yet. In that case the header stays unbound until the
        // first scroll.
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        if (firstVisibleGroupPos >= 0) {
            listener.updateHeaderView(headerView, firstVisibleGroupPos);
        }
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView == null) {
            return;
        }
        // Measured with the list's own specs, so the header can be as wide as the list.
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView == null) {
            return;
        }
        // Keeps the top chosen by refreshHeader, so a relayout does not undo a push-up in
        // progress.
        int top = headerView.getTop();
        headerView.layout(0, top, headerWidth, top + headerHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null && getExpandableListAdapter() != null && getExpandableListAdapter().getGroupCount() > 0) {
            // Drawn after the rows so it covers them. An empty adapter shows no header.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView != null && headerView.getVisibility() == View.VISIBLE) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // Uses the header's current bounds, which may sit above the top while the header is
            // being pushed up.
            boolean inHeader = y >= headerView.getTop() && y <= headerView.getBottom() && x >= 0 && x <= headerWidth;
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                touchOnHeader = inHeader;
                if (inHeader) {
                    // Consuming ACTION_DOWN keeps the list from starting a press or scroll on the
                    // row under the header.
                    return true;
                }
            } else if (touchOnHeader) {
                if (action == MotionEvent.ACTION_UP) {
                    touchOnHeader = false;
                    if (inHeader) {
                        // Only a release still inside the header counts as a tap. Dragging off the
                        // header and releasing does nothing.
                        toggleTopGroup();
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    touchOnHeader = false;
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void toggleTopGroup() {
        int groupPosition = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        if (groupPosition == -1) {
            return;
        }
        if (isGroupExpanded(groupPosition)) {
            collapseGroup(groupPosition);
        } else {
            expandGroup(groupPosition);
        }
        // Scrolls the group's row to the top, so the header still matches the group after it grows
        // or shrinks.
        setSelectedGroup(groupPosition);
        refreshHeader();
    }

    /**
     * Shows the header of the group at the top and moves it up while the next group's row
     * overlaps it.
     */
    protected void refreshHeader() {
        if (headerView == null || headerUpdateListener == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        int pos = firstVisiblePos + 1;
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        int group = getPackedPositionGroup(getExpandableListPosition(pos));

        // The second visible row starts the next group, so that row may be pushing the header up.
        if (group == firstVisibleGroupPos + 1) {
            View view = getChildAt(1);
            if (view == null) {
                return;
            }
            if (view.getTop() <= headerHeight) {
                // Example: a headerHeight of 40 with the next group's row at top 25 gives a delta
                // of 15. The header then spans -15 to 25, and its bottom touches that row.
                int delta = headerHeight - view.getTop();
                headerView.layout(0, -delta, headerWidth, headerHeight - delta);
            } else {
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
        } else {
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        if (firstVisibleGroupPos >= 0) {
            headerUpdateListener.updateHeaderView(headerView, firstVisibleGroupPos);
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0) {
            refreshHeader();
        }
    }
}
