/*
 * Session request carrying postage, order number and order total price, all as strings, passed
 * through a Parcel after the session fields.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangePriceDetailParam extends JsessionidParam implements Parcelable {
    public String commodityPostage;
    public String orderNo;
    public String orderTotalPrice;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The session fields come first, and the Parcel constructor hands the stream to super(in)
        // before reading the three strings. Parent and child must agree on where the parent's data
        // ends.
        super.writeToParcel(dest, flags);
        dest.writeString(this.commodityPostage);
        dest.writeString(this.orderNo);
        dest.writeString(this.orderTotalPrice);
    }

    public ChangePriceDetailParam() {
    }

    protected ChangePriceDetailParam(Parcel in) {
        super(in);
        this.commodityPostage = in.readString();
        this.orderNo = in.readString();
        this.orderTotalPrice = in.readString();
    }

    public static final Parcelable.Creator<ChangePriceDetailParam> CREATOR = new Parcelable.Creator<ChangePriceDetailParam>() {
        @Override
        public ChangePriceDetailParam createFromParcel(Parcel source) {
            return new ChangePriceDetailParam(source);
        }

        @Override
        public ChangePriceDetailParam[] newArray(int size) {
            return new ChangePriceDetailParam[size];
        }
    };
}
