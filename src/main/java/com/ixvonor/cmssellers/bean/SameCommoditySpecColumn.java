/*
 * One spec column of a commodity, holding a column name, its list of values and a column id; it is
 * carried as a Parcelable and collected in CommoditySpecData.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 单属性商品商品规格
 */
public class SameCommoditySpecColumn implements Parcelable {

    //商品规格第一个字段显示的名字（ 颜色 ， 代表商品规格的字段名字）
    public String columnName;
    //商品规格值（红色、黑色，  每个值数组里面就是一个item）
    public ArrayList<String> columnValue;
    public String columnId;

    public SameCommoditySpecColumn() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.columnName);
        // The value list sits between the two strings, and the constructor reads it with
        // createStringArrayList at the same position; a null list stays null.
        dest.writeStringList(this.columnValue);
        dest.writeString(this.columnId);
    }

    protected SameCommoditySpecColumn(Parcel in) {
        this.columnName = in.readString();
        this.columnValue = in.createStringArrayList();
        this.columnId = in.readString();
    }

    public static final Creator<SameCommoditySpecColumn> CREATOR = new Creator<SameCommoditySpecColumn>() {
        @Override
        public SameCommoditySpecColumn createFromParcel(Parcel source) {
            return new SameCommoditySpecColumn(source);
        }

        @Override
        public SameCommoditySpecColumn[] newArray(int size) {
            return new SameCommoditySpecColumn[size];
        }
    };
}
