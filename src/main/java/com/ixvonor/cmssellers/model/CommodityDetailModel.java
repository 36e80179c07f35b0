/*
 * Response wrapper for one commodity detail, parceled together with the inherited success flag,
 * code and message.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.commodity.Commodity;

/**
 * 商品详情
 */
public class CommodityDetailModel extends DefaultBaseModel implements Parcelable {

    public Commodity info;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The commodity goes first with flags 0, followed by the status fields; the private
        // constructor must keep this order and uses the Commodity class loader to rebuild info.
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public CommodityDetailModel() {
    }

    private CommodityDetailModel(Parcel in) {
        this.info = in.readParcelable(Commodity.class.getClassLoader());
        // Success is one byte, 1 for true and 0 for false, and any nonzero byte reads as true.
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<CommodityDetailModel> CREATOR = new Parcelable.Creator<CommodityDetailModel>() {
        @Override
        public CommodityDetailModel createFromParcel(Parcel source) {
            return new CommodityDetailModel(source);
        }

        @Override
        public CommodityDetailModel[] newArray(int size) {
            return new CommodityDetailModel[size];
        }
    };
}
