package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * A sub-order id.
 */
public class SonOrderIdParam {

    public String sonOrderId;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
