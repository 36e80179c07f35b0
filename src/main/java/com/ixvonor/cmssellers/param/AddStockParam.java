/*
 * Session parameter naming an activity, a commodity and a spec, with the stock amount held as a
 * string.
 */
package com.ixvonor.cmssellers.param;

public class AddStockParam extends JsessionidParam {
    public String activityId;//活动id
    public String commodityId;//商品id
    public String commoditySpecId;//	商品的规格id
    public String addSpecNum;//	商品或规格的库存

}
