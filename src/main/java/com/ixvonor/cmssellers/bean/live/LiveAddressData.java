/*
 * Holds a commodity address and two string lists, brandIds and brandNames, and copies them through
 * Parcels in the order address, ids, names.
 */
package com.ixvonor.cmssellers.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LiveAddressData implements Parcelable {
    public String commodityAddress;
    public ArrayList<String> brandIds;
    public ArrayList<String> brandNames;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commodityAddress);
        // writeStringList stores the length and then each string, and createStringArrayList
        // rebuilds a new list from them; a null list is written as a marker and read back as null,
        // not as an empty list.
        dest.writeStringList(this.brandIds);
        dest.writeStringList(this.brandNames);
    }

    public LiveAddressData() {
    }

    protected LiveAddressData(Parcel in) {
        this.commodityAddress = in.readString();
        this.brandIds = in.createStringArrayList();
        this.brandNames = in.createStringArrayList();
    }

    public static final Parcelable.Creator<LiveAddressData> CREATOR = new Parcelable.Creator<LiveAddressData>() {
        @Override
        public LiveAddressData createFromParcel(Parcel source) {
            return new LiveAddressData(source);
        }

        @Override
        public LiveAddressData[] newArray(int size) {
            return new LiveAddressData[size];
        }
    };
}
