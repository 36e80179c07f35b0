/*
 * Parcelable pair of an image string and a name, written and read in that order so it can be
 * passed between screens.
 */
package com.ixvonor.cmssellers.bean.customer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bought commodity: its picture and name.
 */
public class BuyCommodityData implements Parcelable {

    public String image;
    public String name;

    public BuyCommodityData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order image, name; it must match the reads in the Parcel constructor.
        dest.writeString(this.image);
        dest.writeString(this.name);
    }

    protected BuyCommodityData(Parcel in) {
        this.image = in.readString();
        this.name = in.readString();
    }

    public static final Creator<BuyCommodityData> CREATOR = new Creator<BuyCommodityData>() {
        @Override
        public BuyCommodityData createFromParcel(Parcel source) {
            return new BuyCommodityData(source);
        }

        @Override
        public BuyCommodityData[] newArray(int size) {
            return new BuyCommodityData[size];
        }
    };
}
