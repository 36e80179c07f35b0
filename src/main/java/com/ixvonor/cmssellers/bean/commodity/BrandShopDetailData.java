/*
 * Holds one shop's display data (name, logo, berth, mall, collection state and count, ids) and
 * carries it two ways: toJson renders it with Gson, and the Parcelable methods copy it through an
 * Android Parcel. The private Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, because a Parcel stores no field names.
 */
package com.ixvonor.cmssellers.bean.commodity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class BrandShopDetailData implements Parcelable {
    public String shopName;
    public String shopLogo;
    public String[] shopIM;
    public String berthNum;
    public String mallName;
    public boolean isCollection;
    public int collectionCount;
    public String shopId;
    public String shopMid;

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // shopLogo is written before shopName, unlike the declaration order, and the Parcel
        // constructor reads them in this same order; swapping one side only would swap the two
        // strings.
        dest.writeString(this.shopLogo);
        dest.writeString(this.shopName);
        dest.writeStringArray(this.shopIM);
        dest.writeString(this.berthNum);
        dest.writeString(this.mallName);
        // A boolean is stored as one byte, 1 for true, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.isCollection ? (byte) 1 : (byte) 0);
        dest.writeInt(this.collectionCount);
        dest.writeString(this.shopId);
        dest.writeString(this.shopMid);
    }

    public BrandShopDetailData() {
    }

    private BrandShopDetailData(Parcel in) {
        this.shopLogo = in.readString();
        this.shopName = in.readString();
        this.shopIM = in.createStringArray();
        this.berthNum = in.readString();
        this.mallName = in.readString();
        this.isCollection = in.readByte() != 0;
        this.collectionCount = in.readInt();
        this.shopId = in.readString();
        this.shopMid = in.readString();
    }

    public static final Creator<BrandShopDetailData> CREATOR = new Creator<BrandShopDetailData>() {
        @Override
        public BrandShopDetailData createFromParcel(Parcel source) {
            return new BrandShopDetailData(source);
        }

        @Override
        public BrandShopDetailData[] newArray(int size) {
            return new BrandShopDetailData[size];
        }
    };
}
