/*
 * Carries a BrandShopDetailData info object and the inherited success, code and message fields
 * through a Parcel, written by writeToParcel without a superclass call. The private constructor,
 * reachable through CREATOR, reads them back in the same four-step order.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.commodity.BrandShopDetailData;

/**
 * 品牌专区详情
 */
public class BrandShopDetailModel extends DefaultBaseModel implements Parcelable {
    public BrandShopDetailData info;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        // success is a single byte, 1 or 0; writing it before code and message is what the
        // constructor's read order relies on.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public BrandShopDetailModel() {
    }

    private BrandShopDetailModel(Parcel in) {

        this.info = in.readParcelable(BrandShopDetailData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<BrandShopDetailModel> CREATOR = new Parcelable.Creator<BrandShopDetailModel>() {

        @Override
        public BrandShopDetailModel createFromParcel(Parcel source) {
            return new BrandShopDetailModel(source);
        }

        @Override
        public BrandShopDetailModel[] newArray(int size) {
            return new BrandShopDetailModel[size];
        }
    };
}
