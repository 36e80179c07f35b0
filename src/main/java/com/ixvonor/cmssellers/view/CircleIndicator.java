/*
 * Draws a centred horizontal row of small dot views, one per item, and marks one dot as selected.
 * The CircleIndicator attributes set the dot size, the margin, the animators and the two
 * backgrounds, and any size left unset becomes 5dp. setup rebuilds the dots for a count and a
 * position, and selectPosition moves the mark from the dot in mLastPosition to the new one. The
 * two animators are shared by all dots and are pointed at a new dot each time they are used.
 */
package com.ixvonor.cmssellers.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.ixvonor.cmssellers.R;

public class CircleIndicator extends LinearLayout {

    /**
     * Width, height and margin use -1 to mean not set, and initAttributes replaces -1 with 5dp in
     * pixels.
     */
    private int mIndicatorMargin = -1;

    private int mIndicatorWidth = -1;

    private int mIndicatorHeight = -1;

    private int mAnimatorResId = R.animator.scale_with_alpha;

    private int mAnimatorReverseResId = -1;

    private int mIndicatorBackgroundResId = R.drawable.white_radius;

    private int mIndicatorUnselectedBackgroundResId = R.drawable.white_radius;

    private Animator mAnimatorOut;
    private Animator mAnimatorIn;

    /**
     * Index of the dot that has the selected background now; selectPosition resets that child
     * before it marks the new one.
     */
    private int mLastPosition = 0;

    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initAttributes(context, attrs);

        mAnimatorIn =
                AnimatorInflater.loadAnimator(context, mAnimatorResId);
        // Without a dedicated reverse animator, play the normal one backwards
        if (mAnimatorReverseResId == -1) {
            mAnimatorOut =
                    AnimatorInflater.loadAnimator(context, mAnimatorResId);
            mAnimatorOut.setInterpolator(new ReverseInterpolator());
        } else {
            mAnimatorOut =
                    AnimatorInflater.loadAnimator(context, mAnimatorReverseResId);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Indices 0 to 6 fill width, height, margin, animator, reverse animator, selected
            // background and unselected background, in that order.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
            mIndicatorWidth = typedArray.getDimensionPixelSize(0, -1);
            mIndicatorHeight = typedArray.getDimensionPixelSize(1, -1);
            mIndicatorMargin = typedArray.getDimensionPixelSize(2, -1);

            mAnimatorResId = typedArray.getResourceId(3,  R.animator.scale_with_alpha);
            mAnimatorReverseResId = typedArray.getResourceId(4, -1);
            mIndicatorBackgroundResId = typedArray.getResourceId(5, R.drawable.white_radius);
            mIndicatorUnselectedBackgroundResId = typedArray.getResourceId(6,mIndicatorBackgroundResId);

            typedArray.recycle();
        }

        // Example: at density 1.5 each default becomes (int)(1.5 × 5 + 0.5) = 8 px.
        mIndicatorWidth = (mIndicatorWidth == -1) ? dpToPx(5) : mIndicatorWidth;
        mIndicatorHeight = (mIndicatorHeight == -1) ? dpToPx(5) : mIndicatorHeight;
        mIndicatorMargin = (mIndicatorMargin == -1) ? dpToPx(5) : mIndicatorMargin;
    }

    /**
     * The position must be stored before createIndicators, which reads mLastPosition to pick the
     * selected dot. selectPosition then gets the same index, so it sets that dot to unselected and
     * then back to selected, and starts both animators on it.
     */
    public void setup(int itemCount,int currentPosition){
        mLastPosition = currentPosition;
        createIndicators(itemCount);
        selectPosition(mLastPosition);
    }

    public void selectPosition(int position) {
        // end() moves a running animation to its final values on its old target before the
        // animator is pointed at another dot.
        if (mAnimatorOut.isRunning()) {
            mAnimatorOut.end();
        }
        if (mAnimatorIn.isRunning()) {
            mAnimatorIn.end();
        }

        View currentIndicator;
        // getChildAt returns null for an index outside the children, so an out-of-range position
        // is skipped here and below; the unselected reset also needs a positive resource id.
        currentIndicator = getChildAt(mLastPosition);
        if (currentIndicator != null&&mIndicatorUnselectedBackgroundResId>0) {
            currentIndicator.setBackgroundResource(mIndicatorUnselectedBackgroundResId);
            mAnimatorOut.setTarget(currentIndicator);
            mAnimatorOut.start();
        }
        View selectedIndicator = getChildAt(position);
        if (selectedIndicator != null) {
            selectedIndicator.setBackgroundResource(mIndicatorBackgroundResId);
            mAnimatorIn.setTarget(selectedIndicator);
            mAnimatorIn.start();
        }
        mLastPosition = position;
    }

    private void createIndicators(int count) {
        // The old dots are removed first, so a count of zero or less leaves the row empty.
        removeAllViews();
        if (count > 0) {
            for(int i=0;i<count;i++){
                if (i == mLastPosition) {
                    addIndicator(mIndicatorBackgroundResId, mAnimatorIn);
                } else {
                    addIndicator(mIndicatorUnselectedBackgroundResId, mAnimatorOut);
                }
            }
        }
    }

    /**
     * Each call ends the shared animator and restarts it on the new dot, so after the loop each
     * animator targets the last dot it was given.
     */
    private void addIndicator(int backgroundDrawableId, Animator animator){
        if (animator.isRunning()) {
            animator.end();
        }
        View Indicator = new View(getContext());
        Indicator.setBackgroundResource(backgroundDrawableId);
        // addView(child, width, height) gives the child LinearLayout params, which makes the cast
        // below valid; left and right margins put 2 × margin between neighbours, e.g. 16 px for an
        // 8 px margin.
        addView(Indicator, mIndicatorWidth, mIndicatorHeight);
        LayoutParams lp = (LayoutParams) Indicator.getLayoutParams();
        lp.leftMargin = mIndicatorMargin;
        lp.rightMargin = mIndicatorMargin;
        Indicator.setLayoutParams(lp);
        animator.setTarget(Indicator);
        animator.start();
    }

    public int dpToPx(float dpValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The 0.5 rounds to the nearest pixel before the int cast truncates, e.g. 1.5 × 3 + 0.5 =
        // 5.0 gives 5, not 4.
        return (int) (metrics.density * dpValue + 0.5f);
    }

    private class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // Maps progress t to 1 − t, e.g. 0.25 becomes 0.75, so the animator runs from its end
            // values back to its start values.
            return Math.abs(1.0f - input);
        }
    }
}
