package com.ixvonor.cmssellers.event;

/**
 * Asks for the commodity counts to be loaded again.
 */
public class UpdateCommodityCountEvent {
}
