/*
 * Holds a paged list of code-commission entries and moves it between Android components as a
 * Parcel. The outer model carries the response status fields plus an info object. Info holds the
 * page counters and a list of detail rows, and each row carries its own strings plus those
 * inherited from the award detail row. Each level writes its fields in one fixed order, and its
 * private Parcel constructor, reached through the nested CREATOR, reads them back in that same
 * order. The outer write therefore cascades into info and then into each row.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.param.BaseListParam;

import java.util.ArrayList;

/**
 *  列表页
 */
public class CheckCodeCommissionModel extends DefaultBaseModel implements Parcelable {


    /**
     * Page wrapper, written first in the parcel; a null value round-trips as null because
     * writeParcelable records a null marker.
     */
    public CheckCodeCommissionData info;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (info, success flag, code, message) must stay identical to the read order
        // in the Parcel constructor; the inherited status fields are written by hand here rather
        // than through the parent.
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public CheckCodeCommissionModel() {
    }

    /**
     * Reads in the exact write order; success is rebuilt from one byte, where any nonzero value
     * means true, so 1 gives true and 0 gives false.
     */
    private CheckCodeCommissionModel(Parcel in) {
        this.info = in.readParcelable(CheckCodeCommissionData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static Creator<CheckCodeCommissionModel> CREATOR = new Creator<CheckCodeCommissionModel>() {
        @Override
        public CheckCodeCommissionModel createFromParcel(Parcel source) {
            return new CheckCodeCommissionModel(source);
        }

        @Override
        public CheckCodeCommissionModel[] newArray(int size) {
            return new CheckCodeCommissionModel[size];
        }
    };


    /**
     * Page of rows; it extends the list-parameter base, and the inherited currentPage and pageSize
     * are parceled by this class after the list.
     */
    public static class CheckCodeCommissionData extends BaseListParam implements Parcelable {
        public int totalPage;
        public ArrayList<CheckCodeDetailList> dataList;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.totalPage);
            // writeList tags each element with its class, so readArrayList needs the row class
            // loader to rebuild CheckCodeDetailList items; a null list is written as -1 and read
            // back as null.
            dest.writeList(this.dataList);
            dest.writeInt(this.currentPage);
            dest.writeInt(this.pageSize);
        }

        public CheckCodeCommissionData() {
        }

        private CheckCodeCommissionData(Parcel in) {
            this.totalPage = in.readInt();
            this.dataList = in.readArrayList(CheckCodeDetailList.class.getClassLoader());
            this.currentPage = in.readInt();
            this.pageSize = in.readInt();
        }

        public static Creator<CheckCodeCommissionData> CREATOR = new Creator<CheckCodeCommissionData>() {
            @Override
            public CheckCodeCommissionData createFromParcel(Parcel source) {
                return new CheckCodeCommissionData(source);
            }

            @Override
            public CheckCodeCommissionData[] newArray(int size) {
                return new CheckCodeCommissionData[size];
            }
        };

        @Override
        public String toJson() {
            // Gson serializes this object's fields by reflection, including the inherited page
            // fields and the nested rows.
            return new Gson().toJson(this);
        }
    }


    /**
     * Row that adds title, code and coupon id to the inherited date, from, amount and status, all
     * of which are parceled as strings in this class.
     */
    public static class CheckCodeDetailList extends MyAwardCommissionModel.DetailList implements Parcelable{
        public String title;
        public String code;
        public String couponId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Own fields go first, then inherited ones; the constructor below mirrors this
            // seven-string order, and because all seven are strings, swapping any two would go
            // unnoticed and mislabel the values.
            dest.writeString(this.title);
            dest.writeString(this.code);
            dest.writeString(this.couponId);
            dest.writeString(this.date);
            dest.writeString(this.from);
            dest.writeString(this.amount);
            dest.writeString(this.status);
        }

        public CheckCodeDetailList() {
        }

        private CheckCodeDetailList(Parcel in) {
            this.title = in.readString();
            this.code = in.readString();
            this.couponId = in.readString();
            this.date = in.readString();
            this.from = in.readString();
            this.amount = in.readString();
            this.status = in.readString();
        }

        public static Creator<CheckCodeDetailList> CREATOR = new Creator<CheckCodeDetailList>() {
            @Override
            public CheckCodeDetailList createFromParcel(Parcel source) {
                return new CheckCodeDetailList(source);
            }

            @Override
            public CheckCodeDetailList[] newArray(int size) {
                return new CheckCodeDetailList[size];
            }
        };

        @Override
        public String toJson() {
            return new Gson().toJson(this);
        }
    }

}
