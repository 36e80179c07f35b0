/*
 * Parcelable status-and-message pair, with getters that return the public fields as they are; the
 * fields cross a Parcel as an int followed by a string.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "meta" of the older responses: status 0 is success, msg is the server's message.
 */
public class VerifyCode implements Parcelable {

    public int status;
    public String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public VerifyCode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written before the string; reading them in the other order would misread both
        // values.
        dest.writeInt(this.status);
        dest.writeString(this.msg);
    }

    protected VerifyCode(Parcel in) {
        this.status = in.readInt();
        this.msg = in.readString();
    }

    public static final Creator<VerifyCode> CREATOR = new Creator<VerifyCode>() {
        @Override
        public VerifyCode createFromParcel(Parcel source) {
            return new VerifyCode(source);
        }

        @Override
        public VerifyCode[] newArray(int size) {
            return new VerifyCode[size];
        }
    };
}
