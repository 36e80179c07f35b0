/*
 * Pairs a commodity number with a count, both kept as strings, and passes them through a Parcel in
 * that order.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityNumber implements Parcelable {

    public String commodityNo;
    public String count;

    public CommodityNumber() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commodityNo);
        // count is a string here, so no parsing or range check happens when it is parceled. A null
        // count comes back as null.
        dest.writeString(this.count);
    }

    protected CommodityNumber(Parcel in) {
        this.commodityNo = in.readString();
        this.count = in.readString();
    }

    public static final Parcelable.Creator<CommodityNumber> CREATOR = new Parcelable.Creator<CommodityNumber>() {
        public CommodityNumber createFromParcel(Parcel source) {
            return new CommodityNumber(source);
        }

        public CommodityNumber[] newArray(int size) {
            return new CommodityNumber[size];
        }
    };
}
