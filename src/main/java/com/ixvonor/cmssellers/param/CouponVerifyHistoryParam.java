/*
 * Describes a page of the coupon verification history, filtered by date and status, using the
 * paging fields inherited from BaseListParam. toJson overrides the parent's version and sends
 * every field through Gson, while the Parcel form writes date, status and the inherited
 * currentPage and pageSize itself.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class CouponVerifyHistoryParam extends BaseListParam implements Parcelable {

    public String date; //历史订单日期
    public String status; //0表示未完成，即待发货，1表示已完成，2表示全部，初始为2
    public String type; //分页提交的类型,0代表首页 1代表上拉操作

    public CouponVerifyHistoryParam() {
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads these four values in exactly this order: two strings, then
        // two ints.
        dest.writeString(date);
        dest.writeString(status);
        dest.writeInt(currentPage);
        dest.writeInt(pageSize);
    }

    public static Parcelable.Creator<CouponVerifyHistoryParam> CREATOR = new Creator<CouponVerifyHistoryParam>() {

        @Override
        public CouponVerifyHistoryParam[] newArray(int size) {
            return new CouponVerifyHistoryParam[size];
        }

        @Override
        public CouponVerifyHistoryParam createFromParcel(Parcel source) {
            return new CouponVerifyHistoryParam(source);
        }

    };

    private CouponVerifyHistoryParam(Parcel in) {
        this.date = in.readString();
        this.status = in.readString();
        this.currentPage = in.readInt();
        this.pageSize = in.readInt();
    }

}
