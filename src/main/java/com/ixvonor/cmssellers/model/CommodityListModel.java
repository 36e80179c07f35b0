/*
 * Response wrapper for a commodity list object, carried across components as a Parcel or rendered
 * as JSON with Gson.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.commodity.CommodityList;

public class CommodityListModel extends DefaultBaseModel implements Parcelable {
    public CommodityList info;

    @Override
    public String toJson() {
        // A new Gson instance per call serializes all non-transient fields, including inherited
        // ones, into one JSON string.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // info is written first, then success as one byte, then code and message; the constructor
        // reads in that order, so any new field must be added to both at the same position.
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public CommodityListModel() {
    }

    private CommodityListModel(Parcel in) {
        this.info = in.readParcelable(CommodityList.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Creator<CommodityListModel> CREATOR = new Creator<CommodityListModel>() {
        @Override
        public CommodityListModel createFromParcel(Parcel source) {
            return new CommodityListModel(source);
        }

        @Override
        public CommodityListModel[] newArray(int size) {
            return new CommodityListModel[size];
        }
    };


}
