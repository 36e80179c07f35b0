/*
 * Carries a CustomerInformationInfo for the customer information request (获取客户信息) alongside the
 * inherited success, code and message. It can round-trip through a Parcel or be turned back into
 * JSON with Gson. The Parcel holds info first, then a success byte, code and message, and the
 * private constructor reads them in exactly that order when called through CREATOR.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.customer.CustomerInformationInfo;

/**
 * 获取客户信息的Model
 */
public class CustomerInformationModel extends DefaultBaseModel implements Parcelable {
    public CustomerInformationInfo info;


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
        dest.writeParcelable(this.info, 0);
        // The boolean is stored as a single byte, 1 or 0, and any non-zero byte reads back as
        // true.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }
    public CustomerInformationModel() {
    }
    private CustomerInformationModel(Parcel in) {
        this.info = in.readParcelable(CustomerInformationInfo.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }
    public static final Parcelable.Creator<CustomerInformationModel> CREATOR = new Parcelable.Creator<CustomerInformationModel>() {
        public CustomerInformationModel createFromParcel(Parcel source) {
            return new CustomerInformationModel(source);
        }

        public CustomerInformationModel[] newArray(int size) {
            return new CustomerInformationModel[size];
        }
    };

}
