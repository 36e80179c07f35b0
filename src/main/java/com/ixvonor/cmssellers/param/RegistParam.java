/*
 * Holds the registration fields phone, verification code, nickname and password. An object can be
 * built empty or filled all at once through the four-argument constructor, then sent as JSON or
 * carried in a Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class RegistParam implements Parcelable {

    /**
     * 注册电话
     */
    public String phone;

    /**
     * 验证码
     */
    public String checkcode;

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 密码
     */
    public String pswd;


    public RegistParam() {
    }

    /**
     * Stores each argument as given, with no checks; a null value is omitted from Gson's JSON and
     * written as null to the Parcel.
     */
    public RegistParam(String phone, String checkcode, String nickname, String pswd) {
        this.phone = phone;
        this.checkcode = checkcode;
        this.nickname = nickname;
        this.pswd = pswd;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes phone, checkcode, nickname and pswd; the private constructor reads the same four
     * values in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(checkcode);
        dest.writeString(nickname);
        dest.writeString(pswd);
    }

    private RegistParam(Parcel parcel) {
        phone = parcel.readString();
        checkcode = parcel.readString();
        nickname = parcel.readString();
        pswd = parcel.readString();
    }

    public static final Creator<RegistParam> CREATOR = new Creator<RegistParam>() {
        @Override
        public RegistParam createFromParcel(Parcel source) {
            return new RegistParam(source);
        }

        @Override
        public RegistParam[] newArray(int size) {
            return new RegistParam[size];
        }
    };
}
