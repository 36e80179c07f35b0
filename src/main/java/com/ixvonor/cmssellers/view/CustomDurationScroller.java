/*
 * Scroller that stretches or shrinks every startScroll duration by a settable factor. The start
 * point and distance are passed on unchanged. A factor of 1 keeps the normal duration.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CustomDurationScroller extends Scroller {
    private double scrollDurationFactor = 1;

    public CustomDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(double scrollFactor) {
        // Used from then on by each later startScroll. Values below 1 speed scrolls up, and 0
        // makes them take no time.
        scrollDurationFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        // For example, a 600 ms scroll with factor 2.5 becomes 1500 ms. The cast truncates
        // fractions.
        super.startScroll(startX, startY, dx, dy,
                (int) (duration * scrollDurationFactor));
    }
}
