/*
 * Push payload made of type, code and url strings; it can be built directly or read from a Parcel,
 * and converted to JSON with Gson.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class PushData implements Parcelable {

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Sets all three fields at once, while the no-argument constructor leaves them null for later
     * assignment.
     */
    public PushData(String type, String code, String url) {
        this.type = type;
        this.code = code;
        this.url = url;
    }

    public String type;
    public String code;
    public String url;

    public PushData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The private Parcel constructor reads the strings back in this order: type, code, url.
        dest.writeString(this.type);
        dest.writeString(this.code);
        dest.writeString(this.url);
    }

    private PushData(Parcel in) {
        this.type = in.readString();
        this.code = in.readString();
        this.url = in.readString();
    }

    public static final Creator<PushData> CREATOR = new Creator<PushData>() {
        @Override
        public PushData createFromParcel(Parcel source) {
            return new PushData(source);
        }

        @Override
        public PushData[] newArray(int size) {
            return new PushData[size];
        }
    };
}
