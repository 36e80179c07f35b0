/*
 * Wraps a single SameCommodity in the field data so it can be passed through a Parcel as one
 * object.
 */
package com.ixvonor.cmssellers.bean.commodity;

import android.os.Parcel;
import android.os.Parcelable;

public class SameCommodityResult implements Parcelable {
    public SameCommodity data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the content, and readParcelable resolves
        // that name with SameCommodity's class loader; a null data is written and read back as
        // null.
        dest.writeParcelable(this.data, flags);
    }

    public SameCommodityResult() {
    }

    protected SameCommodityResult(Parcel in) {
        this.data = in.readParcelable(SameCommodity.class.getClassLoader());
    }

    public static final Creator<SameCommodityResult> CREATOR = new Creator<SameCommodityResult>() {
        @Override
        public SameCommodityResult createFromParcel(Parcel source) {
            return new SameCommodityResult(source);
        }

        @Override
        public SameCommodityResult[] newArray(int size) {
            return new SameCommodityResult[size];
        }
    };
}
