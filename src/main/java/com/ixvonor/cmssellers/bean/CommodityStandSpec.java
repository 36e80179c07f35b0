/*
 * Parcelable that pairs a spec name with a selection flag so spec choices can be passed between
 * components; both fields are written and read in the same order.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品规格项及其选中状态
 */
public class CommodityStandSpec implements Parcelable {

    public String specName;

    /**
     * New instances start unselected until a caller sets the flag.
     */
    public boolean isCheck = false;

    public CommodityStandSpec() {
    }

    protected CommodityStandSpec(Parcel in) {
        this.specName = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        this.isCheck = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.specName);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    public static final Creator<CommodityStandSpec> CREATOR = new Creator<CommodityStandSpec>() {
        @Override
        public CommodityStandSpec createFromParcel(Parcel source) {
            return new CommodityStandSpec(source);
        }

        @Override
        public CommodityStandSpec[] newArray(int size) {
            return new CommodityStandSpec[size];
        }
    };
}
