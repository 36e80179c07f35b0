/*
 * Wraps a CustomerGroupInfo payload in a response model that Gson can serialize and Android can
 * pass as a Parcelable. writeToParcel puts info first, then the inherited success, code and
 * message fields, and the private constructor reads them back in that same sequence.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.customer.CustomerGroupInfo;

public class GroupListModel extends DefaultBaseModel implements Parcelable {

    public CustomerGroupInfo info;

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public GroupListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        // Success becomes a byte of 1 or 0; the constructor treats any nonzero byte as true.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(code);
        dest.writeString(message);
    }

    private GroupListModel(Parcel in) {
        // CustomerGroupInfo's class loader lets readParcelable find its CREATOR; a null info
        // written with flag 0 comes back as null.
        this.info = in.readParcelable(CustomerGroupInfo.class.getClassLoader());
        this.success = in.readByte() != 0;
        code = in.readString();
        message = in.readString();
    }

    public static final Parcelable.Creator<GroupListModel> CREATOR = new Parcelable.Creator<GroupListModel>() {
        @Override
        public GroupListModel createFromParcel(Parcel source) {
            return new GroupListModel(source);
        }

        @Override
        public GroupListModel[] newArray(int size) {
            return new GroupListModel[size];
        }
    };


}
