/*
 * Parcelable pair of an id and a display name for one filter option, so lists of filters can pass
 * through Bundles and Intents.
 */
package com.ixvonor.cmssellers.view.filter;

import android.os.Parcel;
import android.os.Parcelable;

public class Filter implements Parcelable {
    public String id;
    public String name;

    public Filter() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The name is written first, then the id, and the private parcel constructor reads them in
        // this same order; changing one side alone swaps the two fields.
        parcel.writeString(name);
        parcel.writeString(id);
    }

    public static Parcelable.Creator<Filter> CREATOR = new Parcelable.Creator() {

        @Override
        public Filter createFromParcel(Parcel parcel) {
            return new Filter(parcel);
        }

        @Override
        public Filter[] newArray(int i) {
            return new Filter[i];
        }
    };

    private Filter(Parcel parcel) {
        name = parcel.readString();
        id = parcel.readString();
    }
}
