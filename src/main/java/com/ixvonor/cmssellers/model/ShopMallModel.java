package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.ShopMall;

import java.util.ArrayList;

/**
 * The malls or shops found, under "result".
 */
public class ShopMallModel implements Parcelable {

    public ArrayList<ShopMall> result;

    public ShopMallModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.result);
    }

    protected ShopMallModel(Parcel in) {
        this.result = in.createTypedArrayList(ShopMall.CREATOR);
    }

    public static final Creator<ShopMallModel> CREATOR = new Creator<ShopMallModel>() {
        @Override
        public ShopMallModel createFromParcel(Parcel source) {
            return new ShopMallModel(source);
        }

        @Override
        public ShopMallModel[] newArray(int size) {
            return new ShopMallModel[size];
        }
    };
}
