/*
 * Holds a mall id and paging values for a shop list request, sent as a JSON body through Gson or
 * passed between Android components as a Parcel; the private Parcel constructor reads the fields
 * back in the order writeToParcel writes them.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class GetShopListParam extends BaseListParam implements Parcelable {

    public String mallId;

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public GetShopListParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes mallId, then the inherited currentPage and pageSize directly rather than through the
     * parent's writeToParcel; the private constructor below must read them in this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mallId);
        dest.writeInt(currentPage);
        dest.writeInt(pageSize);
    }

    public static final Creator<GetShopListParam> CREATOR = new Creator<GetShopListParam>() {
        public GetShopListParam createFromParcel(Parcel source) {
            return new GetShopListParam(source);
        }

        public GetShopListParam[] newArray(int size) {
            return new GetShopListParam[size];
        }
    };

    private GetShopListParam(Parcel parcel) {
        mallId = parcel.readString();
        currentPage = parcel.readInt();
        pageSize = parcel.readInt();
    }
}
