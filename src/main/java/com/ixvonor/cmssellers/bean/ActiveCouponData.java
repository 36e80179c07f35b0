/*
 * Carries one coupon activity across a Parcel: its id, review status with description and reason,
 * title, stock, original and activity prices, publish and validity strings, limit remark,
 * description and a list of image strings. The Parcel constructor must take the fields in exactly
 * the order and type writeToParcel put them down. A new field has to be added at the same position
 * in both.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ActiveCouponData implements Parcelable {

    public String activityId;
    public int status;
    public String statusDes;
    public String reason;
    public String title;
    public int stockCount;
    public Double orgPrice;
    public Double activityPrice;
    public String publishStartDate;
    public String publishEndDate;
    public String validBeginDate;
    public String validEndDate;
    public String limitRemark;
    public String description;
    public ArrayList<String> imageList;

    public ActiveCouponData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activityId);
        dest.writeInt(this.status);
        dest.writeString(this.statusDes);
        dest.writeString(this.reason);
        dest.writeString(this.title);
        dest.writeInt(this.stockCount);
        // The prices are boxed Double, so writeValue is used to keep a null price. It writes a
        // type tag before the number, and readValue consumes that tag when rebuilding.
        dest.writeValue(this.orgPrice);
        dest.writeValue(this.activityPrice);
        dest.writeString(this.publishStartDate);
        dest.writeString(this.publishEndDate);
        dest.writeString(this.validBeginDate);
        dest.writeString(this.validEndDate);
        dest.writeString(this.limitRemark);
        dest.writeString(this.description);
        // A null imageList is written as a length of -1, and createStringArrayList then gives back
        // null rather than an empty list.
        dest.writeStringList(this.imageList);
    }

    protected ActiveCouponData(Parcel in) {
        this.activityId = in.readString();
        this.status = in.readInt();
        this.statusDes = in.readString();
        this.reason = in.readString();
        this.title = in.readString();
        this.stockCount = in.readInt();
        // readValue returns Object, so the cast to Double is needed. A price written as null comes
        // back as null.
        this.orgPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.activityPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.publishStartDate = in.readString();
        this.publishEndDate = in.readString();
        this.validBeginDate = in.readString();
        this.validEndDate = in.readString();
        this.limitRemark = in.readString();
        this.description = in.readString();
        this.imageList = in.createStringArrayList();
    }

    public static final Creator<ActiveCouponData> CREATOR = new Creator<ActiveCouponData>() {
        public ActiveCouponData createFromParcel(Parcel source) {
            return new ActiveCouponData(source);
        }

        public ActiveCouponData[] newArray(int size) {
            return new ActiveCouponData[size];
        }
    };
}
