/*
 * Coupon data with prices, status, flags and picture URLs, made Parcelable by writing every field
 * in a fixed order and reading them back in that order. isDyyCoupon exposes ifDyy for callers that
 * decide whether the seller may manage the coupon.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 优惠券 (element of CouponList.rmmmCouponQueryVoList)
 */
public class Coupon implements Parcelable {

    public String couponId;
    public String title;
    public String shopName;
    public String mallName;
    /**
     * Prices are formatted with "%.2f", so they are numbers.
     */
    public double currentPrice;
    public double originalPrice;
    public String usedAmount;
    public int status;
    public boolean ifLimit;
    /**
     * Set for coupons issued by the platform operation (大运营); the seller may not manage them.
     */
    public boolean ifDyy;
    public ArrayList<String> detailPicUrls;

    /**
     * Returns ifDyy unchanged.
     */
    public boolean isDyyCoupon() {
        return ifDyy;
    }

    public Coupon() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponId);
        dest.writeString(this.title);
        dest.writeString(this.shopName);
        dest.writeString(this.mallName);
        dest.writeDouble(this.currentPrice);
        dest.writeDouble(this.originalPrice);
        dest.writeString(this.usedAmount);
        dest.writeInt(this.status);
        // Each boolean takes one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.ifLimit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ifDyy ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.detailPicUrls);
    }

    protected Coupon(Parcel in) {
        this.couponId = in.readString();
        this.title = in.readString();
        this.shopName = in.readString();
        this.mallName = in.readString();
        this.currentPrice = in.readDouble();
        this.originalPrice = in.readDouble();
        this.usedAmount = in.readString();
        this.status = in.readInt();
        this.ifLimit = in.readByte() != 0;
        this.ifDyy = in.readByte() != 0;
        this.detailPicUrls = in.createStringArrayList();
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
