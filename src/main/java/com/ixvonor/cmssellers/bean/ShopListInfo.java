/*
 * Holds the basic fields of a shop list entry as public strings, turns them into JSON with Gson
 * through toJson, and carries them between Android components as a Parcelable. The CREATOR
 * rebuilds an instance through the private Parcel constructor, which reads the six strings in the
 * same order writeToParcel wrote them.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class ShopListInfo implements Parcelable{

    public String shopMid;
    public String shopId;
    public String id;
    public String name;
    public String shopLogo;
    public String keyTag;

    public static final Creator<ShopListInfo> CREATOR = new Creator<ShopListInfo>() {
        @Override
        public ShopListInfo createFromParcel(Parcel source) {
            return new ShopListInfo(source);
        }

        @Override
        public ShopListInfo[] newArray(int size) {
            return new ShopListInfo[size];
        }
    };

    public String toJson() {
        Gson gson = new Gson();
        String jsonValue = gson.toJson(this);
        return jsonValue;
    }

    public ShopListInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order puts shopLogo before id, unlike the field declarations; the Parcel
        // constructor reads in this exact order, so both must change together.
        dest.writeString(this.shopMid);
        dest.writeString(this.shopId);
        dest.writeString(this.shopLogo);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.keyTag);
    }

    private ShopListInfo(Parcel in) {
        this.shopMid = in.readString();
        this.shopId = in.readString();
        this.shopLogo = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.keyTag = in.readString();
    }
}
