/*
 * Response wrapper whose result is a list of cities; it parcels the base fields through the parent
 * and then the list as a typed list.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.City;

import java.util.ArrayList;

public class CityModel extends BaseModel implements Parcelable {

    public ArrayList<City> result;

    public CityModel() {
    }

    protected CityModel(Parcel in) {
        // Parent fields come first on both sides; the list follows, read with City.CREATOR, and a
        // null list is restored as null.
        super(in);
        result = in.createTypedArrayList(City.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel source) {
            return new CityModel(source);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };
}
