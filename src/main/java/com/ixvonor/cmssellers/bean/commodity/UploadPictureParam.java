/*
 * Holds yunBucketName, yunFileKey and yunBaseUrl for a picture. It can render them as JSON through
 * Gson or move them through a Parcel. writeToParcel and the private Parcel constructor both use
 * that three-field order and must stay in step.
 */
package com.ixvonor.cmssellers.bean.commodity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class UploadPictureParam implements Parcelable {
    public String yunBucketName;
    public String yunFileKey;
    public String yunBaseUrl;

    public String toJson() {
        // A new Gson is built on each call, and by default Gson leaves null fields out of the
        // output.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public UploadPictureParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.yunBucketName);
        dest.writeString(this.yunFileKey);
        dest.writeString(this.yunBaseUrl);
    }

    /**
     * Private, so code outside this class gets parcelled instances only through CREATOR.
     */
    private UploadPictureParam(Parcel in) {
        this.yunBucketName = in.readString();
        this.yunFileKey = in.readString();
        this.yunBaseUrl = in.readString();
    }

    public static final Creator<UploadPictureParam> CREATOR = new Creator<UploadPictureParam>() {
        @Override
        public UploadPictureParam createFromParcel(Parcel source) {
            return new UploadPictureParam(source);
        }

        @Override
        public UploadPictureParam[] newArray(int size) {
            return new UploadPictureParam[size];
        }
    };
}
