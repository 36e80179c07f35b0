/*
 * Holds one sub-order line of an order as strings: the bought quantity, commodity id, name,
 * picture, prices and status, plus the chosen spec columns. It is passed between components as a
 * Parcelable, and the Parcel constructor reads back the seven strings and the list in the order
 * writeToParcel wrote them.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.commodity.SpecColumn;

import java.util.ArrayList;

public class SonOrderList implements Parcelable {
    public String num;//购买数量

    public String commodityPic;
    //商品ID
    public String commodityId;
    //商品名称
    public String commodityName;
    //商品现价
    public String commodityCurrentPrice;
    //商品原价
    public String commodityOriginalPrice;
    //子订单状态
    public String sonOrderStatus;
    /**
     * Written with writeList, so each element goes through Parcel's generic value encoding rather
     * than through a typed list.
     */
    public ArrayList<SpecColumn> specColumnValues;

    public SonOrderList() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.num);
        dest.writeString(this.commodityPic);
        dest.writeString(this.commodityId);
        dest.writeString(this.commodityName);
        dest.writeString(this.commodityCurrentPrice);
        dest.writeString(this.commodityOriginalPrice);
        dest.writeString(this.sonOrderStatus);
        dest.writeList(this.specColumnValues);
    }

    protected SonOrderList(Parcel in) {
        this.num = in.readString();
        this.commodityPic = in.readString();
        this.commodityId = in.readString();
        this.commodityName = in.readString();
        this.commodityCurrentPrice = in.readString();
        this.commodityOriginalPrice = in.readString();
        this.sonOrderStatus = in.readString();
        // SpecColumn's class loader lets the generic reader resolve the element class while
        // rebuilding the list; a null list written by writeList reads back as null.
        this.specColumnValues = in.readArrayList(SpecColumn.class.getClassLoader());
    }

    public static final Parcelable.Creator<SonOrderList> CREATOR = new Parcelable.Creator<SonOrderList>() {
        @Override
        public SonOrderList createFromParcel(Parcel source) {
            return new SonOrderList(source);
        }

        @Override
        public SonOrderList[] newArray(int size) {
            return new SonOrderList[size];
        }
    };
}
