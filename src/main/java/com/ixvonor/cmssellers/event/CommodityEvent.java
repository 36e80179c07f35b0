/*
 * Event holding the chosen commodity list type as an int.
 */
package com.ixvonor.cmssellers.event;

/**
 * The commodity list type chosen.
 */
public class CommodityEvent {

    public int type;
}
