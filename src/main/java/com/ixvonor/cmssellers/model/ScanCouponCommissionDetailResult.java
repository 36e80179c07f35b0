/*
 * Carries the result part of a QR-code commission detail response, which holds a single
 * ScanCouponCommissionDetail object. Its Parcel form is only that nested object, written by
 * writeToParcel and read back by the protected constructor through CREATOR.
 * ScanCouponCommissionDetailModel parcels it after its base data.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.income.ScanCouponCommissionDetail;

/**
 * 二维码佣金详情结果的result
 */
public class ScanCouponCommissionDetailResult implements Parcelable {
    /**
     * Detail object. It may be null, and it then crosses a Parcel as null.
     */
    public ScanCouponCommissionDetail data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates to the detail's own writeToParcel, preceded by the marker that readParcelable
        // uses to find the class.
        dest.writeParcelable(this.data, 0);
    }

    public ScanCouponCommissionDetailResult() {
    }

    protected ScanCouponCommissionDetailResult(Parcel in) {
        // Uses the detail class's loader to find its CREATOR.
        this.data = in.readParcelable(ScanCouponCommissionDetail.class.getClassLoader());
    }

    /**
     * Used by ScanCouponCommissionDetailModel's readParcelable call to rebuild this result.
     */
    public static final Parcelable.Creator<ScanCouponCommissionDetailResult> CREATOR = new Parcelable.Creator<ScanCouponCommissionDetailResult>() {
        @Override
        public ScanCouponCommissionDetailResult createFromParcel(Parcel source) {
            return new ScanCouponCommissionDetailResult(source);
        }

        @Override
        public ScanCouponCommissionDetailResult[] newArray(int size) {
            return new ScanCouponCommissionDetailResult[size];
        }
    };
}
