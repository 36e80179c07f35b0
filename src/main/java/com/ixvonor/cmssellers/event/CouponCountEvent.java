/*
 * Event pairing a coupon list type with the number of coupons in it.
 */
package com.ixvonor.cmssellers.event;

/**
 * The number of coupons in the list of one status.
 */
public class CouponCountEvent {

    public int type;
    public int count;

    public CouponCountEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }
}
