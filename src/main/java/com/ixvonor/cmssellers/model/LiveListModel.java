/*
 * Wraps a LiveListInfo result in a V2BaseModel response that can be sent through a Parcel: the
 * base fields are written first, then result, and they are read back in that order.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.LiveListInfo;

public class LiveListModel extends V2BaseModel {
    public LiveListInfo result;


    public LiveListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, 0);
    }


    protected LiveListModel(Parcel in) {
        super(in);
        // super(in) must run first so the base fields are read before result; the LiveListInfo
        // class loader lets readParcelable find its CREATOR.
        this.result = in.readParcelable(LiveListInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<LiveListModel> CREATOR = new Parcelable.Creator<LiveListModel>() {
        @Override
        public LiveListModel createFromParcel(Parcel source) {
            return new LiveListModel(source);
        }

        @Override
        public LiveListModel[] newArray(int size) {
            return new LiveListModel[size];
        }
    };
}
