/*
 * Wraps a BaseInfo page object and a LiveAddressData payload, and can either write itself as JSON
 * through Gson or copy both parts through Parcels.
 */
package com.ixvonor.cmssellers.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.BaseInfo;

public class LiveAddressResult implements Parcelable {
    public BaseInfo page;
    public LiveAddressData data;

    public LiveAddressResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its contents, so the reader needs
        // a class loader that can load that class; a null page or data is written as null and read
        // back as null.
        dest.writeParcelable(this.page, 0);
        dest.writeParcelable(this.data, 0);
    }

    protected LiveAddressResult(Parcel in) {
        this.page = in.readParcelable(BaseInfo.class.getClassLoader());
        this.data = in.readParcelable(LiveAddressData.class.getClassLoader());
    }

    public static final Parcelable.Creator<LiveAddressResult> CREATOR = new Parcelable.Creator<LiveAddressResult>() {
        @Override
        public LiveAddressResult createFromParcel(Parcel source) {
            return new LiveAddressResult(source);
        }

        @Override
        public LiveAddressResult[] newArray(int size) {
            return new LiveAddressResult[size];
        }
    };
}
