/*
 * Express list response whose result is an ExpressListResult; it is parceled after the parent's
 * fields and rebuilt by CREATOR, which reads them in the same order.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.ExpressListResult;

public class ExpressV2ListModel extends V2BaseModel {

    public ExpressListResult result;

    public ExpressV2ListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, flags);
    }

    protected ExpressV2ListModel(Parcel in) {
        super(in);
        // The loader of ExpressListResult lets the Parcel find that class when recreating result;
        // a null result reads back as null.
        this.result = in.readParcelable(ExpressListResult.class.getClassLoader());
    }

    public static final Parcelable.Creator<ExpressV2ListModel> CREATOR = new Parcelable.Creator<ExpressV2ListModel>() {
        public ExpressV2ListModel createFromParcel(Parcel source) {
            return new ExpressV2ListModel(source);
        }

        public ExpressV2ListModel[] newArray(int size) {
            return new ExpressV2ListModel[size];
        }
    };
}
