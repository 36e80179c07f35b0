/*
 * Response wrapper for evaluation list info, parceled with the inherited status fields and also
 * serializable to JSON through Gson.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.commodity.CommodityEvaluateInfo;

/**
 * 评价列表
 */
public class CommodityEvaluateListModel extends DefaultBaseModel implements Parcelable {
    public CommodityEvaluateInfo info;


    @Override
    public String toJson() {
        // Gson reflects over this object's fields, the inherited status fields included, and
        // recurses into info; with default Gson settings a null info is left out of the output.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order info, success byte, code, message must match the private constructor,
        // which reads info with the CommodityEvaluateInfo class loader.
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public CommodityEvaluateListModel() {
    }

    private CommodityEvaluateListModel(Parcel in) {
        this.info = in.readParcelable(CommodityEvaluateInfo.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static Creator<CommodityEvaluateListModel> CREATOR = new Creator<CommodityEvaluateListModel>() {
        @Override
        public CommodityEvaluateListModel createFromParcel(Parcel source) {
            return new CommodityEvaluateListModel(source);
        }

        @Override
        public CommodityEvaluateListModel[] newArray(int size) {
            return new CommodityEvaluateListModel[size];
        }
    };
}
