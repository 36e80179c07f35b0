/*
 * A parcelable group holding a name and id plus its child Filter list, which SecondFilterView
 * turns into one first-level row with its second-level options.
 */
package com.ixvonor.cmssellers.view.filter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SecondFilter implements Parcelable {
    public String name;
    public String id;
    public ArrayList<Filter> secondList;

    public SecondFilter() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeTypedList(secondList);
    }

    /**
     * Reads name, id and then the list, the same order writeToParcel writes them. Changing one
     * order without the other would misread the parcel.
     */
    protected SecondFilter(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.secondList = in.createTypedArrayList(Filter.CREATOR);
    }

    public static final Creator<SecondFilter> CREATOR = new Creator<SecondFilter>() {
        public SecondFilter createFromParcel(Parcel source) {
            return new SecondFilter(source);
        }

        public SecondFilter[] newArray(int size) {
            return new SecondFilter[size];
        }
    };
}
