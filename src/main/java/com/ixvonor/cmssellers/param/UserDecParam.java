/*
 * Adds a user description text to the inherited JsessionidParam fields and carries it through
 * parceling after the parent's values.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDecParam extends JsessionidParam implements Parcelable {
    public String userDesc;              //用户简介

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.userDesc);
    }

    public UserDecParam() {
    }

    /**
     * super(in) must run first, reading what super.writeToParcel wrote, so that userDesc is the
     * next string in the Parcel.
     */
    protected UserDecParam(Parcel in) {
        super(in);
        this.userDesc = in.readString();
    }

    public static final Parcelable.Creator<UserDecParam> CREATOR = new Parcelable.Creator<UserDecParam>() {
        @Override
        public UserDecParam createFromParcel(Parcel source) {
            return new UserDecParam(source);
        }

        @Override
        public UserDecParam[] newArray(int size) {
            return new UserDecParam[size];
        }
    };
}
