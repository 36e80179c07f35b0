/*
 * Pairs a SearchSameCommodityData payload with a BaseInfo page object and parcels both.
 * writeToParcel writes data and then page. The Parcel constructor reads them back in that same
 * order, each with the class loader of its declared type.
 */
package com.ixvonor.cmssellers.bean.commodity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.BaseInfo;

public class SearchSameCommodityResult implements Parcelable {
    public SearchSameCommodityData data;
    public BaseInfo page;

    public SearchSameCommodityResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The caller's flags are passed on to both nested objects. Either object may be null and
        // is restored as null.
        dest.writeParcelable(this.data, flags);
        dest.writeParcelable(this.page, flags);
    }

    protected SearchSameCommodityResult(Parcel in) {
        this.data = in.readParcelable(SearchSameCommodityData.class.getClassLoader());
        this.page = in.readParcelable(BaseInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<SearchSameCommodityResult> CREATOR = new Parcelable.Creator<SearchSameCommodityResult>() {
        @Override
        public SearchSameCommodityResult createFromParcel(Parcel source) {
            return new SearchSameCommodityResult(source);
        }

        @Override
        public SearchSameCommodityResult[] newArray(int size) {
            return new SearchSameCommodityResult[size];
        }
    };
}
