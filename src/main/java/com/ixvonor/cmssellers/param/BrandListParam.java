/*
 * Brand list query filtered by brand name and mall ID, with page number and page size taken from
 * the base list parameters.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandListParam extends BaseListParam implements Parcelable {
    public String brandName;
    public String mallId;

    public BrandListParam() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes its own two strings first, then currentPage and pageSize directly rather than
        // through the parent's writer. The private constructor reads the same four values in that
        // order and does not call super(in).
        dest.writeString(this.brandName);
        dest.writeString(this.mallId);
        dest.writeInt(this.currentPage);
        dest.writeInt(this.pageSize);
    }

    private BrandListParam(Parcel in) {
        this.brandName = in.readString();
        this.mallId = in.readString();
        this.currentPage = in.readInt();
        this.pageSize = in.readInt();
    }

    public static final Parcelable.Creator<BrandListParam> CREATOR = new Parcelable.Creator<BrandListParam>() {
        @Override
        public BrandListParam createFromParcel(Parcel source) {
            return new BrandListParam(source);
        }

        @Override
        public BrandListParam[] newArray(int size) {
            return new BrandListParam[size];
        }
    };
}
