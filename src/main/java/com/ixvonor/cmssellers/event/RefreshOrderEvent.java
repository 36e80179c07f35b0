package com.ixvonor.cmssellers.event;

/**
 * Asks the order lists to reload.
 */
public class RefreshOrderEvent {
}
