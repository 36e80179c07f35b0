/*
 * Carries a commodity ID and the list of specs to add to it, either sent as JSON through Gson or
 * passed through a Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.commodity.CommoditySpec;

import java.util.ArrayList;

public class AddCommoditySpecParam implements Parcelable {
    public String commodityId;
    public ArrayList<CommoditySpec> commoditySpecList;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gson serialises the instance fields, so commoditySpecList becomes a JSON array. The static
     * CREATOR is left out, and null fields are omitted under Gson's default settings.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commodityId);
        // writeList stores each element together with its type information, which is why the
        // reader needs a class loader. A null list is written as a marker and read back as null.
        dest.writeList(this.commoditySpecList);
    }

    public AddCommoditySpecParam() {
    }

    private AddCommoditySpecParam(Parcel in) {
        this.commodityId = in.readString();
        // CommoditySpec's class loader lets each element be resolved when read back. The raw
        // ArrayList result is assigned to the typed field.
        this.commoditySpecList = in.readArrayList(CommoditySpec.class.getClassLoader());
    }

    public static final Parcelable.Creator<AddCommoditySpecParam> CREATOR = new Parcelable.Creator<AddCommoditySpecParam>() {
        @Override
        public AddCommoditySpecParam createFromParcel(Parcel source) {
            return new AddCommoditySpecParam(source);
        }

        @Override
        public AddCommoditySpecParam[] newArray(int size) {
            return new AddCommoditySpecParam[size];
        }
    };
}
