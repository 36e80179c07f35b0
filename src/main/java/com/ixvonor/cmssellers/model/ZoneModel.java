/*
 * Holds a list of zones for filtering, which Gson parses from the JSON key result into zoneList,
 * on top of BaseModel. Parcelling writes the base fields through super first and then the zones as
 * a typed list, read back with the Zone creator.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ixvonor.cmssellers.bean.filter.Zone;

import java.util.ArrayList;

public class ZoneModel extends BaseModel {
    public static final Creator<ZoneModel> CREATOR = new Creator<ZoneModel>() {
        @Override
        public ZoneModel createFromParcel(Parcel in) {
            return new ZoneModel(in);
        }

        @Override
        public ZoneModel[] newArray(int size) {
            return new ZoneModel[size];
        }
    };
    @SerializedName("result")
    public ArrayList<Zone> zoneList;

    @Override
    public String toJson() {
        // Serializes all instance fields of this object with Gson, so the zones appear under the
        // key result because the annotation also applies on output.
        return new Gson().toJson(this);
    }

    public ZoneModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(zoneList);
    }

    protected ZoneModel(Parcel in) {
        super(in);
        this.zoneList = in.createTypedArrayList(Zone.CREATOR);
    }
}
