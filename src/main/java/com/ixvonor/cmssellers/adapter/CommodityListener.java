/*
 * Callback contract for reporting a changed color and size pair as two ints.
 */
package com.ixvonor.cmssellers.adapter;

public interface CommodityListener {
    void onValueChanged(int color, int size);
}
