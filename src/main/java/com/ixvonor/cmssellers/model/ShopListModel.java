/*
 * Wraps a list of ShopListInfo in a DefaultBaseModel response and parcels it by hand. The list
 * goes first, then success, code and message. These are read back in that order by the private
 * constructor that CREATOR calls.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.ShopListInfo;

import java.util.ArrayList;

/**
 * 商场列表
 *
 */
public class ShopListModel extends DefaultBaseModel implements Parcelable {
    public ArrayList<ShopListInfo> info;
    public ShopListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written as a Serializable, so every ShopListInfo in it must itself be
        // serializable. The cast back to ArrayList on read is unchecked.
        dest.writeSerializable(this.info);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    private ShopListModel(Parcel in) {
        this.info = (ArrayList<ShopListInfo>) in.readSerializable();
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<ShopListModel> CREATOR = new Parcelable.Creator<ShopListModel>() {
        @Override
        public ShopListModel createFromParcel(Parcel source) {
            return new ShopListModel(source);
        }

        @Override
        public ShopListModel[] newArray(int size) {
            return new ShopListModel[size];
        }
    };
}
