/*
 * Carries a shop's details in a DefaultBaseModel response and makes it parcelable by hand.
 * writeToParcel puts the nested ShopDetail first, then the success flag as one byte, then code and
 * message. The private Parcel constructor reads the same four values in the same order, and
 * CREATOR calls it. ShopDetail does the same for its six string fields. Any field that is added or
 * moved must change the writer and the reader together, or every later read gets the wrong value.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺信息
 *
 */
public class ShopDetailModel extends DefaultBaseModel implements Parcelable {
    public ShopDetail info;
    public ShopDetailModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are passed as 0 rather than forwarded; a null info is written as null and read
        // back as null.
        dest.writeParcelable(this.info, 0);
        // The boolean goes through a single byte, 1 for true and 0 for false; the reader treats
        // any non-zero byte as true.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    private ShopDetailModel(Parcel in) {
        this.info = in.readParcelable(ShopDetail.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Creator<ShopDetailModel> CREATOR = new Creator<ShopDetailModel>() {
        @Override
        public ShopDetailModel createFromParcel(Parcel source) {
            return new ShopDetailModel(source);
        }

        @Override
        public ShopDetailModel[] newArray(int size) {
            return new ShopDetailModel[size];
        }
    };
    public static class ShopDetail implements Parcelable {
        public String shopId;
        public String shopMid;
        public String shopName;
        public String address;//联系方式
        public String berthNum;//位置
        public String shopLogo;

        public ShopDetail() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here (logo, address, name, berth, id, mid) differs from the
            // declaration order, and the constructor below mirrors it exactly.
            dest.writeString(this.shopLogo);
            dest.writeString(this.address);
            dest.writeString(this.shopName);
            dest.writeString(this.berthNum);
            dest.writeString(this.shopId);
            dest.writeString(this.shopMid);
        }

        private ShopDetail(Parcel in) {
            this.shopLogo = in.readString();
            this.address = in.readString();
            this.shopName = in.readString();
            this.berthNum = in.readString();
            this.shopId = in.readString();
            this.shopMid = in.readString();
        }

        public static final Creator<ShopDetail> CREATOR = new Creator<ShopDetail>() {
            @Override
            public ShopDetail createFromParcel(Parcel source) {
                return new ShopDetail(source);
            }

            @Override
            public ShopDetail[] newArray(int size) {
                return new ShopDetail[size];
            }
        };
    }
}
