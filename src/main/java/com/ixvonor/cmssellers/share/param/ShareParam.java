/*
 * Carries the seven text fields of one share request and moves them either into a JSON string
 * through Gson or through an Android Parcel. The Parcel form is what lets ShareDialogView pass an
 * instance to another screen as an intent extra.
 */
package com.ixvonor.cmssellers.share.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class ShareParam implements Parcelable {

    public String id;
    public String title;
    public String address;
    public String description;
    public String type;
    public String imageUrl;
    public String linkUrl;

    /**
     * A new Gson instance writes every public field under its own name; by default Gson leaves out
     * fields that are null.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the private Parcel constructor reads back in the
     * same order, so a new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.address);
        dest.writeString(this.description);
        dest.writeString(this.type);
        dest.writeString(this.imageUrl);
        dest.writeString(this.linkUrl);
    }

    public ShareParam() {
    }

    private ShareParam(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.address = in.readString();
        this.description = in.readString();
        this.type = in.readString();
        this.imageUrl = in.readString();
        this.linkUrl = in.readString();
    }

    /**
     * The Parcelable framework rebuilds instances through this public static CREATOR; its two
     * overrides only delegate to the helper methods above it.
     */
    public static final Parcelable.Creator<ShareParam> CREATOR = new Parcelable.Creator<ShareParam>() {
        public ShareParam createShareParam(Parcel source) {
            return new ShareParam(source);
        }

        public ShareParam[] createShareParamArray(int size) {
            return new ShareParam[size];
        }

        @Override
        public ShareParam createFromParcel(Parcel source) {
            return createShareParam(source);
        }

        @Override
        public ShareParam[] newArray(int size) {
            return createShareParamArray(size);
        }
    };
}
