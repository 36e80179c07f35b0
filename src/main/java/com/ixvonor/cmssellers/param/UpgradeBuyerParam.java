/*
 * Adds a nickname to the inherited JsessionidParam fields and extends the parent's parceling to
 * carry it.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeBuyerParam extends JsessionidParam implements Parcelable {
    public String nickName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first so that super(in) in the Parcel constructor consumes them before
        // nickName is read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.nickName);
    }

    /**
     * Lets callers build an empty request and fill nickName directly.
     */
    public UpgradeBuyerParam() {
    }

    protected UpgradeBuyerParam(Parcel in) {
        super(in);
        this.nickName = in.readString();
    }

    public static final Parcelable.Creator<UpgradeBuyerParam> CREATOR = new Parcelable.Creator<UpgradeBuyerParam>() {
        @Override
        public UpgradeBuyerParam createFromParcel(Parcel source) {
            return new UpgradeBuyerParam(source);
        }

        @Override
        public UpgradeBuyerParam[] newArray(int size) {
            return new UpgradeBuyerParam[size];
        }
    };
}
