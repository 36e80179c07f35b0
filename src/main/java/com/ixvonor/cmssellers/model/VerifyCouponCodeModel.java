/*
 * Response model for checking a coupon code, holding its result in info on top of
 * DefaultBaseModel. Unlike the models in this package that write success, code and message by
 * hand, this one delegates to the superclass first. The superclass's layout therefore comes before
 * info on both the write side and the read side.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.VerifyCouponCode;

public class VerifyCouponCodeModel extends DefaultBaseModel implements Parcelable {
    public static final Creator<VerifyCouponCodeModel> CREATOR = new Creator<VerifyCouponCodeModel>() {
        public VerifyCouponCodeModel createFromParcel(Parcel source) {
            return new VerifyCouponCodeModel(source);
        }

        public VerifyCouponCodeModel[] newArray(int size) {
            return new VerifyCouponCodeModel[size];
        }
    };
    public VerifyCouponCode info;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.info, 0);
    }

    public VerifyCouponCodeModel() {
    }

    protected VerifyCouponCodeModel(Parcel in) {
        super(in);
        this.info = (VerifyCouponCode) in.readParcelable(VerifyCouponCode.class.getClassLoader());
    }
}
