/*
 * Response wrapper that adds a city result to the V2 base fields; it parcels them by delegating to
 * the base first and then appending the result.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CityInfoModel extends V2BaseModel{
    public CityInfoResult result;

    public CityInfoModel() {
    }

    protected CityInfoModel(Parcel in) {
        // The base fields must be read before result because writeToParcel writes them first;
        // reversing either side misaligns the stream.
        super(in);
        result = in.readParcelable(CityInfoResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CityInfoModel> CREATOR = new Parcelable.Creator<CityInfoModel>() {
        @Override
        public CityInfoModel createFromParcel(Parcel source) {
            return new CityInfoModel(source);
        }

        @Override
        public CityInfoModel[] newArray(int size) {
            return new CityInfoModel[size];
        }
    };
}
