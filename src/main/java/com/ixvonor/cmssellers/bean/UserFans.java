/*
 * Holds a fan's userId, avatar, nickName, imId and last message, filled from JSON by Gson and
 * carried between components as a Parcelable.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class UserFans implements Parcelable {

    /**
     * Gson maps the JSON keys fansId, fansLogo and fansImId onto userId, avatar and imId, so
     * toJson emits those key names too, while nickName and lastMessage keep their field names.
     */
    @SerializedName("fansId")
    public String userId;

    @SerializedName("fansLogo")
    public String avatar;

    public String nickName;

    @SerializedName("fansImId")
    public String imId;

    public String lastMessage;

    public String toJson() {
        Gson gson = new Gson();
        String jsonValue = gson.toJson(this);
        return jsonValue;

    }

    public UserFans() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor: userId, avatar, nickName, imId, lastMessage.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.avatar);
        dest.writeString(this.nickName);
        dest.writeString(this.imId);
        dest.writeString(this.lastMessage);
    }

    /**
     * Called by CREATOR; a null string written by writeString reads back as null here.
     */
    protected UserFans(Parcel in) {
        this.userId = in.readString();
        this.avatar = in.readString();
        this.nickName = in.readString();
        this.imId = in.readString();
        this.lastMessage = in.readString();
    }

    public static final Creator<UserFans> CREATOR = new Creator<UserFans>() {
        @Override
        public UserFans createFromParcel(Parcel source) {
            return new UserFans(source);
        }

        @Override
        public UserFans[] newArray(int size) {
            return new UserFans[size];
        }
    };
}
