/*
 * Gathers the seven string fields of a registration request and moves them either as JSON through
 * toJson or between Android components through Parcelable. The write and read sides list the
 * fields in one fixed order, phone through type. Any added field must go into both at the same
 * position, or every later field shifts.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 导购注册
 */
public class ShoppingGuideRegisterParam implements Parcelable {
    public String phone;//手机号
    public String checkCode;//验证码
    public String nickName;//昵称
    public String uuId;//uuid
    public String shareCode;//邀请码
    public String pswd;//密码
    public String type;//类型

    /**
     * Uses Gson defaults, so fields still null, such as an unset share code, are left out of the
     * JSON.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }


    public ShoppingGuideRegisterParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
        dest.writeString(this.checkCode);
        dest.writeString(this.nickName);
        dest.writeString(this.uuId);
        dest.writeString(this.shareCode);
        dest.writeString(this.pswd);
        dest.writeString(this.type);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; readString gives back null for a field that
     * was written as null.
     */
    protected ShoppingGuideRegisterParam(Parcel in) {
        this.phone = in.readString();
        this.checkCode = in.readString();
        this.nickName = in.readString();
        this.uuId = in.readString();
        this.shareCode = in.readString();
        this.pswd = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<ShoppingGuideRegisterParam> CREATOR = new Parcelable.Creator<ShoppingGuideRegisterParam>() {
        @Override
        public ShoppingGuideRegisterParam createFromParcel(Parcel source) {
            return new ShoppingGuideRegisterParam(source);
        }

        @Override
        public ShoppingGuideRegisterParam[] newArray(int size) {
            return new ShoppingGuideRegisterParam[size];
        }
    };
}
