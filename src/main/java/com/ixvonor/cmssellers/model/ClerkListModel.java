/*
 * Response wrapper around a clerk list object, parceled together with the inherited success flag,
 * code and message.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.ClerkList;

public class ClerkListModel extends DefaultBaseModel implements Parcelable {
    public ClerkList info;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The payload is written first with flags 0, then the status fields; the constructor below
        // reads them in this same order and needs the ClerkList class loader to rebuild info.
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public ClerkListModel() {
    }

    private ClerkListModel(Parcel in) {
        this.info = in.readParcelable(ClerkList.class.getClassLoader());
        // Any nonzero byte restores success as true.
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<ClerkListModel> CREATOR = new Parcelable.Creator<ClerkListModel>() {
        @Override
        public ClerkListModel createFromParcel(Parcel source) {
            return new ClerkListModel(source);
        }

        @Override
        public ClerkListModel[] newArray(int size) {
            return new ClerkListModel[size];
        }
    };
}
