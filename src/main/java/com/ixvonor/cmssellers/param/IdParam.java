/*
 * Adds a single id to the session-id request base, producing JSON through Gson and a Parcel that
 * holds the session id followed by the id.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class IdParam extends JsessionidParam {

    /**
     * 通用请求参数_id
     */
    public String id;

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public IdParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes jsessionid first, so the Parcel constructor must call super(in) before
        // it reads id.
        super.writeToParcel(dest,flags);
        dest.writeString(id);
    }

    protected IdParam(Parcel in) {
        super(in);
        id = in.readString();
    }

    /**
     * Lets Android rebuild an IdParam, rather than a plain JsessionidParam, when it reads one from
     * a Parcel.
     */
    public static final Creator<IdParam> CREATOR = new Creator<IdParam>() {
        @Override
        public IdParam createFromParcel(Parcel in) {
            return new IdParam(in);
        }

        @Override
        public IdParam[] newArray(int size) {
            return new IdParam[size];
        }
    };
}
