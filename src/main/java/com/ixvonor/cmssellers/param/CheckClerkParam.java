/*
 * Holds a mall ID, brand ID, name and phone for a clerk check, serialised with Gson or passed
 * through a Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class CheckClerkParam implements Parcelable {
    public String mallId;
    public String brandId;
    public String name;
    public String phone;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public CheckClerkParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings in declaration order. The private constructor must read them in the same
        // sequence.
        dest.writeString(this.mallId);
        dest.writeString(this.brandId);
        dest.writeString(this.name);
        dest.writeString(this.phone);
    }

    /**
     * Only CREATOR calls this constructor, so a Parcel is the only way to build the object apart
     * from the public no-argument constructor.
     */
    private CheckClerkParam(Parcel in) {
        this.mallId = in.readString();
        this.brandId = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
    }

    public static final Parcelable.Creator<CheckClerkParam> CREATOR = new Parcelable.Creator<CheckClerkParam>() {
        @Override
        public CheckClerkParam createFromParcel(Parcel source) {
            return new CheckClerkParam(source);
        }

        @Override
        public CheckClerkParam[] newArray(int size) {
            return new CheckClerkParam[size];
        }
    };
}
