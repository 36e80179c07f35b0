/*
 * Pairs a phone number with a new password for a password change request, sent as JSON through
 * Gson or passed as a Parcelable.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class EditPswdParam implements Parcelable {

    public String pswd;
    public String phone;

    public EditPswdParam() {

    }

    /**
     * Fills both fields at once; the no-argument constructor leaves them null, and Gson then omits
     * null fields from the JSON under default settings.
     */
    public EditPswdParam(String pswd, String phone) {
        this.pswd = pswd;
        this.phone = phone;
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
        // pswd is written before phone and read back in that order.
        dest.writeString(pswd);
        dest.writeString(phone);
    }

    public static Parcelable.Creator<EditPswdParam> CREATOR = new Parcelable.Creator<EditPswdParam>() {

        @Override
        public EditPswdParam[] newArray(int size) {
            return new EditPswdParam[size];
        }

        @Override
        public EditPswdParam createFromParcel(Parcel source) {
            return new EditPswdParam(source);
        }
    };

    private EditPswdParam(Parcel in) {
        this.pswd = in.readString();
        this.phone = in.readString();
    }
}
