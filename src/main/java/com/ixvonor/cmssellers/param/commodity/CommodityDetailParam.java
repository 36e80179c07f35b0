package com.ixvonor.cmssellers.param.commodity;

import com.google.gson.Gson;

/**
 * 商品详情: one commodity.
 */
public class CommodityDetailParam {

    public String commodityId;

    public CommodityDetailParam() {
    }

    public CommodityDetailParam(String commodityId) {
        this.commodityId = commodityId;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
