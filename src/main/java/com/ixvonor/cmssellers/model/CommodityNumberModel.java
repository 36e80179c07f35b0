/*
 * Carries the result of the shop's publishable-count request (店铺可发布的数量) and extends V2BaseModel,
 * so the base class's own fields travel in the same Parcel. writeToParcel calls
 * super.writeToParcel before writing result, and the Parcel constructor calls super(in) before
 * reading it. Both must keep that order for each field to land where it was written.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.CommodityNumberResult;

/**
 * 店铺可发布的数量
 */
public class CommodityNumberModel extends V2BaseModel implements Parcelable{

    public CommodityNumberResult result;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, flags);
    }

    public CommodityNumberModel() {
    }

    protected CommodityNumberModel(Parcel in) {
        super(in);
        this.result = in.readParcelable(CommodityNumberResult.class.getClassLoader());
    }

    public static final Creator<CommodityNumberModel> CREATOR = new Creator<CommodityNumberModel>() {
        public CommodityNumberModel createFromParcel(Parcel source) {
            return new CommodityNumberModel(source);
        }

        public CommodityNumberModel[] newArray(int size) {
            return new CommodityNumberModel[size];
        }
    };
}
