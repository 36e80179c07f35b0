/*
 * Adds one activity id to the fields inherited from JsessionidParam.
 */
package com.ixvonor.cmssellers.param;

public class ShopActivityParam extends JsessionidParam {
    public String activityId;
}
