package com.ixvonor.cmssellers.param.commodity;

import com.google.gson.Gson;

/**
 * 商品上架/下架: one commodity.
 */
public class CommodityToOrOffShelvesParam {

    public String commodityId;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
