/*
 * Holds the activity goods ID and the session ID for withdrawing an activity goods entry, and
 * serialises both to JSON with Gson.
 */
package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * @description 撤销活动商品参数
 */
public class CancelApplyActivityParam {
    /**
     * 活动商品ID
     */
    public String activityGoodsId;
    /**
     * sessionId
     */
    public String jsessionid;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
