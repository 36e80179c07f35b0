/*
 * Holds the state of a commodity being saved and carries it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel handle the same twelve fields in the same
 * order, because Parcel data carries no field names. A new field must be added at the matching
 * position in both methods, or every later field will read the wrong bytes.
 */
package com.ixvonor.cmssellers.bean.commodity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.ShopMall;
import com.ixvonor.cmssellers.bean.TemplatePostageData;

/**
 * 保存商品时上传的data字段
 */
public class SavedCommodityData implements Parcelable {

    public Commodity mCommodity;
    public int mPostageType;// 邮费支付

    public TemplatePostageData mTemplatePostageData;
    public ShopMall mAssociateShop;// 关联的门店
    public String mSelectAssociateShop;// 关联的门店

    public boolean isSpot;
    /**
     * Instances built with the no-arg constructor start with -1 here. The Parcel constructor
     * overwrites it with whatever was written, so -1 survives a round trip unchanged.
     */
    public int postageType = -1;
    public String mCategoryName;
    public String mParentId;
    public String chooseCategoryName;
    public String firstClassifyName;
    public String secondClassifyName;


    public SavedCommodityData() {
    }


    protected SavedCommodityData(Parcel in) {
        // Each nested object is read with its own class's loader so that its CREATOR can be found.
        // A null written by writeParcelable comes back as null.
        mCommodity = in.readParcelable(Commodity.class.getClassLoader());
        mPostageType = in.readInt();
        mTemplatePostageData = in.readParcelable(TemplatePostageData.class.getClassLoader());
        mAssociateShop = in.readParcelable(ShopMall.class.getClassLoader());
        mSelectAssociateShop = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false. On reading, any non-zero
        // byte counts as true.
        isSpot = in.readByte() != 0;
        postageType = in.readInt();
        mCategoryName = in.readString();
        mParentId = in.readString();
        chooseCategoryName = in.readString();
        firstClassifyName = in.readString();
        secondClassifyName = in.readString();
    }

    /**
     * Android finds this static field by its name CREATOR when rebuilding instances.
     * createFromParcel delegates to the protected Parcel constructor above.
     */
    public static final Creator<SavedCommodityData> CREATOR = new Creator<SavedCommodityData>() {
        @Override
        public SavedCommodityData createFromParcel(Parcel in) {
            return new SavedCommodityData(in);
        }

        @Override
        public SavedCommodityData[] newArray(int size) {
            return new SavedCommodityData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested parcelables are written with flags 0 instead of the flags passed in.
        dest.writeParcelable(mCommodity, 0);
        dest.writeInt(mPostageType);
        dest.writeParcelable(mTemplatePostageData, 0);
        dest.writeParcelable(mAssociateShop, 0);
        dest.writeString(mSelectAssociateShop);
        dest.writeByte((byte) (isSpot ? 1 : 0));
        dest.writeInt(postageType);
        dest.writeString(mCategoryName);
        dest.writeString(mParentId);
        dest.writeString(chooseCategoryName);
        dest.writeString(firstClassifyName);
        dest.writeString(secondClassifyName);
    }
}
