/*
 * A customer group with an id, a name and an isCheck flag, which can be turned into Gson JSON and
 * carried through a Parcel. Equality depends on the name alone; id and isCheck play no part. The
 * Parcel order is id, name, then the flag as a byte.
 */
package com.ixvonor.cmssellers.bean.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 顾客分组Bean
 */
public class CustomerGroup implements Parcelable {

    public String id;
    public String name;
    public boolean isCheck;

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Returns true only when this name is non-empty and exactly equal to the other name, case
        // included. For example, "VIP" against "vip" is false, and two groups that both have an
        // empty name are not equal.
        if (obj != null && obj instanceof CustomerGroup) {
            if (!this.name.isEmpty() && this.name.equals(((CustomerGroup) obj).name)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public CustomerGroup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    private CustomerGroup(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.isCheck = in.readByte() != 0;
    }

    public static final Creator<CustomerGroup> CREATOR = new Creator<CustomerGroup>() {
        @Override
        public CustomerGroup createFromParcel(Parcel source) {
            return new CustomerGroup(source);
        }

        @Override
        public CustomerGroup[] newArray(int size) {
            return new CustomerGroup[size];
        }
    };
}
