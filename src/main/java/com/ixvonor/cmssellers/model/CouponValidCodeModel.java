/*
 * Holds a coupon's code list (券码列表): the outer model carries the inherited status fields plus a
 * CouponValidCodeData. That data object holds the codes in couponCodeList alongside the coupon's
 * title, prices and counts. Both classes parcel their fields by position through a private
 * constructor and CREATOR, and both expose toJson through Gson.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 券码列表
 */
public class CouponValidCodeModel extends DefaultBaseModel implements Parcelable{
    public CouponValidCodeData info;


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
    public CouponValidCodeModel() {
    }

    private CouponValidCodeModel(Parcel in) {
        this.info = in.readParcelable(CouponValidCodeData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }
    public static Parcelable.Creator<CouponValidCodeModel> CREATOR = new Parcelable.Creator<CouponValidCodeModel>() {
        public CouponValidCodeModel createFromParcel(Parcel source) {
            return new CouponValidCodeModel(source);
        }

        public CouponValidCodeModel[] newArray(int size) {
            return new CouponValidCodeModel[size];
        }
    };
    /** 券码列表Model*/
    public static class CouponValidCodeData implements Parcelable{
        public String               title;
        public String               codeType;      //  01代表条形码 02代表二维码
        public String               status;         // 01代表可验   02 代表已中止
        public String               phone;
        /**
         * originalPrice and currentPrice are floats, unlike the string prices in CouponDetailData,
         * so a value such as 0.1 is held only approximately.
         */
        public float                originalPrice;  // 原价
        public float                currentPrice;   // 现价
        public int                  totalAmount;   //核销数量
        public String               point;       //  积分
        /**
         * type is an int, so its 01 and 02 are held as 1 and 2, while codeType and status are
         * strings and keep the leading zero.
         */
        public int                  type;          // 01券  02 积分券
        public ArrayList<String>    couponCodeList;

        public String toJson() {
            return new Gson().toJson(this);
        }
        public CouponValidCodeData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.codeType);
            dest.writeString(this.status);
            dest.writeString(this.phone);
            dest.writeFloat(this.originalPrice);
            dest.writeFloat(this.currentPrice);
            dest.writeInt(this.totalAmount);
            dest.writeString(this.point);
            dest.writeInt(this.type);
            // The code list is written with writeSerializable, that is Java object serialization
            // of the whole ArrayList, rather than writeList as elsewhere, so the reader must call
            // readSerializable at this same position.
            dest.writeSerializable(this.couponCodeList);
        }
        private CouponValidCodeData(Parcel in) {
            this.title = in.readString();
            this.codeType = in.readString();
            this.status = in.readString();
            this.phone = in.readString();
            this.originalPrice = in.readFloat();
            this.currentPrice = in.readFloat();
            this.totalAmount = in.readInt();
            this.point = in.readString();
            this.type = in.readInt();
            // The cast is unchecked because readSerializable returns Object, and a null list
            // written above comes back as null.
            this.couponCodeList = (ArrayList<String>) in.readSerializable();
        }
        public static Creator<CouponValidCodeData> CREATOR = new Creator<CouponValidCodeData>() {
            public CouponValidCodeData createFromParcel(Parcel source) {
                return new CouponValidCodeData(source);
            }

            public CouponValidCodeData[] newArray(int size) {
                return new CouponValidCodeData[size];
            }
        };
    }

}
