/*
 * GridView whose measured height fits all of its rows instead of a bounded or scrolled area.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度按全部内容展开的GridView
 */
public class FullyExpandedGridView extends GridView {

    public FullyExpandedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FullyExpandedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullyExpandedGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets GridView report the full height of every row. Shifting
        // right by two keeps the value clear of the MeasureSpec mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
