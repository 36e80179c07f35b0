package com.ixvonor.cmssellers.event;

/**
 * A commodity changed; the lists reload.
 */
public class UpdateCommodityData {
}
