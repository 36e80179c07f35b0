/*
 * Represents one customer order. The id, order number, amount, two timestamps and weidianId are
 * all strings, and the detail lines are BuyCommodityData objects. The order converts to JSON with
 * Gson and moves through a Parcel, with the six strings first and the detail list last.
 */
package com.ixvonor.cmssellers.bean.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 顾客购买商品数据列表
 */
public class BuyCommodityList implements Parcelable {

    public String id;
    public String orderNo;//订单号
    public String totalAmount;//总金额
    public String createAt;//订单创建时间
    public String finishAt;//订单完成时间
    public String weidianId;//微店Id
    public ArrayList<BuyCommodityData> orderDetailVOList;


    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public BuyCommodityList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.orderNo);
        dest.writeString(this.totalAmount);
        dest.writeString(this.createAt);
        dest.writeString(this.finishAt);
        dest.writeString(this.weidianId);
        // writeList records each element together with its type, so every element must be a type
        // Parcel can write.
        dest.writeList(this.orderDetailVOList);
    }

    private BuyCommodityList(Parcel in) {
        this.id = in.readString();
        this.orderNo = in.readString();
        this.totalAmount = in.readString();
        this.createAt = in.readString();
        this.finishAt = in.readString();
        this.weidianId = in.readString();
        // Each stored element is rebuilt with BuyCommodityData's class loader. The raw list that
        // comes back is assigned without a type check, so element types depend on what was
        // written.
        this.orderDetailVOList = in.readArrayList(BuyCommodityData.class.getClassLoader());
    }

    public static final Creator<BuyCommodityList> CREATOR = new Creator<BuyCommodityList>() {
        @Override
        public BuyCommodityList createFromParcel(Parcel source) {
            return new BuyCommodityList(source);
        }

        @Override
        public BuyCommodityList[] newArray(int size) {
            return new BuyCommodityList[size];
        }
    };
}
