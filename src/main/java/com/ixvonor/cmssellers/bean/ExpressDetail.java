/*
 * Logistics tracking detail made of a state string and a list of ExpressInfo entries; it can be
 * serialized to JSON with Gson and passed as a Parcelable.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 物流信息
 */
public class ExpressDetail implements Parcelable {

    public String state;
    public ArrayList<ExpressInfo> expressList;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public ExpressDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.state);
        // ExpressInfo is Serializable rather than Parcelable, so writeList stores each entry
        // through Java serialization.
        dest.writeList(this.expressList);
    }

    protected ExpressDetail(Parcel in) {
        this.state = in.readString();
        // readList appends into an existing list, so a fresh list is created first; because of
        // this, a null list written earlier arrives here as an empty list.
        this.expressList = new ArrayList<ExpressInfo>();
        in.readList(this.expressList, ExpressInfo.class.getClassLoader());
    }

    public static final Creator<ExpressDetail> CREATOR = new Creator<ExpressDetail>() {
        @Override
        public ExpressDetail createFromParcel(Parcel source) {
            return new ExpressDetail(source);
        }

        @Override
        public ExpressDetail[] newArray(int size) {
            return new ExpressDetail[size];
        }
    };
}
