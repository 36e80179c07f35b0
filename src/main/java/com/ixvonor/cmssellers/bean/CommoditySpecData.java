/*
 * Parcelable holder for a list of same-commodity spec columns, used to pass them between Android
 * components; writeToParcel writes the list as a typed list, and the Parcel constructor rebuilds
 * it through SameCommoditySpecColumn.CREATOR.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommoditySpecData implements Parcelable {

    public ArrayList<SameCommoditySpecColumn> columnList;

    public CommoditySpecData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(columnList);
    }

    protected CommoditySpecData(Parcel in) {
        // Must mirror writeTypedList above; a null list written there comes back as null here, not
        // as an empty list.
        this.columnList = in.createTypedArrayList(SameCommoditySpecColumn.CREATOR);
    }

    public static final Creator<CommoditySpecData> CREATOR = new Creator<CommoditySpecData>() {
        @Override
        public CommoditySpecData createFromParcel(Parcel source) {
            return new CommoditySpecData(source);
        }

        @Override
        public CommoditySpecData[] newArray(int size) {
            return new CommoditySpecData[size];
        }
    };
}
