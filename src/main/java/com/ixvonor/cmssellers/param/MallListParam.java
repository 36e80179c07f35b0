/*
 * Holds a mall-name filter plus paging values for a mall list request and passes them between
 * components as a Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class MallListParam extends BaseListParam implements Parcelable {

    public String mallName;


    public MallListParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * mallName, currentPage and pageSize are written directly, without the parent's writeToParcel;
     * the private constructor reads the same three values in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mallName);
        dest.writeInt(currentPage);
        dest.writeInt(pageSize);
    }

    public static final Creator<MallListParam> CREATOR = new Creator<MallListParam>() {
        public MallListParam createFromParcel(Parcel source) {
            return new MallListParam(source);
        }

        public MallListParam[] newArray(int size) {
            return new MallListParam[size];
        }
    };

    private MallListParam(Parcel parcel) {
        mallName = parcel.readString();
        currentPage = parcel.readInt();
        pageSize = parcel.readInt();
    }
}
