/*
 * Models a tree of product specifications. Each node has a name, spec id, stock and prices, plus
 * an optional list of child nodes of the same type. Parceling is recursive: each child is written
 * by its own writeToParcel and read back by the same CREATOR.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CategorySpec implements Parcelable {

    public String name;
    public String specId;
    public long specStock;//每个类目独有的库存数量
    public String specOriginalPrice;//每个类目独有的销售原价 类目
    public String specCurrentPrice;//每个类目独有的销售现价 类目
    public ArrayList<CategorySpec> subCategory;

    public CategorySpec() {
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
        dest.writeString(this.specOriginalPrice);
        dest.writeString(this.specCurrentPrice);
        // writeTypedList writes the size and then each child, without class names. A null list is
        // written as -1 and comes back as null from createTypedArrayList, so a leaf node keeps
        // subCategory null rather than empty.
        dest.writeTypedList(subCategory);
    }

    protected CategorySpec(Parcel in) {
        this.name = in.readString();
        this.specId = in.readString();
        this.specStock = in.readLong();
        this.specOriginalPrice = in.readString();
        this.specCurrentPrice = in.readString();
        this.subCategory = in.createTypedArrayList(CategorySpec.CREATOR);
    }

    public static final Creator<CategorySpec> CREATOR = new Creator<CategorySpec>() {
        public CategorySpec createFromParcel(Parcel source) {
            return new CategorySpec(source);
        }

        public CategorySpec[] newArray(int size) {
            return new CategorySpec[size];
        }
    };
}
