package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * 验证券码: the code typed in.
 */
public class CouponCodeParam {

    public String couponCode;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
