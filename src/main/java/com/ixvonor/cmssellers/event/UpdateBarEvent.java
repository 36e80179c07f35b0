package com.ixvonor.cmssellers.event;

/**
 * Asks the home bar to update.
 */
public class UpdateBarEvent {
}
