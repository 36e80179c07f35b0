/*
 * Response model for same-style commodity results. It builds on V2BaseModel and adds one
 * SameCommodityResult payload. In a Parcel, the base class's data always comes first:
 * writeToParcel lets the superclass write before the payload, and the Parcel constructor lets it
 * read before the payload.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.commodity.SameCommodityResult;

/**
 * 同款商品 结果model
 */
public class SameCommodityModel extends V2BaseModel{
    public SameCommodityResult result;

    public SameCommodityModel(){

    }
    /**
     * super(in) must run first so that the base fields are consumed before the payload is read.
     */
    protected SameCommodityModel(Parcel in) {
        super(in);
        this.result = in.readParcelable(SameCommodityResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The caller's flags are passed on to the payload unchanged.
        dest.writeParcelable(this.result, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild the model through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SameCommodityModel> CREATOR = new Parcelable.Creator<SameCommodityModel>() {
        @Override
        public SameCommodityModel createFromParcel(Parcel source) {
            return new SameCommodityModel(source);
        }

        @Override
        public SameCommodityModel[] newArray(int size) {
            return new SameCommodityModel[size];
        }
    };
}
