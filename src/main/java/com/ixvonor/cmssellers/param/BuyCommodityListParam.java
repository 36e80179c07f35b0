/*
 * Paged query keyed by a customer ID, sent as JSON or passed via a Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class BuyCommodityListParam extends BaseListParam implements Parcelable {
    public String customerId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes customerId, currentPage and pageSize in that order. The private constructor reads
        // them identically without going through the parent.
        dest.writeString(this.customerId);
        dest.writeInt(this.currentPage);
        dest.writeInt(this.pageSize);
    }

    public BuyCommodityListParam() {
    }

    private BuyCommodityListParam(Parcel in) {
        this.customerId = in.readString();
        this.currentPage = in.readInt();
        this.pageSize = in.readInt();
    }

    public static final Parcelable.Creator<BuyCommodityListParam> CREATOR = new Parcelable.Creator<BuyCommodityListParam>() {
        @Override
        public BuyCommodityListParam createFromParcel(Parcel source) {
            return new BuyCommodityListParam(source);
        }

        @Override
        public BuyCommodityListParam[] newArray(int size) {
            return new BuyCommodityListParam[size];
        }
    };
}
