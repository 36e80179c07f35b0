/*
 * Holds one commodity record (brand names, codes, prices, pictures, parameters, spec columns, and
 * per-spec price and stock, with all numbers kept as strings) and passes it through a Parcel.
 * SameCommodityResult wraps one instance of it for parcelling.
 */
package com.ixvonor.cmssellers.bean.commodity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.SameCommoditySpecColumn;

import java.util.ArrayList;

public class SameCommodity implements Parcelable {
    public String brandCName;
    public String brandEName;
    public String commodityCode;
    public String commodityCurrentPrice;
    public String commodityId;
    public String commodityName;
    public String commodityNo;
    public String commodityOriginalPrice;
    public ArrayList<String> commodityPicList;
    public ArrayList<String> goodsParam;
    public ArrayList<SameCommoditySpecColumn> commoditySpecList;
    public String specCurrentPrice;
    public String specId;
    public String specOriginalPrice;
    public String specStock;
    public String specTotalStock;

    public SameCommodity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brandCName);
        dest.writeString(this.brandEName);
        dest.writeString(this.commodityCode);
        dest.writeString(this.commodityCurrentPrice);
        dest.writeString(this.commodityId);
        dest.writeString(this.commodityName);
        dest.writeString(this.commodityNo);
        dest.writeString(this.commodityOriginalPrice);
        dest.writeStringList(this.commodityPicList);
        dest.writeStringList(this.goodsParam);
        // writeTypedList writes no class name, so the reader must supply
        // SameCommoditySpecColumn.CREATOR, as the constructor does; a null list is read back as
        // null.
        dest.writeTypedList(this.commoditySpecList);
        dest.writeString(this.specCurrentPrice);
        dest.writeString(this.specId);
        dest.writeString(this.specOriginalPrice);
        dest.writeString(this.specStock);
        dest.writeString(this.specTotalStock);
    }

    protected SameCommodity(Parcel in) {
        this.brandCName = in.readString();
        this.brandEName = in.readString();
        this.commodityCode = in.readString();
        this.commodityCurrentPrice = in.readString();
        this.commodityId = in.readString();
        this.commodityName = in.readString();
        this.commodityNo = in.readString();
        this.commodityOriginalPrice = in.readString();
        // createStringArrayList returns a new list, or null when null was written.
        this.commodityPicList = in.createStringArrayList();
        this.goodsParam = in.createStringArrayList();
        this.commoditySpecList = in.createTypedArrayList(SameCommoditySpecColumn.CREATOR);
        this.specCurrentPrice = in.readString();
        this.specId = in.readString();
        this.specOriginalPrice = in.readString();
        this.specStock = in.readString();
        this.specTotalStock = in.readString();
    }

    public static final Creator<SameCommodity> CREATOR = new Creator<SameCommodity>() {
        @Override
        public SameCommodity createFromParcel(Parcel source) {
            return new SameCommodity(source);
        }

        @Override
        public SameCommodity[] newArray(int size) {
            return new SameCommodity[size];
        }
    };
}
