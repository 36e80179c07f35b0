/*
 * Event holding the chosen commodities with their ids and pictures; each list starts empty rather
 * than null.
 */
package com.ixvonor.cmssellers.event;

import com.ixvonor.cmssellers.bean.commodity.Commodity;

import java.util.ArrayList;

/**
 * The commodities chosen, with their ids and first pictures.
 */
public class SelectCommodityListEvent {

    public ArrayList<Commodity> commodityList = new ArrayList<Commodity>();
    public ArrayList<String> commodityIds = new ArrayList<String>();
    public ArrayList<String> commodityPictures = new ArrayList<String>();
}
