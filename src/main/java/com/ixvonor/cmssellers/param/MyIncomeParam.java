/*
 * Carries income query parameters, namely a user id, a date and an income type, on top of the list
 * paging fields, sent as JSON or passed in a Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * request:我的收入
 */
public class MyIncomeParam extends BaseListParam implements Parcelable {

    /**
     * 用户id
     */
    public String userId;

    public String date;

    /**
     * 收入类型
     */
    public String status;


    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * date and status start as "0" rather than null, so Gson writes both keys, for example
     * "date":"0", even when the caller sets neither.
     */
    public MyIncomeParam() {
        date = "0";
        status = "0";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields come first, followed by userId, date and status; the protected
        // constructor reads them back in that order after super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(userId);
        dest.writeString(date);
        dest.writeString(status);
    }

    protected MyIncomeParam(Parcel in) {
        super(in);
        userId = in.readString();
        date = in.readString();
        status = in.readString();
    }

    public static final Creator<MyIncomeParam> CREATOR = new Creator<MyIncomeParam>() {
        @Override
        public MyIncomeParam createFromParcel(Parcel in) {
            return new MyIncomeParam(in);
        }

        @Override
        public MyIncomeParam[] newArray(int size) {
            return new MyIncomeParam[size];
        }
    };
}
