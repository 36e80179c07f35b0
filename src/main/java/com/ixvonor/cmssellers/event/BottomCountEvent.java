/*
 * Event carrying three bottom-bar badge counts, each starting at -1.
 */
package com.ixvonor.cmssellers.event;

/**
 * Badge counts of the bottom bar. A poster sets only the counts it knows; -1 (the default) leaves
 * that badge as it is (BaseHomeManageFragment.onEvent).
 */
public class BottomCountEvent {

    public int orderCount = -1;
    public int commodityCount = -1;
    public int messageCount = -1;
}
