/*
 * A single callback that reports an integer, such as a picture count, to a listener.
 */
package com.ixvonor.cmssellers.adapter;

public interface RecyclerViewListener {

    void onCountChanged(int count);
}
