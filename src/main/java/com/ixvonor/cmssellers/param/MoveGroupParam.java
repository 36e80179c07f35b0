/*
 * Names a customer and the group it is moved into, serialized as JSON by Gson or written to a
 * Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class MoveGroupParam implements Parcelable {

    public String targetGroupId;
    public String customerId;

    @Override
    public int describeContents() {
        return 0;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * targetGroupId is written before customerId, and the private constructor reads them in that
     * order; because both are strings, swapping the order on one side would silently exchange the
     * two ids.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetGroupId);
        dest.writeString(customerId);
    }

    public MoveGroupParam() {}

    private MoveGroupParam(Parcel parcel) {
        targetGroupId = parcel.readString();
        customerId = parcel.readString();
    }

    public static final Parcelable.Creator<MoveGroupParam> CREATOR = new Parcelable.Creator<MoveGroupParam>() {
        @Override
        public MoveGroupParam createFromParcel(Parcel source) {
            return new MoveGroupParam(source);
        }

        @Override
        public MoveGroupParam[] newArray(int size) {
            return new MoveGroupParam[size];
        }
    };
}
