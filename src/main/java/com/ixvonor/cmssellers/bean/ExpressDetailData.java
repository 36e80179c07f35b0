/*
 * Parcelable wrapper that holds a single ExpressDetail under data and delegates the writing of
 * that object to the Parcel as a nested Parcelable.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of ExpressDetailModel: the logistics detail under "data".
 */
public class ExpressDetailData implements Parcelable {

    public ExpressDetail data;

    public ExpressDetailData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags through so the nested object is written under the same
        // conditions.
        dest.writeParcelable(this.data, flags);
    }

    protected ExpressDetailData(Parcel in) {
        // Passing ExpressDetail's class loader lets the Parcel find that class when it rebuilds
        // the nested object.
        this.data = in.readParcelable(ExpressDetail.class.getClassLoader());
    }

    public static final Creator<ExpressDetailData> CREATOR = new Creator<ExpressDetailData>() {
        @Override
        public ExpressDetailData createFromParcel(Parcel source) {
            return new ExpressDetailData(source);
        }

        @Override
        public ExpressDetailData[] newArray(int size) {
            return new ExpressDetailData[size];
        }
    };
}
