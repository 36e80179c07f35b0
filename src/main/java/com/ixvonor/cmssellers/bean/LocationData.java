/*
 * Location record of address, province, city, city id and district; it joins region parts into
 * display strings, serializes to JSON with Gson, and travels as a Parcelable in the order the
 * fields are declared.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class LocationData implements Parcelable {

    public String address;
    public String province;
    public String city;
    public String cityId;
    public String district;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public String getProvinceCityInfo() {
        // Joins the parts with a single space; for example, province Guangdong and city Shenzhen
        // give "Guangdong Shenzhen", and a null part appears as the text null.
        return province + " " + city;
    }

    public String getProvinceCityDistrictInfo() {
        // Uses the same joining with the district added, so the example above with district
        // Nanshan gives "Guangdong Shenzhen Nanshan".
        return province + " " + city + " " + district;
    }

    public LocationData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.cityId);
        dest.writeString(this.district);
    }

    protected LocationData(Parcel in) {
        this.address = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.cityId = in.readString();
        this.district = in.readString();
    }

    public static final Creator<LocationData> CREATOR = new Creator<LocationData>() {
        @Override
        public LocationData createFromParcel(Parcel source) {
            return new LocationData(source);
        }

        @Override
        public LocationData[] newArray(int size) {
            return new LocationData[size];
        }
    };
}
