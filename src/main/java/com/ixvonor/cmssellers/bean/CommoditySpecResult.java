/*
 * Wraps one CommoditySpecData as a Parcelable result object; the wrapped data is nested with
 * writeParcelable, which records its class name so that readParcelable can find its CREATOR.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommoditySpecResult implements Parcelable {

    public CommoditySpecData data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public CommoditySpecResult() {
    }

    protected CommoditySpecResult(Parcel in) {
        // The CommoditySpecData class loader is needed to resolve the class name stored by
        // writeParcelable; a null data field round-trips as null.
        this.data = in.readParcelable(CommoditySpecData.class.getClassLoader());
    }

    public static final Creator<CommoditySpecResult> CREATOR = new Creator<CommoditySpecResult>() {
        @Override
        public CommoditySpecResult createFromParcel(Parcel source) {
            return new CommoditySpecResult(source);
        }

        @Override
        public CommoditySpecResult[] newArray(int size) {
            return new CommoditySpecResult[size];
        }
    };
}
