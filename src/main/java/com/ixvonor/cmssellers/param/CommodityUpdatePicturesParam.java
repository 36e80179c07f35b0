package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The picture list of one commodity.
 */
public class CommodityUpdatePicturesParam {

    public String commodityId;
    public ArrayList<String> commodityPicList;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
