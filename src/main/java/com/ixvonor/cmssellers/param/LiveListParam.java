/*
 * Adds a buy id and an image count, both held as strings, to the list paging fields, serialized by
 * Gson or through a Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class LiveListParam extends BaseListParam {


    public String buyId;

    /**
     * 返回图片数量
     */
    public String imgCount;

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public LiveListParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parent's fields first, then buyId and imgCount, and the protected constructor
     * mirrors this through super(in). New fields must be appended at the same position in both
     * places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(buyId);
        dest.writeString(imgCount);
    }

    protected LiveListParam(Parcel in) {
        super(in);
        buyId = in.readString();
        imgCount = in.readString();
    }

    public static final Creator<LiveListParam> CREATOR = new Creator<LiveListParam>() {
        @Override
        public LiveListParam createFromParcel(Parcel in) {
            return new LiveListParam(in);
        }

        @Override
        public LiveListParam[] newArray(int size) {
            return new LiveListParam[size];
        }
    };
}
