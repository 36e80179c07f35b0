/*
 * Event holding a list of CommoditySpec entries added together.
 */
package com.ixvonor.cmssellers.event;

import com.ixvonor.cmssellers.bean.commodity.CommoditySpec;

import java.util.ArrayList;

/**
 * Specifications added in bulk.
 */
public class BulkCommoditySpecEvent {

    public ArrayList<CommoditySpec> bulkCommoditySpec;
}
