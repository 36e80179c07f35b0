/*
 * Express detail response whose result is an ExpressDetailData; it converts to JSON with Gson and
 * is carried through a Parcel after the parent's fields.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.ExpressDetailData;

public class ExpressDetailModel extends V2BaseModel {

    public ExpressDetailData result;
    /**
     * Android rebuilds instances through this creator, which hands the Parcel to the protected
     * constructor below.
     */
    public static final Parcelable.Creator<ExpressDetailModel> CREATOR = new Parcelable.Creator<ExpressDetailModel>() {
        public ExpressDetailModel createFromParcel(Parcel source) {
            return new ExpressDetailModel(source);
        }

        public ExpressDetailModel[] newArray(int size) {
            return new ExpressDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The outer flags are forwarded to result, and the constructor reads result after
        // super(in), matching this order.
        dest.writeParcelable(this.result, flags);
    }

    public ExpressDetailModel() {
    }

    protected ExpressDetailModel(Parcel in) {
        super(in);
        this.result = in.readParcelable(ExpressDetailData.class.getClassLoader());
    }
}
