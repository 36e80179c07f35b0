/*
 * Supplies a grid layout manager with auto-measure switched on, so a wrap_content RecyclerView
 * nested in another scroller measures to the full height of all its rows.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for picture/tag lists that sit inside scrolling pages or list rows: it measures itself to
 * the height of all its rows when its RecyclerView is wrap_content (auto-measure), so the whole
 * grid shows inside the outer scroller.
 */
public class PictureGridLayoutManager extends GridLayoutManager {

    public PictureGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
