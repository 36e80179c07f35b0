/*
 * Extends the paged list parameters with a total page count so callers can ask whether another
 * page remains, and parcels that count after the parent's fields.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class TotalPageBaseListParam extends BaseListParam implements Parcelable {
    public int totalPage;

    /**
     * Uses a strict comparison: currentPage 3 with totalPage 5 returns true, and 5 with 5 returns
     * false. With totalPage left at 0, any page from 0 up gives false.
     */
    public boolean isMore() {
        return currentPage < totalPage;
    }

    public TotalPageBaseListParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.totalPage);
    }

    protected TotalPageBaseListParam(Parcel in) {
        super(in);
        this.totalPage = in.readInt();
    }

    public static final Parcelable.Creator<TotalPageBaseListParam> CREATOR = new Parcelable.Creator<TotalPageBaseListParam>() {
        @Override
        public TotalPageBaseListParam createFromParcel(Parcel source) {
            return new TotalPageBaseListParam(source);
        }

        @Override
        public TotalPageBaseListParam[] newArray(int size) {
            return new TotalPageBaseListParam[size];
        }
    };
}
