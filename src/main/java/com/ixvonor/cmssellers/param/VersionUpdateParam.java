/*
 * Holds an int app version and two strings for a version-check request, sent as JSON through
 * toJson or between components as a Parcelable.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 检测更新请求
 */
public class VersionUpdateParam implements Parcelable {

    /**
     * SerializedName renames the JSON keys, so version, device and source appear as appVersion,
     * deviceType and appName.
     */
    @SerializedName("appVersion")
    public int version;
    @SerializedName("deviceType")
    public String device;
    @SerializedName("appName")
    public String source;

    public String toJson() {
        return new Gson().toJson(this);
    }


    public VersionUpdateParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is version, source, device, not declaration order; the private constructor
        // reads the same sequence, so moving one line on either side swaps the two strings.
        dest.writeInt(this.version);
        dest.writeString(this.source);
        dest.writeString(this.device);
    }

    private VersionUpdateParam(Parcel in) {
        this.version = in.readInt();
        this.source = in.readString();
        this.device = in.readString();
    }

    public static final Parcelable.Creator<VersionUpdateParam> CREATOR = new Parcelable.Creator<VersionUpdateParam>() {
        @Override
        public VersionUpdateParam createFromParcel(Parcel source) {
            return new VersionUpdateParam(source);
        }

        @Override
        public VersionUpdateParam[] newArray(int size) {
            return new VersionUpdateParam[size];
        }
    };
}
