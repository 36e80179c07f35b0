/*
 * Two lists of Express entries, common and supported, carried as a Parcelable; each list is
 * written as a typed list and rebuilt through Express.CREATOR.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 物流信息
 */
public class ExpressV2Data implements Parcelable {

    //常用物流
    public ArrayList<Express> commonList;
    //支持物流
    public ArrayList<Express> expressList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.commonList);
        dest.writeTypedList(this.expressList);
    }

    public ExpressV2Data() {
    }

    protected ExpressV2Data(Parcel in) {
        // The lists are read in the order they were written, common list first; swapping the two
        // reads would silently exchange their contents, and a null list is restored as null.
        this.commonList = in.createTypedArrayList(Express.CREATOR);
        this.expressList = in.createTypedArrayList(Express.CREATOR);
    }

    public static final Creator<ExpressV2Data> CREATOR = new Creator<ExpressV2Data>() {
        @Override
        public ExpressV2Data createFromParcel(Parcel source) {
            return new ExpressV2Data(source);
        }

        @Override
        public ExpressV2Data[] newArray(int size) {
            return new ExpressV2Data[size];
        }
    };
}
