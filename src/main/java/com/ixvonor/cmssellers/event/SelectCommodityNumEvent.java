/*
 * Event holding the selected count and the commodity just toggled.
 */
package com.ixvonor.cmssellers.event;

import com.ixvonor.cmssellers.bean.commodity.Commodity;

/**
 * The number of commodities selected after one was checked or unchecked.
 */
public class SelectCommodityNumEvent {

    public int num;
    public Commodity commodity;
}
