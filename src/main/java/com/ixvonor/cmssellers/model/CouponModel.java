/*
 * Wraps a CouponList in info, together with the inherited success, code and message, and moves
 * them across a Parcel. Unlike the V2BaseModel subclasses, it writes the base fields itself and
 * after info. The private Parcel constructor must therefore read info first and the three status
 * fields after it, in the same order.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.CouponList;

/**
 * Coupon
 */
public class CouponModel extends DefaultBaseModel implements Parcelable{

    public CouponList info;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }
    public CouponModel() {
    }
    private CouponModel(Parcel in) {
        this.info = in.readParcelable(CouponList.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }
    public static final Creator<CouponModel> CREATOR = new Creator<CouponModel>() {
        public CouponModel createFromParcel(Parcel source) {
            return new CouponModel(source);
        }

        public CouponModel[] newArray(int size) {
            return new CouponModel[size];
        }
    };

}
