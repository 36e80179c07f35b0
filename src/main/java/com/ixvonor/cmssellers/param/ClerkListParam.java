/*
 * Clerk list query for one shop, with page number and page size from the base list parameters.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class ClerkListParam extends BaseListParam implements Parcelable {
    public String shopId;

    public ClerkListParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes shopId, currentPage and pageSize directly instead of calling the parent's writer.
        // The private constructor reads the same three values in that order without super(in).
        dest.writeString(this.shopId);
        dest.writeInt(this.currentPage);
        dest.writeInt(this.pageSize);
    }

    private ClerkListParam(Parcel in) {
        this.shopId = in.readString();
        this.currentPage = in.readInt();
        this.pageSize = in.readInt();
    }

    public static final Parcelable.Creator<ClerkListParam> CREATOR = new Parcelable.Creator<ClerkListParam>() {
        @Override
        public ClerkListParam createFromParcel(Parcel source) {
            return new ClerkListParam(source);
        }

        @Override
        public ClerkListParam[] newArray(int size) {
            return new ClerkListParam[size];
        }
    };
}
