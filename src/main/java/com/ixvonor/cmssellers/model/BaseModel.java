/*
 * Carries the response meta. It can be turned into JSON with Gson and sent through a Parcel.
 * Subclasses that add fields must write meta through super.writeToParcel first and read it through
 * super(in) first, because Parcel reads values back in the order they were written.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.VerifyCode;

/**
 * Base of the responses whose meta carries status (0 is success) and msg. Subclasses write meta
 * first through super and read it first through super(in).
 */
public class BaseModel implements Parcelable {

    public VerifyCode meta;

    /**
     * Gson serializes the runtime class, so subclass fields are included in the JSON.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public BaseModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.meta, flags);
    }

    protected BaseModel(Parcel in) {
        // The VerifyCode class loader is needed to rebuild the nested Parcelable.
        this.meta = in.readParcelable(VerifyCode.class.getClassLoader());
    }

    /**
     * This creator always builds a plain BaseModel, so fields that only a subclass has are not
     * restored through it.
     */
    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        @Override
        public BaseModel createFromParcel(Parcel source) {
            return new BaseModel(source);
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };
}
