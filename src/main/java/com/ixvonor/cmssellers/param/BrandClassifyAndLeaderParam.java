/*
 * Holds a brand ID and a mall ID for a brand classification and leader request, serialised with
 * Gson or carried through a Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class BrandClassifyAndLeaderParam implements Parcelable {
    public String brandId;
    public String mallId;

    /**
     * Only brandId and mallId appear in the JSON, and each is omitted when null.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public BrandClassifyAndLeaderParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brandId);
        dest.writeString(this.mallId);
    }

    /**
     * Private because only CREATOR builds this object from a Parcel. It reads brandId then mallId,
     * matching writeToParcel.
     */
    private BrandClassifyAndLeaderParam(Parcel in) {
        this.brandId = in.readString();
        this.mallId = in.readString();
    }

    public static final Parcelable.Creator<BrandClassifyAndLeaderParam> CREATOR = new Parcelable.Creator<BrandClassifyAndLeaderParam>() {
        @Override
        public BrandClassifyAndLeaderParam createFromParcel(Parcel source) {
            return new BrandClassifyAndLeaderParam(source);
        }

        @Override
        public BrandClassifyAndLeaderParam[] newArray(int size) {
            return new BrandClassifyAndLeaderParam[size];
        }
    };
}
