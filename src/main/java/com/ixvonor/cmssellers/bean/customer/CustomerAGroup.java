/*
 * Ties a customer group (CustomerGroup) to the customers listed under it (CustomerBGroup) and
 * reports which of those customers have belong set. hasBelongData and getBelongData both iterate
 * customerSimpleVOs, so that list must be non-null before either is called. Parcelling writes the
 * group first and then the list.
 */
package com.ixvonor.cmssellers.bean.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 顾客分组Bean
 */
public class CustomerAGroup implements Parcelable {

    public CustomerGroup customerGroupVO;
    public ArrayList<CustomerBGroup> customerSimpleVOs;

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public CustomerAGroup() {
    }

    /**
     * Stops at the first entry with belong set. An empty list gives false.
     */
    public boolean hasBelongData() {
        boolean belong = false;
        for (CustomerBGroup datum : customerSimpleVOs) {
            if (datum.belong) {
                belong = true;
                break;
            }
        }
        return belong;
    }

    /**
     * Keeps list order. For example, belong flags of true, false, true give a two-element list
     * holding the first and third entries. The list is new, but its elements are the same objects
     * as in customerSimpleVOs.
     */
    public ArrayList<CustomerBGroup> getBelongData() {
        ArrayList<CustomerBGroup> list = new ArrayList();
        for (CustomerBGroup datum : customerSimpleVOs) {
            if (datum.belong) {
                list.add(datum);
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The group is written with flags 0, and a null group is restored as null.
        dest.writeParcelable(this.customerGroupVO, 0);
        dest.writeList(this.customerSimpleVOs);
    }

    private CustomerAGroup(Parcel in) {
        this.customerGroupVO = in.readParcelable(CustomerGroup.class.getClassLoader());
        this.customerSimpleVOs = in.readArrayList(CustomerBGroup.class.getClassLoader());
    }

    public static final Creator<CustomerAGroup> CREATOR = new Creator<CustomerAGroup>() {
        @Override
        public CustomerAGroup createFromParcel(Parcel source) {
            return new CustomerAGroup(source);
        }

        @Override
        public CustomerAGroup[] newArray(int size) {
            return new CustomerAGroup[size];
        }
    };
}
