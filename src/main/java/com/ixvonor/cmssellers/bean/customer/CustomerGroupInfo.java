/*
 * Holds a page of CustomerAGroup entries on top of the paging fields from BaseInfo. toJson
 * overrides the BaseInfo method and serialises this object, list included, with a fresh Gson. The
 * Parcel order is list, totalPage, pageSize, currentPage.
 */
package com.ixvonor.cmssellers.bean.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.BaseInfo;

import java.util.ArrayList;

/**
 * 顾客分组Bean
 */
public class CustomerGroupInfo extends BaseInfo implements Parcelable {

    public ArrayList<CustomerAGroup> list;

    @Override
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public CustomerGroupInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each CustomerAGroup element goes through its own writeToParcel. On reading, each is
        // rebuilt through its CREATOR using CustomerAGroup's class loader.
        dest.writeList(this.list);
        dest.writeInt(this.totalPage);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.currentPage);
    }

    private CustomerGroupInfo(Parcel in) {
        this.list = in.readArrayList(CustomerAGroup.class.getClassLoader());
        this.totalPage = in.readInt();
        this.pageSize = in.readInt();
        this.currentPage = in.readInt();
    }

    public static final Creator<CustomerGroupInfo> CREATOR = new Creator<CustomerGroupInfo>() {
        @Override
        public CustomerGroupInfo createFromParcel(Parcel source) {
            return new CustomerGroupInfo(source);
        }

        @Override
        public CustomerGroupInfo[] newArray(int size) {
            return new CustomerGroupInfo[size];
        }
    };
}
