/*
 * Event holding the new price as a string.
 */
package com.ixvonor.cmssellers.event;

/**
 * The new order price.
 */
public class ModifyPriceEvent {

    public String price;
}
