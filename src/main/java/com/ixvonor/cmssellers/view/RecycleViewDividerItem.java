/*
 * Adds a divider line after each child of a linear RecyclerView. getItemOffsets reserves room for
 * the divider below each child (vertical) or to its right (horizontal). onDraw paints the drawable
 * into that room for every child on screen, the last one included. A null divider reserves and
 * draws nothing.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider after every item of a linear RecyclerView. The divider is the theme's
 * android:listDivider until setDivider gives another drawable.
 */
public class RecycleViewDividerItem extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    private final int orientation;

    public RecycleViewDividerItem(Context context, int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            // Only the two LinearLayoutManager orientations are accepted; anything else fails at
            // construction.
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
        TypedArray array = context.obtainStyledAttributes(ATTRS);
        // May be null if the theme sets no listDivider. In that case no space or line is added.
        divider = array.getDrawable(0);
        array.recycle();
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Lines span the list's width inside its padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts right under the child's margin box, in the space getItemOffsets
                // reserved, and is as thick as the drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
                divider.draw(c);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The same placement turned sideways: right of the child and its right margin, as
                // thick as the intrinsic width.
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, top, left + divider.getIntrinsicWidth(), bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Example: a divider 2px tall adds 2px under every item.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
