/*
 * Collapses and expands a header child, found by the resource name sticky_header, above a child
 * named sticky_content, following vertical drags. onInterceptTouchEvent decides from the gesture
 * start whether a move belongs to this layout. Once it does, onTouchEvent adds each move's
 * vertical delta to headerHeight and, on release, animates to zero or to originalHeaderHeight.
 * setHeaderHeight alone clamps the height and writes it to the header's layout params. Children
 * are looked up lazily, because the expanded height is read from the header's measured height.
 */
package com.ixvonor.cmssellers.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.ixvonor.cmssellers.log.LogUtils;

import java.util.NoSuchElementException;

public class StickyLayout extends LinearLayout {

    /**
     * Consulted during vertical moves that do not already count as an upward drag of an expanded
     * header. Returning true lets the layout take a downward move of at least touchSlop.
     */
    public interface OnGiveUpTouchEventListener {
        public boolean shouldGiveUpTouchEvent(MotionEvent event);
    }
    // sticky_header
    private View headerView;
    /**
     * Current header height in pixels, kept between 0 and originalHeaderHeight by setHeaderHeight.
     * originalHeaderHeight is the expanded height and the target when a release expands.
     */
    private int headerHeight;
    private int originalHeaderHeight;
    private int touchSlop;
    // sticky_content
    private View contentView;
    // expand/fold status
    private int headerState = 1; // 1.expand 2.fold

    /**
     * lastX and lastY track the previous event for onTouchEvent's per-move deltas. The intercept
     * pair keeps the down position, so intercept deltas measure the whole gesture.
     */
    private int lastX = 0;
    private int lastY = 0;
    private int lastInterceptX = 0;
    private int lastInterceptY = 0;

    private OnGiveUpTouchEventListener giveUpTouchEventListener;

    /**
     * When false, nothing is intercepted and onTouchEvent consumes events without resizing.
     */
    private boolean sticky = true;

    /**
     * headerMeasured becomes true only once initViews reads a positive header height. While
     * interceptInHeader is true, touches within the header's height are left to the children.
     */
    private boolean headerMeasured = false;
    private  boolean interceptInHeader = true;

    public StickyLayout(Context context) {
        super(context);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public StickyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && (headerView == null || contentView == null)) {
            initViews();
        }
    }

    private void initViews() {
        // getIdentifier returns 0 when no id resource has that name, which raises
        // NoSuchElementException. An id that exists but is not under this layout makes
        // findViewById return null and getMeasuredHeight throw.
        int headerId = getResources().getIdentifier("sticky_header", "id",
                getContext().getPackageName());
        int contentId = getResources().getIdentifier("sticky_content", "id",
                getContext().getPackageName());
        if (headerId == 0 || contentId == 0) {
            throw new NoSuchElementException(
                    "Did your view with id \"sticky_header\" or \"sticky_content\" exists?");
        }
        headerView = findViewById(headerId);
        contentView = findViewById(contentId);
        originalHeaderHeight = headerView.getMeasuredHeight();
        // Each call resets headerHeight to the measured height. Because setHeaderHeight calls this
        // until a positive height is seen, those calls keep restarting from the measured value.
        headerHeight = originalHeaderHeight;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if(headerHeight>0){
            headerMeasured = true;
        }
        Log.d("StickyLayout", "mTouchSlop = " + touchSlop + "mHeaderHeight = "
                + headerHeight);
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener l) {
        this.giveUpTouchEventListener = l;
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {

            // DOWN is never intercepted, so the children receive the gesture; its position seeds
            // both coordinate pairs.
            case MotionEvent.ACTION_DOWN: {
                lastX = lastInterceptX = x;
                lastY = lastInterceptY = y;
                intercepted = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - lastInterceptX;
                int deltaY = y - lastInterceptY;

                if(interceptInHeader && y<=getHeaderHeight()){
                    intercepted = false;
                }else{
                        // With touchSlop 8 and the header expanded, a move 10 px up and 2 px
                        // sideways from the down point gives deltaY -10. That is steeper than it
                        // is wide and at most -8, so the layout takes over.
                        if(Math.abs(deltaY)>Math.abs(deltaX)){ // 纵向移动才拦截
                            if (headerState == 1 && deltaY <= -touchSlop) { // expanded
                                intercepted = true;
                            } else if (giveUpTouchEventListener != null) {
                                if (giveUpTouchEventListener.shouldGiveUpTouchEvent(event)
                                        && deltaY >= touchSlop) {
                                    intercepted = true;
                                }
                            }
                        }else{ // 左右移动不拦截
                            intercepted = false;
                        }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                intercepted = false;
                lastInterceptX = lastInterceptY = 0;
                break;
            }
            default:
                break;
        }
        Log.d("StickyLayout", "intercepted=" + intercepted);
        if (intercepted && sticky) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!sticky) {
            return true;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {

            // lastX and lastY were last set at DOWN, so the first move handled here carries the
            // whole distance since the down, slop included.
            case MotionEvent.ACTION_MOVE: {
                // normal expand
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                Log.d("StickyLayout", "mHeaderHeight=" + headerHeight + "  deltaY="+deltaY+"  mlastY="+lastY);
                // Example: a header at 300 with an original of 300 and deltaY -40 gives 260.
                // setHeaderHeight clamps the value and stores it back into headerHeight.
                headerHeight += deltaY;
                setHeaderHeight(headerHeight);
                break;
            }

            case MotionEvent.ACTION_UP: {
                int destHeight = 0;
                // With an original height of 300, releasing at 150 folds to 0, and releasing at
                // 151 expands back to 300.
                if (headerHeight <= originalHeaderHeight * 0.5) { // less than half expanded: fold
                    destHeight = 0;
                    headerState = 2;
                } else {
                    destHeight = originalHeaderHeight;
                    headerState = 1;
                }
                // slide
                smoothSetHeaderHeight(headerHeight, destHeight, 500);
                break;
            }
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;

    }

    public void smoothSetHeaderHeight(final int from, final int to,
                                      long duration) {
        smoothSetHeaderHeight(from, to, duration, false);
    }

    public void smoothSetHeaderHeight(final int from, final int to,
                                      long duration, final boolean modifyOriginalHeaderHeight) {
        // 500 ms gives 500 / 1000 * 30 + 1 = 16 frames. Going from 120 to 0 the step is -7.5, so
        // frames show 120, 112, 105 and so on, with the last forced to exactly to.
        final int frameCount = (int) (duration / 1000f * 30) + 1;
        final float partation = (to - from) / (float) frameCount;
        // Heights are computed off the UI thread and applied through post, since layout params
        // must change on the UI thread. The fixed 10 ms sleep sets the pace, so the run length
        // follows frameCount rather than duration.
        new Thread("Thread#smoothSetHeaderHeight") {
            @Override
            public void run() {
                for (int i = 0; i < frameCount; i++) {
                    final int height;
                    if (i == frameCount - 1) {
                        height = to;
                    } else {
                        height = (int) (from + partation * i);
                    }
                    post(new Runnable() {
                        public void run() {
                            setHeaderHeight(height);
                        }
                    });
                    try {
                        sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (modifyOriginalHeaderHeight) {
                    setOriginalHeaderHeight(to);
                }
            }
        }.start();
    }

    public void setOriginalHeaderHeight(int originalHeaderHeight) {
        this.originalHeaderHeight = originalHeaderHeight;
    }

    /**
     * Calls initViews until a positive measured height has been seen, then clamps: with an
     * original of 300, 350 becomes 300 and -5 becomes 0. headerState is set from the clamped
     * value.
     */
    public void setHeaderHeight(int height) {
        if(!headerMeasured){
            initViews();
        }
        Log.d("StickyLayout", "setHeaderHeight height=" + height);

        if (height <= 0) {
            height = 0;
        } else if (height > originalHeaderHeight) {
            height = originalHeaderHeight;
        }

        if (height == 0) {
            headerState = 2;
        } else {
            headerState = 1;
        }

        if (headerView != null && headerView.getLayoutParams() != null) {
            headerView.getLayoutParams().height = height;
            headerView.requestLayout();
            headerHeight = height;
        } else {
            Log.e("StickyLayout",
                    "null LayoutParams when setHeaderHeight");
        }
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    /**
     * Uses exact equality, so a header at 299 of 300 counts as not expanded.
     */
    public boolean isHeaderExpanded(){
        LogUtils.d("mOriginalHeaderHeight mHeaderHeight",headerHeight+"  "+originalHeaderHeight);
        return originalHeaderHeight ==headerHeight;
    }
}
