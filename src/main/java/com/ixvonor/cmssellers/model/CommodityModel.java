/*
 * Holds the parsed result of a commodity detail request (获取商品详细) and moves it between Android
 * components as a Parcel. toJson turns the whole object back into JSON through Gson, inherited
 * status fields included. writeToParcel and the private Parcel constructor must list info,
 * success, code and message in the same order, because a Parcel is read back by position.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.commodity.Commodity;

/**
 * 获取商品详细的Model
 */
public class CommodityModel extends DefaultBaseModel implements Parcelable{

    public Commodity info;

    @Override
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        // The boolean travels as one byte, 1 or 0, and the constructor treats any non-zero byte as
        // true.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }
    public CommodityModel() {
    }
    private CommodityModel(Parcel in) {
        this.info = in.readParcelable(Commodity.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<CommodityModel> CREATOR = new Parcelable.Creator<CommodityModel>() {
        public CommodityModel createFromParcel(Parcel source) {
            return new CommodityModel(source);
        }

        public CommodityModel[] newArray(int size) {
            return new CommodityModel[size];
        }
    };
}
