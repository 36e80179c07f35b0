/*
 * Session-based request to raise a coupon's quantity by num, parcelled as parent fields, then
 * couponId, then num.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class AddCouponNumParam extends JsessionidParam implements Parcelable {
    public String couponId;
    public int num;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.couponId);
        // num is written as an int and must be read with readInt at the same position. Any
        // mismatch here would shift every value read after it.
        dest.writeInt(this.num);
    }

    public AddCouponNumParam() {
    }

    protected AddCouponNumParam(Parcel in) {
        super(in);
        this.couponId = in.readString();
        this.num = in.readInt();
    }

    public static final Parcelable.Creator<AddCouponNumParam> CREATOR = new Parcelable.Creator<AddCouponNumParam>() {
        @Override
        public AddCouponNumParam createFromParcel(Parcel source) {
            return new AddCouponNumParam(source);
        }

        @Override
        public AddCouponNumParam[] newArray(int size) {
            return new AddCouponNumParam[size];
        }
    };
}
