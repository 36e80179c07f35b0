/*
 * Event holding the chosen category's id and name together with a CommoditySpec.
 */
package com.ixvonor.cmssellers.event;

import com.ixvonor.cmssellers.bean.Classify;
import com.ixvonor.cmssellers.bean.commodity.CommoditySpec;

/**
 * A second-level category chosen for a commodity, with the empty specification built from its columns.
 */
public class ChooseClassifyEvent {

    public CommoditySpec commoditySpec;
    public String categoryId;
    public String categoryName;
    /**
     * Not set by the constructor, so it stays null unless assigned afterwards.
     */
    public Classify classify;

    public ChooseClassifyEvent(CommoditySpec commoditySpec, String categoryId, String categoryName) {
        this.commoditySpec = commoditySpec;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }
}
