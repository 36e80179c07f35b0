/*
 * Selectable logistics type entry with a name, an id and a chosen flag; the Parcel order is name,
 * flag, id, which differs from the order in which the fields are declared.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 物流类型
 */
public class ExpressData implements Parcelable {

    //是否被选中
    public boolean bChoose;
    //名称
    public String name;
    //名称id
    public String id;

    public ExpressData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The chosen flag is sent as a single byte, 1 or 0, between the two strings, and the
        // constructor reads it at the same position.
        dest.writeByte(this.bChoose ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
    }


    private ExpressData(Parcel in) {
        this.name = in.readString();
        this.bChoose = in.readByte() != 0;
        this.id = in.readString();
    }

    public static Creator<ExpressData> CREATOR = new Creator<ExpressData>() {

        @Override
        public ExpressData createFromParcel(Parcel source) {
            return new ExpressData(source);
        }

        @Override
        public ExpressData[] newArray(int size) {
            return new ExpressData[size];
        }

    };
}
