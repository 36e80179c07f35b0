package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * 卖家发货: the order, the express company and its waybill number.
 */
public class SalerDeliveryParam {

    public String orderNo;
    public String expressId;
    public String expressName;
    public String expressNo;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
