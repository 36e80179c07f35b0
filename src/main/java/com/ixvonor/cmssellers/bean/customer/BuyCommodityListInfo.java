/*
 * Adds a list of BuyCommodityList orders to the paging fields inherited from BaseInfo and parcels
 * both. The private constructor reads the list first, then totalPage, pageSize and currentPage,
 * which is the order writeToParcel writes them.
 */
package com.ixvonor.cmssellers.bean.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.BaseInfo;

import java.util.ArrayList;

/**
 * 顾客购买商品数据列表
 */
public class BuyCommodityListInfo extends BaseInfo implements Parcelable {


    public ArrayList<BuyCommodityList> orderVOList;


    public BuyCommodityListInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written with its Parcelable elements. The paging fields from BaseInfo
        // follow in a fixed order.
        dest.writeList(this.orderVOList);
        dest.writeInt(this.totalPage);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.currentPage);
    }

    private BuyCommodityListInfo(Parcel in) {
        // The cast is unchecked. Elements are rebuilt with BuyCommodityList's class loader from
        // whatever writeToParcel stored.
        this.orderVOList = (ArrayList<BuyCommodityList>) in.readArrayList(BuyCommodityList.class.getClassLoader());
        // The three ints must be read in the order they were written. Swapping two reads would
        // silently put, for example, pageSize into totalPage.
        this.totalPage = in.readInt();
        this.pageSize = in.readInt();
        this.currentPage = in.readInt();
    }

    public static final Parcelable.Creator<BuyCommodityListInfo> CREATOR = new Parcelable.Creator<BuyCommodityListInfo>() {
        @Override
        public BuyCommodityListInfo createFromParcel(Parcel source) {
            return new BuyCommodityListInfo(source);
        }

        @Override
        public BuyCommodityListInfo[] newArray(int size) {
            return new BuyCommodityListInfo[size];
        }
    };


}
