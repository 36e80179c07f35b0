package com.ixvonor.cmssellers.event;

/**
 * Badge counts of the bottom bar.
 */
public class BottomCountEvent {

    public int orderCount;
    public int commodityCount;
    public int messageCount;
}
