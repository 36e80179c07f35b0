/*
 * Holds a coupon's status, title, message, coupon id, picture link and two prices. It converts
 * itself to JSON with Gson and is carried as a Parcelable whose constructor reads fields in the
 * write order.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class VerifyCouponCode implements Parcelable {
    public String status;
    public String title;

    /**
     * Prices here are doubles, unlike the string prices of order items, and go through the parcel
     * as 8-byte values with writeDouble and readDouble.
     */
    public double originalPrice;
    public double currentPrice;
    public String couponId;
    public String listPicUrl;
    public String message;

    public String toJson() {
        Gson gson = new Gson();
        String jsonValue = gson.toJson(this);
        return jsonValue;

    }

    public VerifyCouponCode() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.title);
        dest.writeDouble(this.originalPrice);
        dest.writeDouble(this.currentPrice);
        dest.writeString(this.couponId);
        dest.writeString(this.listPicUrl);
        dest.writeString(this.message);
    }

    /**
     * Must read in the write order; swapping the two doubles would not fail, but would exchange
     * the original and current price.
     */
    protected VerifyCouponCode(Parcel in) {
        this.status = in.readString();
        this.title = in.readString();
        this.originalPrice = in.readDouble();
        this.currentPrice = in.readDouble();
        this.couponId = in.readString();
        this.listPicUrl = in.readString();
        this.message = in.readString();
    }

    public static final Creator<VerifyCouponCode> CREATOR = new Creator<VerifyCouponCode>() {
        @Override
        public VerifyCouponCode createFromParcel(Parcel source) {
            return new VerifyCouponCode(source);
        }

        @Override
        public VerifyCouponCode[] newArray(int size) {
            return new VerifyCouponCode[size];
        }
    };
}
