/*
 * Adds an activity ID and a commodity ID to the session parameter for an activity sign-up request.
 */
package com.ixvonor.cmssellers.param;

public class ActivitySignParam extends JsessionidParam {
    public String activityId;//活动id
    public String commodityId;//商品id
}
