/*
 * Sends a list of commodity ids, each paired with a sort position.
 */
package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 商品置顶
 */
public class StickyCommodityParam extends JsessionidParam {
    /**
     * 商品id列表
     */
    public ArrayList<StickyItem> commoditySortVos;

    /**
     * Gson also serializes inherited fields, so the JSON carries the parent's fields as well as
     * commoditySortVos.
     */
    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static class StickyItem {
        public String commodityId;
        public int sort;
    }
}
