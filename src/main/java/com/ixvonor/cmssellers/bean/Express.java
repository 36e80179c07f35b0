/*
 * Parcelable record for one logistics company, holding its id, name and initial letter as three
 * strings that are written and read in the same order.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 物流信息
 */
public class Express implements Parcelable {

    //物流id
    public String expressId;
    //物流名称
    public String expressName;
    //名称首字母
    public String letter;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in exactly this order, so a new field must go at
        // the same position in both places.
        dest.writeString(this.expressId);
        dest.writeString(this.expressName);
        dest.writeString(this.letter);
    }

    public Express() {
    }

    protected Express(Parcel in) {
        this.expressId = in.readString();
        this.expressName = in.readString();
        this.letter = in.readString();
    }

    public static final Creator<Express> CREATOR = new Creator<Express>() {
        @Override
        public Express createFromParcel(Parcel source) {
            return new Express(source);
        }

        @Override
        public Express[] newArray(int size) {
            return new Express[size];
        }
    };
}
