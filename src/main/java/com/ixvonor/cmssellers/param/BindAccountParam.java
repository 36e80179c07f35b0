/*
 * Holds account binding data: an int type, a bank ID, an account code and an account name. It is
 * filled through the four-argument constructor and then sent as JSON or passed in a Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class BindAccountParam implements Parcelable {
    public int type;
    public String bankId;
    public String accountCode;
    public String accountName;

    /**
     * Stores the four values as given. Any null string stays null and is then left out of the Gson
     * output.
     */
    public BindAccountParam(int type, String bankId, String accountCode, String accountName) {
        this.type = type;
        this.bankId = bankId;
        this.accountCode = accountCode;
        this.accountName = accountName;
    }

    public String toJson(){
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type goes first as an int, then three strings. The private Parcel constructor reads the
        // same sequence.
        dest.writeInt(this.type);
        dest.writeString(this.bankId);
        dest.writeString(this.accountCode);
        dest.writeString(this.accountName);
    }

    /**
     * Leaves type at 0 and all three strings null until they are assigned.
     */
    public BindAccountParam() {
    }

    private BindAccountParam(Parcel in) {
        this.type = in.readInt();
        this.bankId = in.readString();
        this.accountCode = in.readString();
        this.accountName = in.readString();
    }

    public static final Parcelable.Creator<BindAccountParam> CREATOR = new Parcelable.Creator<BindAccountParam>() {
        @Override
        public BindAccountParam createFromParcel(Parcel source) {
            return new BindAccountParam(source);
        }

        @Override
        public BindAccountParam[] newArray(int size) {
            return new BindAccountParam[size];
        }
    };
}
