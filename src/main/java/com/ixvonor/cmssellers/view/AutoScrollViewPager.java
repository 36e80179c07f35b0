/*
 * A ViewPager that turns pages on a timer and arbitrates touches with its parent. startAutoScroll
 * queues message 0 on a Handler. Each time that message arrives, the pager moves one page and
 * queues the next message. stopAutoScroll removes the pending message. While a finger is down the
 * rotation pauses and resumes on release. At the first or last page, a drag is either handed to
 * the parent or wrapped to the other end, depending on slideBorderMode. A scroller installed
 * through reflection lets the slide duration be scaled.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {
    /**
     * Created in init with the default constructor, so it runs on the looper of the thread that
     * built the view. Message 0 is the only one it handles.
     */
    private Handler handler;// 自动轮播定时器

    /**
     * Read again at each reschedule, so setInterval takes effect after the already-queued tick
     * fires.
     */
    private long interval = 1500;// 自动轮播周期，单位：ms
    /**
     * 0 moves to the lower index; any other value moves to the higher index. getDirection reports
     * it normalised to 0 or 1.
     */
    private int direction = 1;// 轮播方向，0为向左，其他为向右
    private boolean cycle = true;// 是否循环
    private boolean stopScrollWhenTouch = true;// 手指拖拽时是否停止轮播
    /**
     * onTouchEvent handles only modes 1 and 2; any other value skips the border handling.
     */
    private int slideBorderMode = 2;// 滑动到边界时的处理模式：2交给父View，1循环
    private boolean borderAnimation = true;// 边界滑动是否启动动画效果

    private boolean autoScrolling = false;// 是否正在轮播
    private boolean pausedByTouch = false;// 是否因拖拽而停止了轮播

    /**
     * downX is set on ACTION_DOWN and touchX on every event. Comparing them tells which way the
     * finger has moved.
     */
    private float touchX = 0;// 记录Touch，视情况拦截父View的touch事件
    private float downX = 0;

    private CustomDurationScroller scroller = null;// 滚动速度控制器

    private boolean pagingEnabled = true;// 是否允许切换Page

    public AutoScrollViewPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollViewPager(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        handler = new MyHandler();
        initScroller();
    }

    /**
     * 开始轮播(手动控制自动轮播与否，便于资源控制)
     */
    public void startAutoScroll() {
        autoScrolling = true;
        // The first page change comes one full interval after this call. Calling it twice still
        // leaves only one pending tick.
        scheduleNext(interval);
    }

    /**
     * 停止轮播(手动控制自动轮播与否，便于资源控制)
     */
    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeMessages(0);
    }

    /**
     * Set the factor by which the duration of sliding animation will be
     * multiplied
     *
     * @param scrollFactor 滑动速度的系数，大于1会使滑动变慢，小于1会使滑动变快，默认为1.
     */
    public void setScrollDurationFactor(double scrollFactor) {
        scroller.setScrollDurationFactor(scrollFactor);
    }

    /**
     * schedule next sliding
     */
    private void scheduleNext(long duration) {
        // Removing before sending keeps at most one tick queued.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, duration);
    }

    /**
     * 初始化scroller，控制滚动速度
     */
    private void initScroller() {
        // Replaces the pager's scroller through reflection on the ViewPager fields "mScroller" and "sInterpolator",
        // the latter read statically as an Interpolator. Any failure is only printed; scroller
        // then stays null, and setScrollDurationFactor relies on it being set.
        try {
            Field pagerField = ViewPager.class.getDeclaredField("mScroller");
            pagerField.setAccessible(true);

            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new CustomDurationScroller(getContext(),
                    (Interpolator) interpolatorField.get(null));
            pagerField.set(this, scroller);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The next tick is scheduled even when scrollToNext returned early because
                    // there is no adapter or only one page, so the timer keeps running until
                    // stopAutoScroll.
                    scrollToNext();
                    scheduleNext(interval);
                    break;
            }
        }

    }

    /**
     * 滚动到下一页
     */
    public void scrollToNext() {
        // Example with 5 pages, current item 4 and direction 1: nextItem is 5, which equals
        // totalCount. With cycle on, the pager jumps to 0 using borderAnimation; with cycle off,
        // it stays put. With direction 0 at item 0, nextItem is -1 and the pager jumps to 4.
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        int totalCount = 0;
        if (adapter == null) {
            return;
        }
        totalCount = adapter.getCount();
        if (totalCount <= 1) {
            return;
        }

        int nextItem = (direction == 0) ? --currentItem : ++currentItem;
        if (nextItem < 0) {// 往左滚动时越界
            if (cycle) {// 如果设置了循环，则跳到末尾
                setCurrentItem(totalCount - 1, borderAnimation);
            }
        } else if (nextItem == totalCount) {// 往右滚动时越界
            if (cycle) {// 如果设置了循环，则跳到最前
                setCurrentItem(0, borderAnimation);
            }
        } else {
            setCurrentItem(nextItem, true);
        }

    }

    /**
     * 处理滚动手势，在边界与父View争夺
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pausing needs a running rotation at ACTION_DOWN; ACTION_UP or ACTION_CANCEL then starts it again.
        if (stopScrollWhenTouch) {
            if ((ev.getAction() == MotionEvent.ACTION_DOWN) && autoScrolling) {
                pausedByTouch = true;
                stopAutoScroll();
            } else if ((ev.getAction() == MotionEvent.ACTION_UP
                    || ev.getAction() == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
                pausedByTouch = false;
                startAutoScroll();
            }
        }

        // Border handling. At item 0 with the finger moving right (downX <= touchX), or at the
        // last item with it moving left, the drag is pushing past an edge.
        if (slideBorderMode == 2
                || slideBorderMode == 1) {
            touchX = ev.getX();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = touchX;
            }
            int currentItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int pageCount = adapter == null ? 0 : adapter.getCount();
            /**
             * 如果本身可以滚动，则本身处理Touch的概率就比较大，因为有一些复杂的要处理，比如可以左右一直滚动
             * 注意：这种情况不适用于那种page比Scroller还小，可以同时放得下的情况
             */
            if ((currentItem == 0 && downX <= touchX)
                    || (currentItem == pageCount - 1 && downX >= touchX)) {// 表示子View已滑到边界
                if (slideBorderMode == 2) {// 交给父View做处理
                    // Allows the parent to intercept, so an enclosing scroller can take the
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {// 子View到头了则跳到另一端继续滚动
                    if (pageCount > 1) {
                        // Jumps to the mirror page. With 5 pages, item 0 goes to 4 and item 4 goes
                        // to 0. The parent is then kept from intercepting.
                        setCurrentItem(pageCount - currentItem - 1,
                                borderAnimation);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // This path returns super's result without consulting pagingEnabled.
                return super.onTouchEvent(ev);// 直接交给super处理
            }
        }
        // Otherwise the pager keeps the gesture. With paging disabled it returns false, so the
        // event is not consumed.
        getParent().requestDisallowInterceptTouchEvent(true);
        return pagingEnabled && super.onTouchEvent(ev);// 其他情况交给super处理即可
    }

    /**
     * 公开属性的get、set方法
     */
    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getDirection() {
        return direction == 0 ? 0 : 1;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setBorderAnimation(boolean isBorderAnimation) {
        this.borderAnimation = isBorderAnimation;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while paging is disabled leaves touches to the children.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
