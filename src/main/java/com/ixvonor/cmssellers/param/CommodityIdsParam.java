/*
 * Adds a list of commodity IDs to the session parameter so several commodities go in one request.
 */
package com.ixvonor.cmssellers.param;

import java.util.ArrayList;

public class CommodityIdsParam extends JsessionidParam {

    /**
     * 商品ID列表
     */
    public ArrayList<String> commodityIds;
}
