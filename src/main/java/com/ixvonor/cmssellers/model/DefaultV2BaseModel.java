/*
 * Wraps a response whose result holds a single string field named data, and parcels it in two
 * layers: the model writes its parent's fields and then result, and result writes its one string.
 * Each layer reads back through its Parcel constructor in that same order, and the CREATOR fields
 * let Android rebuild either class.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultV2BaseModel extends V2BaseModel implements Parcelable {

    public DefaultV2Base result;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null result is written as a null marker and read back as null by the constructor
        // below.
        dest.writeParcelable(this.result, 0);
    }

    public DefaultV2BaseModel() {
    }

    protected DefaultV2BaseModel(Parcel in) {
        super(in);
        this.result = in.readParcelable(DefaultV2Base.class.getClassLoader());
    }

    public static final Creator<DefaultV2BaseModel> CREATOR = new Creator<DefaultV2BaseModel>() {
        @Override
        public DefaultV2BaseModel createFromParcel(Parcel source) {
            return new DefaultV2BaseModel(source);
        }

        @Override
        public DefaultV2BaseModel[] newArray(int size) {
            return new DefaultV2BaseModel[size];
        }
    };

    public static class DefaultV2Base implements Parcelable {
        public String data;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This single string is the whole parcel form of the class; a null data reads back as
            // null.
            dest.writeString(this.data);
        }

        public DefaultV2Base() {
        }

        protected DefaultV2Base(Parcel in) {
            this.data = in.readString();
        }

        public static final Creator<DefaultV2Base> CREATOR = new Creator<DefaultV2Base>() {
            @Override
            public DefaultV2Base createFromParcel(Parcel source) {
                return new DefaultV2Base(source);
            }

            @Override
            public DefaultV2Base[] newArray(int size) {
                return new DefaultV2Base[size];
            }
        };
    }
}
