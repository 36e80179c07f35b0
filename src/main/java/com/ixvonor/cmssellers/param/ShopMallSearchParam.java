/*
 * Extends the search parameters with mall, brand and tag filters, whose JSON keys come from
 * SerializedName, and a commodityRequired flag.
 */
package com.ixvonor.cmssellers.param;

import com.google.gson.annotations.SerializedName;

public class ShopMallSearchParam extends SearchBaseParam {
    @SerializedName("mall_id")
    public String mallId;
    @SerializedName("brand_id")
    public String brandId;// 品牌id
    @SerializedName("key_tags")
    public String keyTags;
    public boolean commodityRequired;
}
