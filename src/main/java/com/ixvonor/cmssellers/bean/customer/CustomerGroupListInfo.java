/*
 * Holds a page of CustomerGroup entries with the paging fields from BaseInfo. It serialises itself
 * to JSON and moves through a Parcel as one JSON string for the list followed by totalPage,
 * pageSize and currentPage.
 */
package com.ixvonor.cmssellers.bean.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvonor.cmssellers.bean.BaseInfo;

import java.util.ArrayList;

public class CustomerGroupListInfo extends BaseInfo implements Parcelable {

    public ArrayList<CustomerGroup> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes through Gson as a JSON string. The read side parses it back with the
        // element type given explicitly.
        dest.writeString(new Gson().toJson(this.list));
        dest.writeInt(this.totalPage);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.currentPage);
    }

    public CustomerGroupListInfo() {
    }

    private CustomerGroupListInfo(Parcel in) {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<CustomerGroup> at
        // runtime, so Gson builds CustomerGroup objects rather than maps. A null list is written
        // as the JSON text "null" and reads back as null.
        this.list = new Gson().fromJson(in.readString(), new TypeToken<ArrayList<CustomerGroup>>() {
        }.getType());
        this.totalPage = in.readInt();
        this.pageSize = in.readInt();
        this.currentPage = in.readInt();
    }

    public static final Creator<CustomerGroupListInfo> CREATOR = new Creator<CustomerGroupListInfo>() {
        @Override
        public CustomerGroupListInfo createFromParcel(Parcel source) {
            return new CustomerGroupListInfo(source);
        }

        @Override
        public CustomerGroupListInfo[] newArray(int size) {
            return new CustomerGroupListInfo[size];
        }
    };
}
