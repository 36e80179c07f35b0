/*
 * Response model for a QR-code commission detail request. It extends V2BaseModel and adds one
 * ScanCouponCommissionDetailResult. The Parcel layout is the base class's data followed by the
 * result, and writeToParcel and the Parcel constructor both follow that order.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Http请求：二维码佣金详情
 */
public class ScanCouponCommissionDetailModel extends V2BaseModel {
    public ScanCouponCommissionDetailResult result;

    public ScanCouponCommissionDetailModel() {
    }

    protected ScanCouponCommissionDetailModel(Parcel in) {
        super(in);
        // The base fields have already been read by super(in), so the next value is the result, or
        // null if none was written.
        this.result = in.readParcelable(ScanCouponCommissionDetailResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The result is written after the base data, with flags 0, matching the read order in the
        // constructor.
        dest.writeParcelable(this.result, 0);
    }

    /**
     * Android uses this to rebuild the model through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ScanCouponCommissionDetailModel> CREATOR = new Parcelable.Creator<ScanCouponCommissionDetailModel>() {
        @Override
        public ScanCouponCommissionDetailModel createFromParcel(Parcel source) {
            return new ScanCouponCommissionDetailModel(source);
        }

        @Override
        public ScanCouponCommissionDetailModel[] newArray(int size) {
            return new ScanCouponCommissionDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
