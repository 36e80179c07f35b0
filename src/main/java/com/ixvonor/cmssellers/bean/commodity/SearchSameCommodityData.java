/*
 * Wraps a list of SameCommodity entries so the list can pass through a Parcel. writeTypedList and
 * createTypedArrayList work as a pair. The elements are written without per-element class names
 * and are rebuilt through SameCommodity.CREATOR.
 */
package com.ixvonor.cmssellers.bean.commodity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchSameCommodityData implements Parcelable {

    public ArrayList<SameCommodity> copyCommodityList;

    public SearchSameCommodityData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and reads back as null, not as an empty list.
        dest.writeTypedList(this.copyCommodityList);
    }

    protected SearchSameCommodityData(Parcel in) {
        this.copyCommodityList = in.createTypedArrayList(SameCommodity.CREATOR);
    }

    public static final Parcelable.Creator<SearchSameCommodityData> CREATOR = new Parcelable.Creator<SearchSameCommodityData>() {
        @Override
        public SearchSameCommodityData createFromParcel(Parcel source) {
            return new SearchSameCommodityData(source);
        }

        @Override
        public SearchSameCommodityData[] newArray(int size) {
            return new SearchSameCommodityData[size];
        }
    };
}
