/*
 * Carries a customer ID and the tag names to add for that customer, either as JSON via Gson or
 * through a Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class AddTagsParam implements Parcelable {
    public String customerId;
    public String[] nameList;

    @Override
    public int describeContents() {
        return 0;
    }

    public String toJson() {
        // nameList becomes a JSON array of strings, and a null field is omitted by Gson's
        // defaults.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerId);
        // writeStringArray records the length before the elements, so createStringArray rebuilds
        // an array of the same size. A null array comes back as null.
        dest.writeStringArray(this.nameList);
    }

    public AddTagsParam() {
    }

    private AddTagsParam(Parcel in) {
        this.customerId = in.readString();
        this.nameList = in.createStringArray();
    }

    public static final Parcelable.Creator<AddTagsParam> CREATOR = new Parcelable.Creator<AddTagsParam>() {
        @Override
        public AddTagsParam createFromParcel(Parcel source) {
            return new AddTagsParam(source);
        }

        @Override
        public AddTagsParam[] newArray(int size) {
            return new AddTagsParam[size];
        }
    };
}
