/*
 * Base for response models whose envelope is a single meta object, giving them JSON output and
 * parcelling. The subclasses shown here call super.writeToParcel and super(in) first, so meta sits
 * at the start of the parcel and their own fields follow it.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.DefaultMeta;

public class V2BaseModel implements Parcelable {
    public DefaultMeta meta;

    public String toJson() {
        // Builds a new Gson on each call. The output includes subclass fields because Gson reads
        // the runtime class.
        return new Gson().toJson(this);
    }

    public V2BaseModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.meta, flags);
    }

    public static final Creator<V2BaseModel> CREATOR = new Creator<V2BaseModel>() {
        @Override
        public V2BaseModel createFromParcel(Parcel parcel) {
            return new V2BaseModel(parcel);
        }

        @Override
        public V2BaseModel[] newArray(int i) {
            return new V2BaseModel[i];
        }
    };

    protected V2BaseModel(Parcel in) {
        this.meta = in.readParcelable(DefaultMeta.class.getClassLoader());
    }
}
