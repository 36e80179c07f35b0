/*
 * A response that adds the activity coupon, under result, to the fields of V2BaseModel.
 */
package com.ixvonor.cmssellers.model;

import com.ixvonor.cmssellers.bean.ActiveCouponResult;

/**
 * 活动优惠券详情: result.data is the coupon.
 */
public class ActiveCouponModel extends V2BaseModel {

    public ActiveCouponResult result;
}
