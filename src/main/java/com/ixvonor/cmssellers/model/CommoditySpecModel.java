/*
 * Wraps the spec-attribute result (规格属性) of a request on top of V2BaseModel for passing through a
 * Parcel. The base class serializes its part first through super.writeToParcel and super(in), and
 * result follows. The subclass field therefore always sits after whatever the base writes, and the
 * two sides must stay in step.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.CommoditySpecResult;

/**
 * 规格属性的Model
 */
public class CommoditySpecModel extends V2BaseModel implements Parcelable{

    public CommoditySpecResult result;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, flags);
    }

    public CommoditySpecModel() {
    }

    protected CommoditySpecModel(Parcel in) {
        super(in);
        this.result = in.readParcelable(CommoditySpecResult.class.getClassLoader());
    }

    public static final Creator<CommoditySpecModel> CREATOR = new Creator<CommoditySpecModel>() {
        public CommoditySpecModel createFromParcel(Parcel source) {
            return new CommoditySpecModel(source);
        }

        public CommoditySpecModel[] newArray(int size) {
            return new CommoditySpecModel[size];
        }
    };

}
