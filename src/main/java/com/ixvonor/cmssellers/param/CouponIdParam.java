/*
 * Wraps a single coupon id so it can be sent as JSON or passed between components as a Parcelable,
 * where the id is the only value written and read back.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class CouponIdParam implements Parcelable {

    public String couponId;

    /**
     * Gson leaves out static members, so CREATOR never appears in the JSON; a null couponId is
     * also omitted under Gson's default settings.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }

    public CouponIdParam() {
    
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponId);
    }

    public static Parcelable.Creator<CouponIdParam> CREATOR = new Parcelable.Creator<CouponIdParam>() {
        
        @Override
        public CouponIdParam[] newArray(int size) {
            return new CouponIdParam[size];
        }

        @Override
        public CouponIdParam createFromParcel(Parcel source) {
            return new CouponIdParam(source);
        }
    };

    private CouponIdParam(Parcel in) {
        this.couponId = in.readString();
    }
}
