/*
 * Response wrapper that adds a commission-detail result to the V2 base fields; parceling delegates
 * to the base first and then appends the result with flags 0.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommissionDetailModel extends V2BaseModel {
    public CommissionDetailResult result;

    public CommissionDetailModel() {
    }

    protected CommissionDetailModel(Parcel in) {
        super(in);
        // Read after super(in) to mirror the write order; a null result written by writeParcelable
        // is restored as null.
        result = in.readParcelable(CommissionDetailResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CommissionDetailModel> CREATOR = new Parcelable.Creator<CommissionDetailModel>() {
        @Override
        public CommissionDetailModel createFromParcel(Parcel source) {
            return new CommissionDetailModel(source);
        }

        @Override
        public CommissionDetailModel[] newArray(int size) {
            return new CommissionDetailModel[size];
        }
    };
}
