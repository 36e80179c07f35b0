package com.ixvonor.cmssellers.event;

/**
 * Asks the home screens to reload.
 */
public class GuiderBuyerRefreshEvent {
}
