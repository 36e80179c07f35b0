/*
 * Holds a list of cities and parcels it as a typed list through each city's CREATOR, so no class
 * name is written per element.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.BaseBean;
import com.ixvonor.cmssellers.bean.CityInfo;

import java.util.ArrayList;

public class CityInfoResult extends BaseBean implements Parcelable{
    public ArrayList<CityInfo> data;

    public CityInfoResult() {
    }

    protected CityInfoResult(Parcel in) {
        // createTypedArrayList returns null when writeTypedList was given a null list, so data may
        // be null after unparceling.
        data = in.createTypedArrayList(CityInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only data is parceled; nothing from BaseBean is written here.
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityInfoResult> CREATOR = new Creator<CityInfoResult>() {
        @Override
        public CityInfoResult createFromParcel(Parcel source) {
            return new CityInfoResult(source);
        }

        @Override
        public CityInfoResult[] newArray(int size) {
            return new CityInfoResult[size];
        }
    };
}
