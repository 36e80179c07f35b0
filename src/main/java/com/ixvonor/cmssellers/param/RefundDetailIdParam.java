package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * One refund of an order.
 */
public class RefundDetailIdParam {

    public String refundDetailId;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
