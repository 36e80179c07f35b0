/*
 * Wraps the search-same-commodity response so it can travel through an Android Parcel. The
 * V2BaseModel fields are written first by the superclass, then the single result object. The
 * Parcel constructor reads in that same order, and CREATOR calls it to rebuild instances.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.commodity.SearchSameCommodityResult;

/**
 * 搜相关商品model
 *
 */
public class SearchSameCommodityModel extends V2BaseModel {
    public SearchSameCommodityResult result;

    public SearchSameCommodityModel() {

    }

    protected SearchSameCommodityModel(Parcel in) {
        super(in);
        // This must stay after super(in), because the superclass fields come before result in the
        // parcel written by writeToParcel.
        this.result = in.readParcelable(SearchSameCommodityResult.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, flags);
    }

    public static final Parcelable.Creator<SearchSameCommodityModel> CREATOR = new Parcelable.Creator<SearchSameCommodityModel>() {
        @Override
        public SearchSameCommodityModel createFromParcel(Parcel source) {
            return new SearchSameCommodityModel(source);
        }

        @Override
        public SearchSameCommodityModel[] newArray(int size) {
            return new SearchSameCommodityModel[size];
        }
    };
}
