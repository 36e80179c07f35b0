/*
 * Pairs one coupon activity with its paging information so both travel together in a Parcel. Each
 * part is written as a nested Parcelable and rebuilt by the CREATOR that the given class loader
 * finds for it.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ActiveCouponResult implements Parcelable{
    public ActiveCouponData data;
    public BaseInfo page;

    public ActiveCouponResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its fields. A null data or page
        // is written as a null marker and read back as null.
        dest.writeParcelable(this.data, 0);
        dest.writeParcelable(this.page, 0);
    }

    protected ActiveCouponResult(Parcel in) {
        this.data = in.readParcelable(ActiveCouponData.class.getClassLoader());
        this.page = in.readParcelable(BaseInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActiveCouponResult> CREATOR = new Parcelable.Creator<ActiveCouponResult>() {
        public ActiveCouponResult createFromParcel(Parcel source) {
            return new ActiveCouponResult(source);
        }

        public ActiveCouponResult[] newArray(int size) {
            return new ActiveCouponResult[size];
        }
    };
}
