/*
 * Wraps a BuyCommodityListInfo object with the inherited success, code and message fields and
 * offers two forms of output: a Gson JSON string of the whole object and an Android Parcel.
 * Parceling writes info, a success byte, code and message, and the private constructor reads them
 * back in that order.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.customer.BuyCommodityListInfo;

public class BuyCommodityListModel extends DefaultBaseModel implements Parcelable {
    public BuyCommodityListInfo info;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toJson() {
        // A new Gson instance per call serializes every non-static, non-transient field of this
        // object, including inherited fields and the nested info.
        Gson gson = new Gson();

        return gson.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public BuyCommodityListModel() {
    }

    private BuyCommodityListModel(Parcel in) {

        this.info = in.readParcelable(BuyCommodityListInfo.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Creator<BuyCommodityListModel> CREATOR = new Creator<BuyCommodityListModel>() {

        @Override
        public BuyCommodityListModel createFromParcel(Parcel source) {
            return new BuyCommodityListModel(source);
        }

        @Override
        public BuyCommodityListModel[] newArray(int size) {
            return new BuyCommodityListModel[size];
        }
    };
}
