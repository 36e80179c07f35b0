/*
 * Models a paged commission listing as a tree of Parcelables. The outer model holds one
 * MyDealCommissionData page, the page holds a list of MyDealCommissionDetailList orders, and each
 * order holds a list of SonOrderList sub-orders whose spec values are SpecColumn beans. Every
 * level writes its own fields plus the inherited ones it needs, and its Parcel constructor reads
 * them back in the same sequence, with nested lists rebuilt through their element type's class
 * loader. Each level also has a toJson that uses a fresh Gson, so JSON output covers the object
 * and everything reachable from it.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;
import com.ixvonor.cmssellers.param.BaseListParam;

import java.util.ArrayList;

public class MyDealCommissionModel extends DefaultBaseModel implements Parcelable {

    public MyDealCommissionData info;

    @Override
    public String toJson() {
        // Gson serialises by reflection over instance fields, including those inherited from
        // DefaultBaseModel; its default exclusions skip static members such as CREATOR.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // info may be null; writeParcelable then records a null marker and readParcelable in the
        // constructor gives null back.
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public MyDealCommissionModel() {
    }

    private MyDealCommissionModel(Parcel in) {
        this.info = in.readParcelable(MyDealCommissionData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static Creator<MyDealCommissionModel> CREATOR = new Creator<MyDealCommissionModel>() {
        public MyDealCommissionModel createFromParcel(Parcel source) {
            return new MyDealCommissionModel(source);
        }

        public MyDealCommissionModel[] newArray(int size) {
            return new MyDealCommissionModel[size];
        }
    };

    /**
     * One page of results. currentPage and pageSize are inherited from BaseListParam yet written
     * explicitly below, so a round trip keeps the paging position as well as the rows.
     */
    public static class MyDealCommissionData extends BaseListParam implements Parcelable {
        public int totalPage;
        public ArrayList<MyDealCommissionDetailList> detailList;


        @Override
        public String toJson() {
            return new Gson().toJson(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.totalPage);
            // writeList stores each order with its class name, so readArrayList needs
            // MyDealCommissionDetailList's loader to locate its CREATOR. A null list is written
            // with length -1 and reads back as null, while an empty list reads back empty.
            dest.writeList(this.detailList);
            // The paging counters follow the list on both sides; moving them ahead of it in only
            // one method would make readInt consume list bytes.
            dest.writeInt(this.currentPage);
            dest.writeInt(this.pageSize);
        }

        public MyDealCommissionData() {
        }

        private MyDealCommissionData(Parcel in) {
            this.totalPage = in.readInt();
            this.detailList = in.readArrayList(MyDealCommissionDetailList.class.getClassLoader());
            this.currentPage = in.readInt();
            this.pageSize = in.readInt();
        }

        public static Creator<MyDealCommissionData> CREATOR = new Creator<MyDealCommissionData>() {
            public MyDealCommissionData createFromParcel(Parcel source) {
                return new MyDealCommissionData(source);
            }

            public MyDealCommissionData[] newArray(int size) {
                return new MyDealCommissionData[size];
            }
        };
    }

    /**
     * One order row. date, from, amount and status are inherited from
     * MyAwardCommissionModel.DetailList and are appended after this class's own fields when
     * parceled.
     */
    public static class MyDealCommissionDetailList extends MyAwardCommissionModel.DetailList implements Parcelable {
        public String orderId;
        public String orderNum;
        public String commodityPostage;
        public String allCommodityCommission;
        public String buyerName;
        public String buyerIM;
        /**
         * Sub-orders of this order, parceled as a nested list so each SonOrderList goes through
         * its own writeToParcel.
         */
        public ArrayList<SonOrderList> sonOrderList;

        @Override
        public String toJson() {
            return new Gson().toJson(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderId);
            dest.writeString(this.orderNum);
            dest.writeString(this.commodityPostage);
            dest.writeString(this.allCommodityCommission);
            dest.writeString(this.buyerName);
            dest.writeString(this.buyerIM);
            // The nested list sits between buyerIM and date, and the constructor reads it at the
            // same spot; otherwise the remaining string reads would consume the wrong bytes.
            dest.writeList(this.sonOrderList);
            dest.writeString(this.date);
            dest.writeString(this.from);
            dest.writeString(this.amount);
            dest.writeString(this.status);
        }

        public MyDealCommissionDetailList() {
        }

        private MyDealCommissionDetailList(Parcel in) {
            this.orderId = in.readString();
            this.orderNum = in.readString();
            this.commodityPostage = in.readString();
            this.allCommodityCommission = in.readString();
            this.buyerName = in.readString();
            this.buyerIM = in.readString();
            this.sonOrderList = in.readArrayList(SonOrderList.class.getClassLoader());
            this.date = in.readString();
            this.from = in.readString();
            this.amount = in.readString();
            this.status = in.readString();
        }

        public static Creator<MyDealCommissionDetailList> CREATOR = new Creator<MyDealCommissionDetailList>() {
            public MyDealCommissionDetailList createFromParcel(Parcel source) {
                return new MyDealCommissionDetailList(source);
            }

            public MyDealCommissionDetailList[] newArray(int size) {
                return new MyDealCommissionDetailList[size];
            }
        };
    }

    /**
     * A single item within an order: quantity, picture, prices, commission, status and a list of
     * selected spec values, with every scalar held as a string.
     */
    public static class SonOrderList implements Parcelable {
        public String sonOrderId;
        public String num;
        public String commodityPic;
        public String commodityId;
        public String commodityCommission;
        public String commodityName;
        public String commodityCurrentPrice;
        public String commodityOriginalPrice;
        public String status;
        public ArrayList<SpecColumn> specColumnValues;

        /**
         * Not an override: SonOrderList extends only Object, so this is a plain method of the same
         * shape as the other toJson methods.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // sonOrderId is declared first but written second to last, after status; the
            // constructor follows this written order, not the declaration order.
            dest.writeString(this.num);
            dest.writeString(this.commodityPic);
            dest.writeString(this.commodityId);
            dest.writeString(this.commodityCommission);
            dest.writeString(this.commodityName);
            dest.writeString(this.commodityCurrentPrice);
            dest.writeString(this.commodityOriginalPrice);
            dest.writeString(this.status);
            dest.writeString(this.sonOrderId);
            // writeList must be able to handle SpecColumn's type, and the matching readArrayList
            // passes SpecColumn's loader so those elements can be rebuilt.
            dest.writeList(this.specColumnValues);
        }

        public SonOrderList() {
        }

        private SonOrderList(Parcel in) {
            this.num = in.readString();
            this.commodityPic = in.readString();
            this.commodityId = in.readString();
            this.commodityCommission = in.readString();
            this.commodityName = in.readString();
            this.commodityCurrentPrice = in.readString();
            this.commodityOriginalPrice = in.readString();
            this.status = in.readString();
            this.sonOrderId = in.readString();
            this.specColumnValues = in.readArrayList(SpecColumn.class.getClassLoader());
        }

        public static Creator<SonOrderList> CREATOR = new Creator<SonOrderList>() {
            public SonOrderList createFromParcel(Parcel source) {
                return new SonOrderList(source);
            }

            public SonOrderList[] newArray(int size) {
                return new SonOrderList[size];
            }
        };
    }

}
