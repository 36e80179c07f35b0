/*
 * Event pairing a commodity list type from CommodityAdapter with its total count.
 */
package com.ixvonor.cmssellers.event;

import com.ixvonor.cmssellers.adapter.CommodityAdapter;

/**
 * The number of commodities in one list.
 */
public class CommodityCountEvent {

    public CommodityAdapter.COMMODITY_TYPE type;
    public int totalCount;

    public CommodityCountEvent(CommodityAdapter.COMMODITY_TYPE type, int totalCount) {
        this.type = type;
        this.totalCount = totalCount;
    }
}
