/*
 * Parcelable pair of a city id and its name, written to a Parcel and read back in the same field
 * order so it can travel in Intents and Bundles.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市 (element of CityModel.result)
 */
public class City implements Parcelable {

    public String id;
    public String cityName;

    public City() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, id then cityName, must match the reads in the Parcel constructor; swapping
        // one side would swap the two values.
        dest.writeString(this.id);
        dest.writeString(this.cityName);
    }

    protected City(Parcel in) {
        this.id = in.readString();
        this.cityName = in.readString();
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
