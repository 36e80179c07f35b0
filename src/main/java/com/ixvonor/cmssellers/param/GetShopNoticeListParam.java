/*
 * Adds a shop member id and a status filter to the list paging fields, serialized to JSON by Gson
 * or flattened to a Parcel; in both Parcel directions the parent's fields come first and the
 * subclass fields follow them in the stream.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * model:通知列表参数类
 */
public class GetShopNoticeListParam extends BaseListParam implements Parcelable {

    public String shopMId;
    public int status;

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public GetShopNoticeListParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data is written before shopMId and status, and the Parcel constructor calls
        // super(in) first for the same reason; changing either order would misread every later
        // field.
        super.writeToParcel(dest,flags);
        dest.writeString(shopMId);
        dest.writeInt(status);
    }

    protected GetShopNoticeListParam(Parcel in) {
        super(in);
        shopMId = in.readString();
        status = in.readInt();
    }

    public static final Creator<GetShopNoticeListParam> CREATOR = new Creator<GetShopNoticeListParam>() {
        @Override
        public GetShopNoticeListParam createFromParcel(Parcel in) {
            return new GetShopNoticeListParam(in);
        }

        @Override
        public GetShopNoticeListParam[] newArray(int size) {
            return new GetShopNoticeListParam[size];
        }
    };
}
