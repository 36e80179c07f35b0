/*
 * Represents one area in a parent-child hierarchy: an area id, a parent id, a name, and optionally
 * its child areas. It can be built from a database Cursor row, filled from JSON where the name
 * arrives under the key cnname, or sent through a Parcel that carries the child list recursively.
 */
package com.ixvonor.cmssellers.bean;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CityInfo extends BaseBean implements Parcelable {

    public long id;
    public String areaId;//城市id
    public String parentId;
    /**
     * Gson reads and writes this field under the JSON key cnname instead of the field name.
     */
    @SerializedName("cnname")
    public String cnName;//地址名称
    public ArrayList<CityInfo> subCityInfo;
    public boolean isExpend;//商圈组件时候，所使用的字段

    /**
     * Reads only the area_id, parent_id and cn_name columns of the current row, so id stays 0,
     * subCityInfo stays null and isExpend stays false. The cursor must already be positioned on a
     * row.
     */
    public static CityInfo fromCursor(Cursor c) {
        CityInfo province = new CityInfo();

        province.areaId = c.getString(c.getColumnIndex("area_id"));
        province.parentId = c.getString(c.getColumnIndex("parent_id"));
        province.cnName = c.getString(c.getColumnIndex("cn_name"));

        return province;
    }

    public CityInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.areaId);
        dest.writeString(this.parentId);
        dest.writeString(this.cnName);
        dest.writeTypedList(subCityInfo);
        // The flag is stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.isExpend ? (byte) 1 : (byte) 0);
    }

    protected CityInfo(Parcel in) {
        this.id = in.readLong();
        this.areaId = in.readString();
        this.parentId = in.readString();
        this.cnName = in.readString();
        this.subCityInfo = in.createTypedArrayList(CityInfo.CREATOR);
        this.isExpend = in.readByte() != 0;
    }

    public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
        public CityInfo createFromParcel(Parcel source) {
            return new CityInfo(source);
        }

        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };
}
