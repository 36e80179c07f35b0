/*
 * Lays out a left drawer behind a main content panel and lets the user drag the main panel right
 * to reveal the drawer, with both panels moving and scaling together. A ViewDragHelper drives the
 * drag. onInterceptTouchEvent and onTouchEvent feed it events, its callback clamps and records the
 * horizontal offset in dragOffset, and each change goes to dispatchDragChanged, which scales and
 * fades the panels and a shadow image and notifies the DragListener. Open and closed states come
 * from dragOffset being maxDragOffset or 0, and onSizeChanged sets maxDragOffset to 60% of the
 * drawer width. The drawer and main panel must be inflated before onFinishInflate inserts the
 * shadow between them.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;
import com.ixvonor.cmssellers.R;

/**
 * 使用ViewDragHelper拖拽，实现左侧菜单界面和主界面同时滑动。
 */

public class DragLayout extends FrameLayout {
    private ViewDragHelper dragHelper;
    private RelativeLayout drawerLeftLayout;
    private DragMainRelativeLayout mainContentLayout;
    private Context context;

    /**
     * Left edge of the main panel in pixels, kept between 0 and maxDragOffset. onLayout places the
     * main panel from it, so a re-layout keeps the drawer open.
     */
    private int dragOffset;
    /**
     * Furthest drag distance, 60% of the drawer's measured width. For example, a 500 px drawer
     * gives 300.
     */
    private int maxDragOffset;
    /**
     * Measured drawer size, also used as the size of the main panel and the shadow.
     */
    private int width;
    private int height;

    private DragListener dragListener = null;

    private boolean shadowEnabled = true;
    private ImageView shadowView  = null;


    /**
     * Cached state. getStatus recomputes it from dragOffset on every call.
     */
    private Status status = Status.Close;
    public enum Status {
        Drag, Open, Close;
    }

    /**
     * Lets intercepting happen only for gestures that are at least as horizontal as they are
     * vertical.
     */
    private GestureDetectorCompat yScrollDetector;

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scrollListener != null) {
                // With a listener set, the child must also report canChildScroll. For example,
                // distanceX 10 and distanceY 4 give true, and distanceX 3 and distanceY 8 give
                // false.
                return scrollListener.canChildScroll() && Math.abs(distanceY) <= Math.abs(distanceX);
            } else {
                return Math.abs(distanceY) <= Math.abs(distanceX);
            }
        }
    }

    public interface DragListener {
        void onOpen();

        /**
         * offset is dragOffset as a fraction of maxDragOffset, from 0 when closed to 1 when open.
         */
        void onDrag(float offset);

        void onClose();
    }

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // The context field used by onFinishInflate is assigned only here, after delegating to the
        // three-argument constructor.
        this.context = context;
    }


    /**
     * 接口 滑动响应 侧滑 里面需要 相应的 interface 来判断 是不是 可向左 或者可向右滑动
     */
    public interface IScrollListener {
        boolean canChildScroll();
    }

    /**
     * 滑动监听接口
     */
    private IScrollListener scrollListener;

    /**
     * 设置 滑动监听
     */
    public void setIScrollListener(IScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Field initializers run before this body, so dragCallback is already set when create
        // receives it.
        yScrollDetector = new GestureDetectorCompat(context, new YScrollDetector());

        dragHelper = ViewDragHelper.create(this, dragCallback);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (shadowEnabled) {
            shadowView = new ImageView(context);
            shadowView.setImageResource(R.drawable.shadow);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Index 1 puts the shadow above the drawer and below the main panel in drawing order.
            addView(shadowView, 1, lp);
        }


        drawerLeftLayout = (RelativeLayout) getChildAt(0);
        // The XML must put a RelativeLayout first and a DragMainRelativeLayout second, or these
        // casts fail. The main panel moves to index 2 once the shadow is inserted.
        mainContentLayout = (DragMainRelativeLayout) getChildAt(shadowEnabled ? 2 : 1);
        // Gives the main panel a back-reference so it can query the status and close the drawer on
        // touch.
        mainContentLayout.setDragLayout(this);

        drawerLeftLayout.setClickable(true);
        mainContentLayout.setClickable(true);

    }

    public ViewGroup getMainContent() {
        return mainContentLayout;
    }

    public ViewGroup getDrawerLeft() {
        return drawerLeftLayout;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = drawerLeftLayout.getMeasuredWidth();
        height = drawerLeftLayout.getMeasuredHeight();
        // For example, a 1080 px wide drawer gives a maxDragOffset of 648.
        maxDragOffset = (int) (width * 0.6f);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The parent bounds are ignored. The drawer stays at the origin and only the main panel is
        // shifted by dragOffset.
        drawerLeftLayout.layout(0, 0, width, height);
        mainContentLayout.layout(dragOffset, 0, dragOffset + width, height);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Because && short-circuits, the gesture detector only sees events after the drag helper
        // has asked to intercept.
        return dragHelper.shouldInterceptTouchEvent(ev) && yScrollDetector.onTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Exceptions from the helper are printed and swallowed rather than ending the touch
        // stream.
        try {
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 通过ViewDragHelper拖拽
     */
    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View view, int i) {
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Clamps on dragOffset + dx rather than on left. For example, dragOffset 290, dx 20
            // and max 300 return 300, and values within range pass left through unchanged.
            if ((dragOffset + dx) < 0) {
                left = 0;
            } else if ((dragOffset + dx) > maxDragOffset) {
                left = maxDragOffset;
            }
            return left;
        }


        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper accept horizontal drags on any captured child.
            return width;
        }


        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // Any rightward fling opens and any leftward fling closes. With no velocity, the main
            // panel opens past 30% of max (90 of 300) and the drawer past 70% (210 of 300).
            if (xvel > 0) {
                open();
            } else if (xvel < 0) {
                close();
            } else {
                if (releasedChild == mainContentLayout && (dragOffset > maxDragOffset * 0.3)) {
                    open();
                } else if (releasedChild == drawerLeftLayout && (dragOffset > maxDragOffset * 0.7)) {
                    open();
                } else {
                    close();
                }
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changedView == mainContentLayout) {
                // For the main panel the offset is its new left edge. For the drawer, left is
                // added to the current offset.
                dragOffset = left;
            } else {
                dragOffset = dragOffset + left;
            }
            if (dragOffset < 0) {
                dragOffset = 0;
            } else if (dragOffset > maxDragOffset) {
                dragOffset = maxDragOffset;
            }
            if (shadowEnabled) {
                shadowView.layout(dragOffset, 0, dragOffset + width, height);
            }
            // When the drawer was dragged, it is snapped back to the origin and the main panel is
            // moved instead.
            if (changedView == drawerLeftLayout) {
                drawerLeftLayout.layout(0, 0, width, height);
                mainContentLayout.layout(dragOffset, 0, dragOffset + width, height);
            }
            dispatchDragChanged(dragOffset);
        }
    };

    /**
     * 执行dragListener接口
     */
    private void dispatchDragChanged(int dragOffset) {
        // The scaling and fading run only when a listener is set.
        if (dragListener != null) {
            // For example, dragOffset 150 with max 300 gives 0.5.
            float offset = (float) dragOffset / (float) maxDragOffset;
            applyOffsetAnimation(offset);
            dragListener.onDrag(offset);

            // status is read before getStatus recomputes it, so onClose and onOpen fire only on a
            // transition into Close or Open, not on every move.
            Status lastStatus = status;
            if ((lastStatus != getStatus()) && (status == Status.Close)) {
                dragListener.onClose();
            } else if ((lastStatus != getStatus()) && (status == Status.Open)) {
                dragListener.onOpen();
            }

        }
    }

    private void applyOffsetAnimation(float offset) {
        //缩放主界面
        float f1 = 1 - 0.3f * offset;
        ViewHelper.setScaleX(mainContentLayout, f1);
        ViewHelper.setScaleY(mainContentLayout, f1);
        //左侧菜单界面移动和按照0.5ff从小拉近；
        float f2 = (drawerLeftLayout.getWidth() / 2.3f) * offset + (-drawerLeftLayout.getWidth() / 2.3f);
        ViewHelper.setTranslationX(drawerLeftLayout, f2);
        // The drawer grows from half size to full size while fading in from alpha 0 to 1.
        ViewHelper.setScaleX(drawerLeftLayout, 0.5f + (0.5f) * offset);
        ViewHelper.setScaleY(drawerLeftLayout, 0.5f + (0.5f) * offset);
        ViewHelper.setAlpha(drawerLeftLayout, offset);
        //默认阴影 改变
        if (shadowEnabled) {
            // At offset 1, f1 is 0.7, so f3 = 1.4 * 0.7 * 0.88 ≈ 0.862 and f4 = 0.7 * 1.85 * 0.88
            // ≈ 1.140.
            float f3 = 1.4f * (f1) * (1 - (0.12f * offset));
            float f4 = (f1) * 1.85f * (1 - (0.12f * offset));
            ViewHelper.setScaleX(shadowView, f3);
            ViewHelper.setScaleY(shadowView, f4);
        }
        // A background drawable must be set. Its filter fades from opaque black at offset 0 to
        // transparent at offset 1.
        getBackground().setColorFilter(blendColor(offset, 0xFF000000, 0x00000000), PorterDuff.Mode.SRC_OVER);

    }

    //    透明的混合
    private Integer blendColor(float a, Object b, Integer c) {
        int ai = ((Integer) b >> 24) & 0xff;
        int ri = ((Integer) b >> 16) & 0xff;
        int gi = ((Integer) b >> 8) & 0xff;
        int bi = (Integer) b & 0xff;
        int af = (c >> 24) & 0xff;
        int rf = (c >> 16) & 0xff;
        int gf = (c >> 8) & 0xff;
        int bf = c & 0xff;
        ai += (int) ((af - ai) * a);
        ri += (int) ((rf - ri) * a);
        gi += (int) ((gf - gi) * a);
        bi += (int) ((bf - bi) * a);
        return (ai << 24) | (ri << 16) | (gi << 8) | (bi);
    }

    @Override
    public void computeScroll() {
        // Advances a slide started by smoothSlideViewTo. Each step reaches onViewPositionChanged,
        // and a new frame is requested until settling ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Also stores the result in status, a side effect that dispatchDragChanged relies on.
     */
    public Status getStatus() {
        if (dragOffset == 0) {
            status = Status.Close;
        } else if (dragOffset == maxDragOffset) {
            status = Status.Open;
        } else {
            status = Status.Drag;
        }
        return status;
    }

    /**
     * 点击侧滑
     *
     * @see (外部调用的 toggle 相当于 点击效果)
     */
    public void toggle() {
        if (isOpen()) {
            close();
        } else {
            open();
        }
    }

    public boolean isOpen() {
        return getStatus() == Status.Open;
    }

    public void open() {
        open(true);
    }

    /**
     * The animated path only starts the helper's slide, and positions then update through the
     * callback. The immediate path sets the offset, lays out the panel and dispatches directly.
     */
    public void open(boolean animation) {
        if (animation) {
            if (dragHelper.smoothSlideViewTo(mainContentLayout, maxDragOffset, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            dragOffset = maxDragOffset;
            mainContentLayout.layout(maxDragOffset, 0, maxDragOffset + width, height);
            dispatchDragChanged(maxDragOffset);
        }
    }

    public void close() {
        close(true);
    }

    public void close(boolean animation) {
        if (animation) {
            if (dragHelper.smoothSlideViewTo(mainContentLayout, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            dragOffset = 0;
            mainContentLayout.layout(0, 0, width, height);
            dispatchDragChanged(0);
        }
    }
}
