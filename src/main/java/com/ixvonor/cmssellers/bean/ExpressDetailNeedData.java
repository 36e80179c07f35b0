/*
 * Bundles one order's picture, item count, buyer name and IM id, express bill id, express name and
 * code, and order id into a Parcelable that is written and read field by field in one fixed order.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 物流信息
 */
public class ExpressDetailNeedData implements Parcelable {

    public String picture;
    public int count;
    public String buyerImId;
    public String expressBillId;
    public String expressName;
    public String orderId;
    public String expressCode;
    public String buyerName;

    public ExpressDetailNeedData() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight values are written in this sequence (one string, the int count, then six strings),
        // and the constructor reads them in the same sequence; any change must be made the same
        // way in both places, or every later field shifts.
        dest.writeString(this.picture);
        dest.writeInt(this.count);
        dest.writeString(this.buyerImId);
        dest.writeString(this.expressBillId);
        dest.writeString(this.expressName);
        dest.writeString(this.orderId);
        dest.writeString(this.expressCode);
        dest.writeString(this.buyerName);
    }

    protected ExpressDetailNeedData(Parcel in) {
        this.picture = in.readString();
        this.count = in.readInt();
        this.buyerImId = in.readString();
        this.expressBillId = in.readString();
        this.expressName = in.readString();
        this.orderId = in.readString();
        this.expressCode = in.readString();
        this.buyerName = in.readString();
    }

    public static final Creator<ExpressDetailNeedData> CREATOR = new Creator<ExpressDetailNeedData>() {
        @Override
        public ExpressDetailNeedData createFromParcel(Parcel source) {
            return new ExpressDetailNeedData(source);
        }

        @Override
        public ExpressDetailNeedData[] newArray(int size) {
            return new ExpressDetailNeedData[size];
        }
    };
}
