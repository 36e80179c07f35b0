/*
 * Models coupon verification history (券验证历史) in three levels. CouponVerifyHistoryModel holds the
 * status fields and one CouponVerifyHistoryList, whose myValidList groups records into
 * CouponVerifyHistoryDataList entries, each holding CouponVerifyHistoryData records. Each level
 * writes its children with writeParcelable or writeList, so parcelling the outer model parcels the
 * whole tree. Each level's constructor rebuilds its part in the same order. Every level also has
 * its own toJson for Gson.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class CouponVerifyHistoryModel extends DefaultBaseModel implements Parcelable{

    public CouponVerifyHistoryList info;

    @Override
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }
    public CouponVerifyHistoryModel() {
    }
    private CouponVerifyHistoryModel(Parcel in) {
        this.info = in.readParcelable(CouponVerifyHistoryList.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }
    public static Parcelable.Creator<CouponVerifyHistoryModel> CREATOR = new Parcelable.Creator<CouponVerifyHistoryModel>() {
        public CouponVerifyHistoryModel createFromParcel(Parcel source) {
            return new CouponVerifyHistoryModel(source);
        }

        public CouponVerifyHistoryModel[] newArray(int size) {
            return new CouponVerifyHistoryModel[size];
        }
    };

    /** 券验证历史列表**/
    public static class CouponVerifyHistoryList implements Parcelable{
        public int                                 totalPage;
        public int                                  number;
        public float                                totalAmount;
        public int                                  type;
        public ArrayList<CouponVerifyHistoryDataList> myValidList;

        /**
         * toJson on any level serializes that level and everything beneath it, so the outer
         * model's toJson already includes the whole tree.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }

        public CouponVerifyHistoryList() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.totalPage);
            dest.writeInt(this.number);
            dest.writeFloat(this.totalAmount);
            dest.writeInt(this.type);
            // myValidList goes last, through writeList, so each group is written with its class
            // name and its own writeToParcel, and a null list reads back as null.
            dest.writeList(this.myValidList);
        }
        private CouponVerifyHistoryList(Parcel in) {
            this.totalPage = in.readInt();
            this.number = in.readInt();
            this.totalAmount = in.readFloat();
            this.type = in.readInt();
            // This class loader lets readArrayList resolve the group class named in the Parcel;
            // the nested records are resolved in turn when each group's constructor runs.
            this.myValidList = in.readArrayList(CouponVerifyHistoryDataList.class.getClassLoader());
        }
        public static Creator<CouponVerifyHistoryList> CREATOR = new Creator<CouponVerifyHistoryList>() {
            public CouponVerifyHistoryList createFromParcel(Parcel source) {
                return new CouponVerifyHistoryList(source);
            }

            public CouponVerifyHistoryList[] newArray(int size) {
                return new CouponVerifyHistoryList[size];
            }
        };
    }

    /** 按照时间排列后的分组 Model*/
    public static class CouponVerifyHistoryDataList implements Parcelable{

        public String date;
        /**
         * count is kept as a string rather than a number, and list holds the records belonging to
         * this group.
         */
        public String count;
        public ArrayList<CouponVerifyHistoryData> list;


        public String toJson (){
            return new Gson().toJson(this);
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.date);
            dest.writeString(this.count);
            dest.writeList(this.list);
        }
        public CouponVerifyHistoryDataList() {
        }
        private CouponVerifyHistoryDataList(Parcel in) {
            this.date = in.readString();
            this.count = in.readString();
            this.list = in.readArrayList(CouponVerifyHistoryData.class.getClassLoader());
        }
        public static Creator<CouponVerifyHistoryDataList> CREATOR = new Creator<CouponVerifyHistoryDataList>() {
            public CouponVerifyHistoryDataList createFromParcel(Parcel source) {
                return new CouponVerifyHistoryDataList(source);
            }

            public CouponVerifyHistoryDataList[] newArray(int size) {
                return new CouponVerifyHistoryDataList[size];
            }
        };
    }
    /**
     * One verification record; its currentPrice is a string, unlike the float currentPrice in
     * CouponValidCodeData.
     */
    public static class CouponVerifyHistoryData implements Parcelable{

        public String title;        //券标题
        public String couponCode;   // 券码
        public String phone;        //手机号
        public String time;         //核销时间 09:00
        public String point;        //  积分
        public String currentPrice;    // 价格


        public String toJson() {
            return new Gson().toJson(this);
        }

        public CouponVerifyHistoryData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * currentPrice is written before point, the reverse of the declaration order, and the
         * Parcel constructor reads them in that same order, so the two must be changed together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.couponCode);
            dest.writeString(this.phone);
            dest.writeString(this.time);
            dest.writeString(this.currentPrice);
            dest.writeString(this.point);
        }

        /**
         * Protected, so subclasses can reuse it; outside code otherwise gets records back only
         * through CREATOR, which calls this constructor.
         */
        protected CouponVerifyHistoryData(Parcel in) {
            this.title = in.readString();
            this.couponCode = in.readString();
            this.phone = in.readString();
            this.time = in.readString();
            this.currentPrice = in.readString();
            this.point = in.readString();
        }

        /**
         * Declared final, so the creator that Android looks up by name cannot be reassigned.
         */
        public static final Creator<CouponVerifyHistoryData> CREATOR = new Creator<CouponVerifyHistoryData>() {
            public CouponVerifyHistoryData createFromParcel(Parcel source) {
                return new CouponVerifyHistoryData(source);
            }

            public CouponVerifyHistoryData[] newArray(int size) {
                return new CouponVerifyHistoryData[size];
            }
        };
    }

}
