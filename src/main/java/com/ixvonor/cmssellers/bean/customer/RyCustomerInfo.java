/*
 * Holds a customer's basic details as eight strings, which can be turned into JSON with Gson or
 * passed through a Parcel. Both writeToParcel and the private constructor use the order id,
 * customerId, email, phone, headImg, nickname, sex, imid. Because every field is a string, a
 * mismatched order would not throw; it would just put values into the wrong fields.
 */
package com.ixvonor.cmssellers.bean.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 顾客信息
 */
public class RyCustomerInfo implements Parcelable {
    public String id;
    public String customerId;
    public String email;
    public String phone;
    public String headImg;
    public String nickname;
    public String sex;
    public String imid;

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public RyCustomerInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.customerId);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.headImg);
        dest.writeString(this.nickname);
        dest.writeString(this.sex);
        dest.writeString(this.imid);
    }

    /**
     * Private, so parcelled instances are created only through CREATOR.
     */
    private RyCustomerInfo(Parcel in) {
        this.id = in.readString();
        this.customerId = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.headImg = in.readString();
        this.nickname = in.readString();
        this.sex = in.readString();
        this.imid = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild instances and arrays of this class.
     */
    public static final Creator<RyCustomerInfo> CREATOR = new Creator<RyCustomerInfo>() {
        @Override
        public RyCustomerInfo createFromParcel(Parcel source) {
            return new RyCustomerInfo(source);
        }

        @Override
        public RyCustomerInfo[] newArray(int size) {
            return new RyCustomerInfo[size];
        }
    };
}
