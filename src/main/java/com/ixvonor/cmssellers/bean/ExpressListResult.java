/*
 * Wraps one ExpressV2Data, which holds the common and supported logistics lists, as a Parcelable
 * result; the nested object goes through writeParcelable and readParcelable.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpressListResult implements Parcelable {

    public ExpressV2Data data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ExpressListResult() {
    }

    protected ExpressListResult(Parcel in) {
        // Uses the ExpressV2Data class loader to resolve the class name stored by writeParcelable;
        // a null data field comes back as null.
        this.data = in.readParcelable(ExpressV2Data.class.getClassLoader());
    }

    public static final Creator<ExpressListResult> CREATOR = new Creator<ExpressListResult>() {
        @Override
        public ExpressListResult createFromParcel(Parcel source) {
            return new ExpressListResult(source);
        }

        @Override
        public ExpressListResult[] newArray(int size) {
            return new ExpressListResult[size];
        }
    };
}
