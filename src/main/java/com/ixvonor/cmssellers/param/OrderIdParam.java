package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * An order id.
 */
public class OrderIdParam {

    public String orderId;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
