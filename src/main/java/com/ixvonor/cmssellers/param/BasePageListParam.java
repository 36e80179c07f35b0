/*
 * Adds a total page count to the base list parameters. Paged parameters such as the activity
 * coupon query extend it.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class BasePageListParam extends BaseListParam implements Parcelable {
    public int totalPage;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // totalPage is written after the base fields. Subclasses that call super.writeToParcel
        // therefore append their own fields after it and read them after super(in).
        dest.writeInt(this.totalPage);
    }

    public BasePageListParam() {
    }

    protected BasePageListParam(Parcel in) {
        super(in);
        this.totalPage = in.readInt();
    }

    public static final Parcelable.Creator<BasePageListParam> CREATOR = new Parcelable.Creator<BasePageListParam>() {
        @Override
        public BasePageListParam createFromParcel(Parcel source) {
            return new BasePageListParam(source);
        }

        @Override
        public BasePageListParam[] newArray(int size) {
            return new BasePageListParam[size];
        }
    };
}
