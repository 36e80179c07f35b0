package com.ixvonor.cmssellers.event;

/**
 * Asks the commodity lists to reload.
 */
public class CommodityRefreshEvent {
}
