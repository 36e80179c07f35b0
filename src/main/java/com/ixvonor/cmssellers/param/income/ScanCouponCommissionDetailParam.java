/*
 * Extends JsessionidParam with a coupon code and carries it through a Parcel after the
 * superclass's own data. It relies on the superclass's Parcelable methods, which it overrides to
 * append its one field.
 */
package com.ixvonor.cmssellers.param.income;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.param.JsessionidParam;

public class ScanCouponCommissionDetailParam extends JsessionidParam {
    public String couponCode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.couponCode);
    }

    public ScanCouponCommissionDetailParam() {
    }

    /**
     * Mirrors writeToParcel: super(in) consumes the superclass fields first, then couponCode is
     * read.
     */
    protected ScanCouponCommissionDetailParam(Parcel in) {
        super(in);
        this.couponCode = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. newArray
     * supplies typed arrays.
     */
    public static final Parcelable.Creator<ScanCouponCommissionDetailParam> CREATOR = new Parcelable.Creator<ScanCouponCommissionDetailParam>() {
        public ScanCouponCommissionDetailParam createFromParcel(Parcel source) {
            return new ScanCouponCommissionDetailParam(source);
        }

        public ScanCouponCommissionDetailParam[] newArray(int size) {
            return new ScanCouponCommissionDetailParam[size];
        }
    };
}
