/*
 * Holds the customer's tag list (客户Tag的list) as CustomerGroup entries together with the inherited
 * status fields. It parcels them in the order list, success byte, code, message, and serializes
 * the whole object to JSON through Gson.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.customer.CustomerGroup;

import java.util.ArrayList;

/**
 * 客户Tag的list
 */
public class CustomerTagsModel extends DefaultBaseModel implements Parcelable{
    public ArrayList<CustomerGroup> info;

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
        // writeList writes a size and then each element with its own type tag; a null list is
        // written as a marker and read back as null, while an empty list comes back empty.
        dest.writeList(this.info);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }
    public CustomerTagsModel() {
    }
    private CustomerTagsModel(Parcel in) {
        // The CustomerGroup class loader is what readArrayList uses to resolve element classes
        // recorded in the Parcel; the result is a raw list whose element type is not checked.
        this.info = in.readArrayList(CustomerGroup.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }
    public static final Parcelable.Creator<CustomerTagsModel> CREATOR = new Parcelable.Creator<CustomerTagsModel>() {
        public CustomerTagsModel createFromParcel(Parcel source) {
            return new CustomerTagsModel(source);
        }

        public CustomerTagsModel[] newArray(int size) {
            return new CustomerTagsModel[size];
        }
    };
}
