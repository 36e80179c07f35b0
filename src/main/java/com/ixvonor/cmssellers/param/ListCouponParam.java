package com.ixvonor.cmssellers.param;

/**
 * 优惠券列表: one shop, one status, paged.
 */
public class ListCouponParam extends BaseListParam {

    public String shopId;
    public String status;
}
