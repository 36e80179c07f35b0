/*
 * Status part of a response, holding an error number and a message; isSuccess treats only errno 0
 * as success, and the object can be passed as a Parcelable.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultMeta implements Parcelable {

    /**
     * Starts at -1, so an instance whose errno was never set reports failure from isSuccess.
     */
    public int errno = -1;
    public String msg;

    protected DefaultMeta(Parcel in) {
        errno = in.readInt();
        msg = in.readString();
    }

    public DefaultMeta() {
    }

    public boolean isSuccess() {
        return errno == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errno);
        dest.writeString(msg);
    }

    public static final Creator<DefaultMeta> CREATOR = new Creator<DefaultMeta>() {
        @Override
        public DefaultMeta createFromParcel(Parcel in) {
            return new DefaultMeta(in);
        }

        @Override
        public DefaultMeta[] newArray(int size) {
            return new DefaultMeta[size];
        }
    };
}
