/*
 * Parcelable form of a paged list of withdrawal records. The outer model wraps one
 * MyDrawDetailData page, which holds paging counters and a list of MyDrawDetailDetailList rows.
 * Each row adds an account number and a draw id to the date, from, amount and status fields it
 * inherits from MyAwardCommissionModel.DetailList. At all three levels, writeToParcel and the
 * Parcel constructor run in matching field order, and toJson on any level serialises that object
 * and its nested data with Gson.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.param.BaseListParam;

import java.util.ArrayList;

public class MyDrawDetailModel extends DefaultBaseModel implements Parcelable {

    public MyDrawDetailData info;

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
        // The page is written before the inherited status fields, so the constructor reads info
        // first.
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public MyDrawDetailModel() {
    }

    private MyDrawDetailModel(Parcel in) {
        this.info = in.readParcelable(MyDrawDetailData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static Creator<MyDrawDetailModel> CREATOR = new Creator<MyDrawDetailModel>() {
        public MyDrawDetailModel createFromParcel(Parcel source) {
            return new MyDrawDetailModel(source);
        }

        public MyDrawDetailModel[] newArray(int size) {
            return new MyDrawDetailModel[size];
        }
    };

    /**
     * Page of withdrawal rows. currentPage and pageSize come from BaseListParam and are parceled
     * after the list, so totalPage, the rows and the paging position all survive a round trip.
     */
    public static class MyDrawDetailData extends BaseListParam implements Parcelable {
        public int totalPage;
        public ArrayList<MyDrawDetailDetailList> drawDetailList;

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
            // Entries are MyDrawDetailDetailList Parcelables, so the matching readArrayList passes
            // that class's loader to find its CREATOR. An empty list comes back empty and a null
            // one comes back null.
            dest.writeList(this.drawDetailList);
            dest.writeInt(this.currentPage);
            dest.writeInt(this.pageSize);
        }

        public MyDrawDetailData() {
        }

        private MyDrawDetailData(Parcel in) {
            this.totalPage = in.readInt();
            this.drawDetailList = in.readArrayList(MyDrawDetailDetailList.class.getClassLoader());
            this.currentPage = in.readInt();
            this.pageSize = in.readInt();
        }

        public static Creator<MyDrawDetailData> CREATOR = new Creator<MyDrawDetailData>() {
            public MyDrawDetailData createFromParcel(Parcel source) {
                return new MyDrawDetailData(source);
            }

            public MyDrawDetailData[] newArray(int size) {
                return new MyDrawDetailData[size];
            }
        };
    }

    /**
     * Only accountNo and drawId are declared here; the four inherited strings are written after
     * them, six strings in all.
     */
    public static class MyDrawDetailDetailList extends MyAwardCommissionModel.DetailList implements Parcelable {

        public String accountNo;
        public String drawId;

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
            // All six slots are strings, so the Parcel gives no type check between them. Swapping
            // two writes without swapping the reads would, for example, put drawId into accountNo
            // without any error.
            dest.writeString(this.accountNo);
            dest.writeString(this.drawId);
            dest.writeString(this.date);
            dest.writeString(this.from);
            dest.writeString(this.amount);
            dest.writeString(this.status);
        }

        public MyDrawDetailDetailList() {
        }

        private MyDrawDetailDetailList(Parcel in) {
            this.accountNo = in.readString();
            this.drawId = in.readString();
            this.date = in.readString();
            this.from = in.readString();
            this.amount = in.readString();
            this.status = in.readString();
        }

        public static Creator<MyDrawDetailDetailList> CREATOR = new Creator<MyDrawDetailDetailList>() {
            public MyDrawDetailDetailList createFromParcel(Parcel source) {
                return new MyDrawDetailDetailList(source);
            }

            public MyDrawDetailDetailList[] newArray(int size) {
                return new MyDrawDetailDetailList[size];
            }
        };
    }

}
