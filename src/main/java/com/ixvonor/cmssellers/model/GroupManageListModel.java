/*
 * Wraps a CustomerGroupListInfo payload in a response model that can travel through a Parcel; this
 * class declares no toJson override. The write side emits info, a success byte, code and message,
 * and the private constructor must read them in exactly that order.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.customer.CustomerGroupListInfo;

public class GroupManageListModel extends DefaultBaseModel implements Parcelable {
    public CustomerGroupListInfo info;

    public GroupManageListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        // Success is packed into one byte, 1 or 0, and read back as true for any nonzero value.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(code);
        dest.writeString(message);
    }

    private GroupManageListModel(Parcel in) {
        // info is read first because it was written first; the class loader lets readParcelable
        // locate CustomerGroupListInfo's CREATOR.
        this.info = in.readParcelable(CustomerGroupListInfo.class.getClassLoader());
        this.success = in.readByte() != 0;
        code = in.readString();
        message = in.readString();
    }

    public static final Creator<GroupManageListModel> CREATOR = new Creator<GroupManageListModel>() {
        @Override
        public GroupManageListModel createFromParcel(Parcel source) {
            return new GroupManageListModel(source);
        }

        @Override
        public GroupManageListModel[] newArray(int size) {
            return new GroupManageListModel[size];
        }
    };
}
