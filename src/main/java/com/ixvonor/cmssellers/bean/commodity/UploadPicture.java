/*
 * Carries a bucket name, a file key and a base URL as three strings. toJson turns them into JSON
 * with Gson, and the Parcelable methods write them to a Parcel and read them back through
 * UploadPictureCreator. The Parcel constructor reads the three strings in the same order that
 * writeToParcel writes them.
 */
package com.ixvonor.cmssellers.bean.commodity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class UploadPicture implements Parcelable {
    public String yunBucketName;
    public String yunFileKey;
    public String yunBaseUrl;

    public String toJson() {
        // Gson serialises the instance fields under their Java names and skips the static CREATOR,
        // so renaming a field changes the JSON keys.
        return new Gson().toJson(this);
    }

    public static final Parcelable.Creator<UploadPicture> CREATOR = new UploadPictureCreator();

    public UploadPicture() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.yunBucketName);
        parcel.writeString(this.yunFileKey);
        parcel.writeString(this.yunBaseUrl);
    }

    UploadPicture(Parcel in) {
        this.yunBucketName = in.readString();
        this.yunFileKey = in.readString();
        this.yunBaseUrl = in.readString();
    }
}
