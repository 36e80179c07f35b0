/*
 * Wraps a list of commodity number entries so the whole list can travel in a Parcel as one object.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommodityNumberResult implements Parcelable {

    public ArrayList<CommodityNumber> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList skips class names and relies on CommodityNumber.CREATOR on the reading
        // side. A null list comes back as null, not empty.
        dest.writeTypedList(this.data);
    }

    public CommodityNumberResult() {
    }

    protected CommodityNumberResult(Parcel in) {
        this.data = in.createTypedArrayList(CommodityNumber.CREATOR);
    }

    public static final Parcelable.Creator<CommodityNumberResult> CREATOR = new Parcelable.Creator<CommodityNumberResult>() {
        public CommodityNumberResult createFromParcel(Parcel source) {
            return new CommodityNumberResult(source);
        }

        public CommodityNumberResult[] newArray(int size) {
            return new CommodityNumberResult[size];
        }
    };
}
