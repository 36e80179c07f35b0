/*
 * Adds one int flag, isOrdering, to the inherited fields; the class gets Parcelable from
 * JsessionidParam and writes the flag after the parent's values.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class UserIsOrderParam extends JsessionidParam {
    public int isOrdering;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.isOrdering);
    }

    public UserIsOrderParam() {
    }

    /**
     * Reads the flag with readInt right after super(in), matching the writeInt at the end of
     * writeToParcel; an unset flag travels as 0.
     */
    protected UserIsOrderParam(Parcel in) {
        super(in);
        this.isOrdering = in.readInt();
    }

    public static final Parcelable.Creator<UserIsOrderParam> CREATOR = new Parcelable.Creator<UserIsOrderParam>() {
        @Override
        public UserIsOrderParam createFromParcel(Parcel source) {
            return new UserIsOrderParam(source);
        }

        @Override
        public UserIsOrderParam[] newArray(int size) {
            return new UserIsOrderParam[size];
        }
    };
}
