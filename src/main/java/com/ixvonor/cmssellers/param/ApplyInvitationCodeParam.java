/*
 * Collects a shop name, city, address, phone, user name and type for an invitation code
 * application. The data is turned into JSON with Gson or passed through a Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class ApplyInvitationCodeParam implements Parcelable {
    public String shopName;
    public String cityName;
    public String address;
    public String phone;
    public String userName;
    public String type;

    public String toJson(){
        // Each call builds a fresh Gson. Fields left null are dropped under Gson's defaults, so a
        // request with only shopName set yields a single-key object.
        return new Gson().toJson(this);
    }

    public ApplyInvitationCodeParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All six fields are strings written in declaration order. The Parcel constructor reads
        // them back in that same order, which is the only thing tying each value to its field.
        dest.writeString(this.shopName);
        dest.writeString(this.cityName);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeString(this.userName);
        dest.writeString(this.type);
    }

    protected ApplyInvitationCodeParam(Parcel in) {
        this.shopName = in.readString();
        this.cityName = in.readString();
        this.address = in.readString();
        this.phone = in.readString();
        this.userName = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<ApplyInvitationCodeParam> CREATOR = new Parcelable.Creator<ApplyInvitationCodeParam>() {
        @Override
        public ApplyInvitationCodeParam createFromParcel(Parcel source) {
            return new ApplyInvitationCodeParam(source);
        }

        @Override
        public ApplyInvitationCodeParam[] newArray(int size) {
            return new ApplyInvitationCodeParam[size];
        }
    };
}
