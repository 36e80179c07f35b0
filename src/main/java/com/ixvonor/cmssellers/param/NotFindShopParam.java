/*
 * Reports a shop that could not be found, giving its shop name, mall name and the session id, as
 * JSON or through a Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class NotFindShopParam implements Parcelable {
    public String jsessionid;
    public String shopName;
    public String mallName;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public NotFindShopParam() {


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is shopName, mallName, jsessionid, which differs from the declaration
        // order; the constructor follows this write order, so it is the order to keep in step.
        dest.writeString(this.shopName);
        dest.writeString(this.mallName);
        dest.writeString(this.jsessionid);
    }

    protected NotFindShopParam(Parcel in) {
        this.shopName = in.readString();
        this.mallName = in.readString();
        this.jsessionid = in.readString();
    }

    public static final Parcelable.Creator<NotFindShopParam> CREATOR = new Parcelable.Creator<NotFindShopParam>() {
        @Override
        public NotFindShopParam createFromParcel(Parcel source) {
            return new NotFindShopParam(source);
        }

        @Override
        public NotFindShopParam[] newArray(int size) {
            return new NotFindShopParam[size];
        }
    };
}
