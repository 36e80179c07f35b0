/*
 * Base response holding a success flag, a code and a message. It converts to JSON with Gson and
 * has a Parcel form of three values, written as a byte and then two strings, in that order.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class DefaultBaseModel implements Parcelable {
    public boolean success = false;
    /**
     * Stays "-11", and success stays false, until JSON parsing or a Parcel read replaces them.
     */
    public String code = "-11";
    public String message;

    public DefaultBaseModel() {
    }

    protected DefaultBaseModel(Parcel in) {
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Creator<DefaultBaseModel> CREATOR = new Creator<DefaultBaseModel>() {
        @Override
        public DefaultBaseModel createFromParcel(Parcel source) {
            return new DefaultBaseModel(source);
        }

        @Override
        public DefaultBaseModel[] newArray(int size) {
            return new DefaultBaseModel[size];
        }
    };

    public String toJson() {
        // Gson uses the runtime class, so fields declared by subclasses, such as a list or a
        // result, are included.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }
}
