/*
 * Holds one specification entry: a display name, a spec id, its own stock count as a long, and its
 * own original and current sale prices kept as strings. The stock is written with writeLong
 * between the id and the prices. Reading must therefore use readLong at the same spot.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryColor implements Parcelable {

    public String name;

    public String specId;
    public long specStock;//每个类目独有的库存数量
    public String specOriginalPrice;//每个类目独有的销售原价 类目
    public String specCurrentPrice;//每个类目独有的销售现价 类目


    public CategoryColor() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.specId);
        dest.writeLong(this.specStock);
        // Prices stay strings all the way through, so no rounding happens when they cross the
        // Parcel.
        dest.writeString(this.specOriginalPrice);
        dest.writeString(this.specCurrentPrice);
    }

    private CategoryColor(Parcel in) {
        this.name = in.readString();
        this.specId = in.readString();
        this.specStock = in.readLong();
        this.specOriginalPrice = in.readString();
        this.specCurrentPrice = in.readString();
    }

    public static final Creator<CategoryColor> CREATOR = new Creator<CategoryColor>() {
        public CategoryColor createFromParcel(Parcel source) {
            return new CategoryColor(source);
        }

        public CategoryColor[] newArray(int size) {
            return new CategoryColor[size];
        }
    };
}
