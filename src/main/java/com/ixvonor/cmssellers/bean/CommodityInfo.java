/*
 * Pairs a commodity id with a picture string and passes both through a Parcel, picture first.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityInfo implements Parcelable{

    public String commodityPic;
    public String commodityId;

    public CommodityInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads commodityPic before commodityId. Swapping the order on
        // either side would put the id into the picture field.
        dest.writeString(this.commodityPic);
        dest.writeString(this.commodityId);
    }

    protected CommodityInfo(Parcel in) {
        this.commodityPic = in.readString();
        this.commodityId = in.readString();
    }

    public static final Parcelable.Creator<CommodityInfo> CREATOR = new Parcelable.Creator<CommodityInfo>() {
        public CommodityInfo createFromParcel(Parcel source) {
            return new CommodityInfo(source);
        }

        public CommodityInfo[] newArray(int size) {
            return new CommodityInfo[size];
        }
    };
}
