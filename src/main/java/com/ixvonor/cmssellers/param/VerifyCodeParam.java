/*
 * Pairs a phone number with an auth code, set through the two-argument constructor or directly,
 * and sends them as JSON or between components as a Parcelable.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

//验证码实体类
public class VerifyCodeParam implements Parcelable {
    public String mPhone;
    public String mAuthCode;

    public VerifyCodeParam() {

    }

    public VerifyCodeParam(String phone, String authCode) {
        mPhone = phone;
        mAuthCode = authCode;
    }

    /**
     * There is no SerializedName here, so the JSON keys are the field names mPhone and mAuthCode;
     * Gson's defaults omit null values.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPhone);
        dest.writeString(this.mAuthCode);
    }

    /**
     * Reads the phone, then the auth code, the same order writeToParcel uses.
     */
    private VerifyCodeParam(Parcel in) {
        this.mPhone = in.readString();
        this.mAuthCode = in.readString();
    }

    public static final Parcelable.Creator<VerifyCodeParam> CREATOR = new Parcelable.Creator<VerifyCodeParam>() {
        @Override
        public VerifyCodeParam createFromParcel(Parcel source) {
            return new VerifyCodeParam(source);
        }

        @Override
        public VerifyCodeParam[] newArray(int size) {
            return new VerifyCodeParam[size];
        }
    };
}
