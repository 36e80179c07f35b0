package com.ixvonor.cmssellers.param;

/**
 * 按货号搜索同款商品, paged.
 */
public class SearchSameCommodityParam extends BaseListParam {

    public String number;
}
