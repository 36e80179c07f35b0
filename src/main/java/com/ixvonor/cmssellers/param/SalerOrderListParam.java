package com.ixvonor.cmssellers.param;

/**
 * 卖家订单列表: by status, optionally of one buyer (IM id), paged.
 */
public class SalerOrderListParam extends BaseListParam {

    public String status;
    public String buyerIM;
}
