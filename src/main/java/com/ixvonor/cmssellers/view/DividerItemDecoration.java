/*
 * RecyclerView item decoration that draws the theme's list divider after each visible child. It
 * draws below each child in vertical mode and to the right in horizontal mode. getItemOffsets
 * reserves the same gap, so the divider does not overlap the next item. The orientation must be
 * LinearLayoutManager.HORIZONTAL or VERTICAL; any other value is rejected.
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

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    private int orientation;

    
    public DividerItemDecoration(Context context, int orientation) {
        // Reads android.R.attr.listDivider from the context's theme. The TypedArray has to be
        // recycled once the drawable has been taken out.
        TypedArray array = context.obtainStyledAttributes(ATTRS);
        divider = array.getDrawable(0);
        array.recycle();
        setOrientation(orientation);
    }
    
    public void setOrientation(int orientation){
        if(orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL){
        	throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is drawn as horizontal; setOrientation only allows
        // the two constants.
        if(orientation == LinearLayoutManager.VERTICAL){
            drawVertical(c,parent);
        } else {
            drawHorizontal(c,parent);
        }
    }
    
    public void drawVertical(Canvas c, RecyclerView parent){
        // The divider spans the parent's width inside its padding, whatever the child's own width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            new RecyclerView(parent.getContext());
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starts below the child's bottom margin. For example, bottom 200 with margin 8 and a
            // 2 px divider covers 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
    
    public void drawHorizontal(Canvas c, RecyclerView parent){
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Placed past the child's right margin and stretched over the parent's height inside
            // its padding.
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicHeight();

            divider.setBounds(left, top,right, bottom);
            divider.draw(c);
        }
    }
    
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if(orientation == LinearLayoutManager.VERTICAL){
            // Adds space under each item equal to the divider's height, which drawVertical then
            // fills.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
