/*
 * Carries an edit of a commodity within an activity, with a list of per-spec prices and stock
 * counts.
 */
package com.ixvonor.cmssellers.param;

import java.util.ArrayList;

public class ShopEditParam extends JsessionidParam {
    /**
     * 编辑的商品id
     */
    public String id;
    /**
     * 商品id
     */
    public String commodityId;
    /**
     * 活动id
     */
    public String activityId;
    /**
     * commoditySpecId:商品规格id activityPrice:现价 inventory:库存
     */
    public ArrayList<Spec> specList;

    /**
     * Inner and non-static, so each Spec needs an enclosing ShopEditParam instance to be created
     * with new.
     */
    public class Spec {
        public String commoditySpecId;
        public String activityPrice;
        public int inventory;
    }
}
