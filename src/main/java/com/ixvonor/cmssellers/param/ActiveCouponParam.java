/*
 * Holds a session ID plus the activity goods ID and goods ID for a coupon activity sign-up, and
 * turns them into JSON with Gson.
 */
package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * 优惠券活动报名
 */
public class ActiveCouponParam {
    public String jsessionid;//sessionId
    public String activityGoodsId;//活动商品ID
    public String goodsId;//商品ID


    public String toJson() {
        return new Gson().toJson(this);
    }
}
