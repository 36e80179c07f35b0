/*
 * Parcelable response wrapper whose payload is a MallBrandList bean. The payload is written ahead
 * of the inherited success flag, code and message, and the private constructor that CREATOR calls
 * reads them back in that same order.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.MallBrandList;

public class MallBrandListModel extends DefaultBaseModel implements Parcelable {
    public MallBrandList info;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The payload goes through writeParcelable, so MallBrandList must itself be Parcelable;
        // flag 0 asks for no special write options.
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public MallBrandListModel() {
    }

    private MallBrandListModel(Parcel in) {
        this.info = in.readParcelable(MallBrandList.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<MallBrandListModel> CREATOR = new Parcelable.Creator<MallBrandListModel>() {
        public MallBrandListModel createFromParcel(Parcel source) {
            return new MallBrandListModel(source);
        }

        public MallBrandListModel[] newArray(int size) {
            return new MallBrandListModel[size];
        }
    };
}
