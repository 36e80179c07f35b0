/*
 * Wraps a ShopMallModel search result in a DefaultBaseModel response and parcels it. info goes
 * first, then success as a byte, then code and message. The private constructor reads them back in
 * that order, and CREATOR calls it.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商场搜索
 *
 */

public class ShopMallSearchModel extends DefaultBaseModel {
    public ShopMallModel info;

    public ShopMallSearchModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are fixed at 0 here; a null info round-trips as null.
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    private ShopMallSearchModel(Parcel in) {
        this.info = in.readParcelable(ShopMallModel.class.getClassLoader());
        // Any non-zero byte counts as true, matching the 1 written for true.
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<ShopMallSearchModel> CREATOR = new Parcelable.Creator<ShopMallSearchModel>() {
        @Override
        public ShopMallSearchModel createFromParcel(Parcel source) {
            return new ShopMallSearchModel(source);
        }

        @Override
        public ShopMallSearchModel[] newArray(int size) {
            return new ShopMallSearchModel[size];
        }
    };
}
