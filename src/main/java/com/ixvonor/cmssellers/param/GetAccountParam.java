/*
 * Wraps a single int type filter for an account query, sent as JSON through Gson or passed as a
 * Parcelable where it is the only value written.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class GetAccountParam implements Parcelable {

    public int type; //1待支付，2已支付，3全部

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The JSON holds only type, since Gson skips the static CREATOR; an unset type is sent as 0
     * because an int field is never null and Gson writes it.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }

    public static final Parcelable.Creator<GetAccountParam> CREATOR = new Parcelable.Creator<GetAccountParam>() {

        @Override
        public GetAccountParam[] newArray(int size) {
            return new GetAccountParam[size];
        }

        @Override
        public GetAccountParam createFromParcel(Parcel source) {
            return new GetAccountParam(source);
        }

    };

    public GetAccountParam() {
    }

    private GetAccountParam(Parcel in) {
        this.type = in.readInt();
    }
}
