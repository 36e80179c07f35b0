/*
 * Holds the result of scanning a code for verification and moves it between components either as a
 * Parcel or as JSON. The outer model writes info, then success as a byte, then code and message,
 * and its private Parcel constructor reads them back in the same order. SweepCodeToValidData does
 * the same for its ten fields. Both classes can also turn themselves into JSON with Gson, built
 * from their fields.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 扫描二维码获取验证码
 *
 */
public class SweepCodeToValidModel extends DefaultBaseModel implements Parcelable {
    public SweepCodeToValidData info;

    public SweepCodeToValidModel() {

    }

    /**
     * Serializes this whole object, including the nested info and inherited fields, with a new
     * Gson instance on each call.
     */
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
        // Flags are not forwarded: info is written with 0, and a null info reads back as null.
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    private SweepCodeToValidModel(Parcel in) {
        this.info = in.readParcelable(SweepCodeToValidData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static Parcelable.Creator<SweepCodeToValidModel> CREATOR = new Parcelable.Creator<SweepCodeToValidModel>() {
        @Override
        public SweepCodeToValidModel createFromParcel(Parcel source) {
            return new SweepCodeToValidModel(source);
        }

        @Override
        public SweepCodeToValidModel[] newArray(int size) {
            return new SweepCodeToValidModel[size];
        }
    };

    public static class SweepCodeToValidData implements Parcelable {
        public String title;
        public String code;//有效码
        public int unUsedNum;// 未核销数量
        public String codeType;//类型 1：代金券 2：折扣券 3：实物券 4：买赠券
        public float currentPrice; // 现价
        public float originalPrice; // 原价
        public String suggest;//使用说明
        public String phone;//门店电话
        public int codeNum;//已用张数
        public String errorNo;//错误信息

        /**
         * Gives the JSON for this data object alone, without the response fields of the outer
         * model.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }

        public SweepCodeToValidData() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.code);
            // The int and float fields sit between the strings in declaration order. A Parcel
            // stores no field names, so the constructor must read the same type at the same
            // position.
            dest.writeInt(this.unUsedNum);
            dest.writeString(this.codeType);
            dest.writeFloat(this.currentPrice);
            dest.writeFloat(this.originalPrice);
            dest.writeString(this.suggest);
            dest.writeString(this.phone);
            dest.writeInt(this.codeNum);
            dest.writeString(this.errorNo);
        }

        private SweepCodeToValidData(Parcel in) {
            this.title = in.readString();
            this.code = in.readString();
            // readInt and readFloat pair with writeInt and writeFloat in writeToParcel; reading a
            // String where an int was written would shift every later field.
            this.unUsedNum = in.readInt();
            this.codeType = in.readString();
            this.currentPrice = in.readFloat();
            this.originalPrice = in.readFloat();
            this.suggest = in.readString();
            this.phone = in.readString();
            this.codeNum = in.readInt();
            this.errorNo = in.readString();
        }

        public static Parcelable.Creator<SweepCodeToValidData> CREATOR = new Parcelable.Creator<SweepCodeToValidData>() {
            @Override
            public SweepCodeToValidData createFromParcel(Parcel source) {
                return new SweepCodeToValidData(source);
            }

            @Override
            public SweepCodeToValidData[] newArray(int size) {
                return new SweepCodeToValidData[size];
            }
        };
    }
}
