/*
 * Event holding the chosen after-sale service entry.
 */
package com.ixvonor.cmssellers.event;

import com.ixvonor.cmssellers.param.ServiceDescriptionParam;

/**
 * The 售后服务 entry chosen for a commodity.
 */
public class CommodityAfterSaleEvent {

    public ServiceDescriptionParam info;
}
