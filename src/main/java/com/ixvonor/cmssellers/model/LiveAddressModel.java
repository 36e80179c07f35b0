/*
 * Wraps a LiveAddressResult in a V2BaseModel response that can be sent through a Parcel.
 * writeToParcel writes the base fields through super and then result, and the protected
 * constructor calls super(in) before it reads result, so both sides stay aligned.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.live.LiveAddressResult;

public class LiveAddressModel extends V2BaseModel implements Parcelable {

    public LiveAddressResult result;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, 0);
    }

    public LiveAddressModel() {
    }

    protected LiveAddressModel(Parcel in) {
        super(in);
        // The LiveAddressResult class loader lets readParcelable find its CREATOR; a null result
        // written with flag 0 reads back as null.
        this.result = in.readParcelable(LiveAddressResult.class.getClassLoader());
    }

    public static final Parcelable.Creator<LiveAddressModel> CREATOR = new Parcelable.Creator<LiveAddressModel>() {
        @Override
        public LiveAddressModel createFromParcel(Parcel source) {
            return new LiveAddressModel(source);
        }

        @Override
        public LiveAddressModel[] newArray(int size) {
            return new LiveAddressModel[size];
        }
    };
}
