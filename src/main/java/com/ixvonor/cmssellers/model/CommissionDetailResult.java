/*
 * Holds one commission detail and parcels only that object; no fields from BaseBean are written
 * here.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.BaseBean;
import com.ixvonor.cmssellers.bean.income.CommissionDetail;

public class CommissionDetailResult extends BaseBean implements Parcelable{
    public CommissionDetail data;

    public CommissionDetailResult() {
    }

    protected CommissionDetailResult(Parcel in) {
        // The CommissionDetail class loader lets readParcelable find the class named in the
        // stream; this reads back null if data was null when written.
        data = in.readParcelable(CommissionDetail.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommissionDetailResult> CREATOR = new Creator<CommissionDetailResult>() {
        @Override
        public CommissionDetailResult createFromParcel(Parcel source) {
            return new CommissionDetailResult(source);
        }

        @Override
        public CommissionDetailResult[] newArray(int size) {
            return new CommissionDetailResult[size];
        }
    };
}
