/*
 * Holds one customer as listed in a group: ids, nickname, avatar, memo name, and the two flags
 * belong and isChildCheck. CustomerAGroup filters its customers on belong. The Parcel order is id,
 * imId, nickname, headImg, belong, memoName, isChildCheck. Each boolean sits between strings, so
 * it must be written and read as a single byte at exactly that position.
 */
package com.ixvonor.cmssellers.bean.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 顾客分组Bean
 */
public class CustomerBGroup implements Parcelable {

    public String id;
    public String imId;
    public String nickname;
    public String headImg;
    public boolean belong;
    public String memoName;
    public boolean isChildCheck;

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public CustomerBGroup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.imId);
        dest.writeString(this.nickname);
        dest.writeString(this.headImg);
        // true is written as 1 and false as 0. Reading treats any non-zero byte as true.
        dest.writeByte(this.belong ? (byte) 1 : (byte) 0);
        dest.writeString(this.memoName);
        dest.writeByte(this.isChildCheck ? (byte) 1 : (byte) 0);
    }

    private CustomerBGroup(Parcel in) {
        this.id = in.readString();
        this.imId = in.readString();
        this.nickname = in.readString();
        this.headImg = in.readString();
        this.belong = in.readByte() != 0;
        this.memoName = in.readString();
        this.isChildCheck = in.readByte() != 0;
    }

    public static final Creator<CustomerBGroup> CREATOR = new Creator<CustomerBGroup>() {
        @Override
        public CustomerBGroup createFromParcel(Parcel source) {
            return new CustomerBGroup(source);
        }

        @Override
        public CustomerBGroup[] newArray(int size) {
            return new CustomerBGroup[size];
        }
    };
}
