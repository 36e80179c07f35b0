/*
 * Holds the user, amount and account details of a withdrawal request. Gson sends all six fields,
 * including drawPassword, while the Parcel carries only five of them.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * request:提现
 */
public class MyDrawParam implements Parcelable {
    //提现密码（不写入 Parcel）
    public String drawPassword;
    //用户id
    public String userId;
    //提现金额
    public String drawAmount;
    //账号
    public String accountNo;
    //姓名
    public String accountName;
    //提现类型
    public String accountType;


    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * An object rebuilt from a Parcel has a null drawPassword, and Gson then drops that key from
     * toJson's output unless the password is set again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(drawAmount);
        dest.writeString(accountNo);
        dest.writeString(accountName);
        dest.writeString(accountType);
    }

    public MyDrawParam() {
    }

    /**
     * Reads userId, drawAmount, accountNo, accountName and accountType in the order writeToParcel
     * wrote them.
     */
    private MyDrawParam(Parcel parcel) {
        userId = parcel.readString();
        drawAmount = parcel.readString();
        accountNo = parcel.readString();
        accountName = parcel.readString();
        accountType = parcel.readString();
    }

    public static Parcelable.Creator<MyDrawParam> CREATOR = new Parcelable.Creator<MyDrawParam>() {
        public MyDrawParam createFromParcel(Parcel source) {
            return new MyDrawParam(source);
        }

        public MyDrawParam[] newArray(int size) {
            return new MyDrawParam[size];
        }
    };

}
