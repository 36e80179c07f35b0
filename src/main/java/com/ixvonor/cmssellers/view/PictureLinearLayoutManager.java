/*
 * Supplies a linear layout manager with auto-measure switched on, so a wrap_content RecyclerView
 * nested in another scroller takes the full size of all its rows instead of a clipped part.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical (or, after setOrientation, horizontal) list for lists that sit inside scrolling pages
 * or list rows: it measures itself to all its rows when its RecyclerView is wrap_content
 * (auto-measure), so the whole list shows inside the outer scroller.
 */
public class PictureLinearLayoutManager extends LinearLayoutManager {

    public PictureLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
