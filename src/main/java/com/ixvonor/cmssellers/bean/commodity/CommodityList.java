/*
 * Carries one page of commodities together with the paging counters it inherits from BaseInfo, and
 * passes both through a Parcel.
 */
package com.ixvonor.cmssellers.bean.commodity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.BaseInfo;

import java.util.ArrayList;

public class CommodityList extends BaseInfo implements Parcelable {
    public ArrayList<Commodity> commodityList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first, then the inherited totalPage, pageSize and currentPage, and the
        // Parcel constructor reads them in the same order; no other inherited field is written
        // here.
        dest.writeList(this.commodityList);
        dest.writeInt(this.totalPage);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.currentPage);
    }

    public CommodityList() {
    }

    private CommodityList(Parcel in) {
        this.commodityList = in.readArrayList(Commodity.class.getClassLoader());
        this.totalPage = in.readInt();
        this.pageSize = in.readInt();
        this.currentPage = in.readInt();
    }

    public static final Creator<CommodityList> CREATOR = new Creator<CommodityList>() {
        @Override
        public CommodityList createFromParcel(Parcel source) {
            return new CommodityList(source);
        }

        @Override
        public CommodityList[] newArray(int size) {
            return new CommodityList[size];
        }
    };
}
