package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * An order number.
 */
public class OrderNoParam {

    public String orderNo;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
