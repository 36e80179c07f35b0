/*
 * Carries the query for one page of commodity evaluations: a commodity id and comment level, plus
 * currentPage and pageSize inherited from BaseListParam. It can be turned into JSON with Gson or
 * passed between Android components as a Parcelable.
 */
package com.ixvonor.cmssellers.param.commodity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.param.BaseListParam;

public class CommodityEvaluateListParam extends BaseListParam implements Parcelable {

    public String commodityId;
    public int commentLevel;

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public CommodityEvaluateListParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data is read back by position, so this write order must match the read order in
        // the Parcel constructor below. Adding a field means adding it at the same spot in both
        // places.
        dest.writeString(this.commodityId);
        dest.writeInt(this.commentLevel);
        dest.writeInt(this.currentPage);
        dest.writeInt(this.pageSize);
    }

    private CommodityEvaluateListParam(Parcel in) {
        this.commodityId = in.readString();
        this.commentLevel = in.readInt();
        this.currentPage = in.readInt();
        this.pageSize = in.readInt();
    }

    public static final Parcelable.Creator<CommodityEvaluateListParam> CREATOR = new Parcelable.Creator<CommodityEvaluateListParam>() {
        public CommodityEvaluateListParam createFromParcel(Parcel source) {
            return new CommodityEvaluateListParam(source);
        }

        public CommodityEvaluateListParam[] newArray(int size) {
            return new CommodityEvaluateListParam[size];
        }
    };
}
