/*
 * Carries one line item for building an order (commodity id, quantity and spec id, all as strings)
 * and can be sent as JSON through Gson or passed between components as a Parcelable.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 用于生成订单
 */
public class CreateOrderCommodityData implements Parcelable {

    //商品id
    public String commodityId;
    //商品数量
    public String num;
    //商品规格
    public String specId;

    public CreateOrderCommodityData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gson serializes the three public instance fields and skips the static CREATOR; with Gson's
     * default settings, null fields are left out of the output.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commodityId);
        dest.writeString(this.num);
        dest.writeString(this.specId);
    }

    private CreateOrderCommodityData(Parcel in) {
        // Reads back in the writeToParcel order: id, then quantity, then spec.
        this.commodityId = in.readString();
        this.num = in.readString();
        this.specId = in.readString();
    }

    public static final Creator<CreateOrderCommodityData> CREATOR = new Creator<CreateOrderCommodityData>() {
        @Override
        public CreateOrderCommodityData createFromParcel(Parcel source) {
            return new CreateOrderCommodityData(source);
        }

        @Override
        public CreateOrderCommodityData[] newArray(int size) {
            return new CreateOrderCommodityData[size];
        }
    };
}
