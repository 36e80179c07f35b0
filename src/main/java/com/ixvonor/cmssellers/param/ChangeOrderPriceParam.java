package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * 改价: the order number with its new price and postage.
 */
public class ChangeOrderPriceParam {

    public String orderNo;
    public String orderPrice;
    public String commodityPostage;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
