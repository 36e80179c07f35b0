/*
 * Request to change an order's prices, holding the session fields, postage, the order number and a
 * list of new prices per sub-order. The nested type holds one sub-order ID with its new price and
 * has its own CREATOR. The outer Parcel constructor uses that CREATOR to rebuild the list written
 * by writeTypedList.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChangePriceParam extends JsessionidParam implements Parcelable {
    public String commodityPostage;
    public String orderNo;
    public ArrayList<SonOrderListParam> sonOrderList;
    /**
     * One entry per sub-order, with the price kept as a string rather than a number.
     */
    public static class SonOrderListParam implements Parcelable{
        public String newPrice;
        public String sonOrderId;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // newPrice is written before sonOrderId, and the protected constructor reads them in
            // the same order.
            dest.writeString(this.newPrice);
            dest.writeString(this.sonOrderId);
        }

        public SonOrderListParam() {
        }

        protected SonOrderListParam(Parcel in) {
            this.newPrice = in.readString();
            this.sonOrderId = in.readString();
        }

        public static final Creator<SonOrderListParam> CREATOR = new Creator<SonOrderListParam>() {
            @Override
            public SonOrderListParam createFromParcel(Parcel source) {
                return new SonOrderListParam(source);
            }

            @Override
            public SonOrderListParam[] newArray(int size) {
                return new SonOrderListParam[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.commodityPostage);
        dest.writeString(this.orderNo);
        // writeTypedList writes the list size, then each element through its own writeToParcel. A
        // null list is written as a marker and read back as null.
        dest.writeTypedList(this.sonOrderList);
    }

    public ChangePriceParam() {
    }

    protected ChangePriceParam(Parcel in) {
        super(in);
        this.commodityPostage = in.readString();
        this.orderNo = in.readString();
        // createTypedArrayList calls SonOrderListParam.CREATOR for each element. For a list of two
        // entries it reads the count 2, then two newPrice and sonOrderId pairs.
        this.sonOrderList = in.createTypedArrayList(SonOrderListParam.CREATOR);
    }

    public static final Creator<ChangePriceParam> CREATOR = new Creator<ChangePriceParam>() {
        @Override
        public ChangePriceParam createFromParcel(Parcel source) {
            return new ChangePriceParam(source);
        }

        @Override
        public ChangePriceParam[] newArray(int size) {
            return new ChangePriceParam[size];
        }
    };
}
