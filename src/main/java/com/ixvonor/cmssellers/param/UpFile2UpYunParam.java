/*
 * Bundles four strings, a bucket, a form API secret, a local file path and a save path, so they
 * can pass between Android components as a Parcelable.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class UpFile2UpYunParam implements Parcelable {
    public String bucket;
    public String formApiSecret;
    public String localFilePath;
    public String savePath;


    public UpFile2UpYunParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order bucket, formApiSecret, localFilePath, savePath must match the private Parcel
     * constructor exactly; the class defines no toJson, so parceling is its only way to carry
     * them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bucket);
        dest.writeString(this.formApiSecret);
        dest.writeString(this.localFilePath);
        dest.writeString(this.savePath);
    }

    private UpFile2UpYunParam(Parcel in) {
        this.bucket = in.readString();
        this.formApiSecret = in.readString();
        this.localFilePath = in.readString();
        this.savePath = in.readString();
    }

    public static final Parcelable.Creator<UpFile2UpYunParam> CREATOR
            = new Parcelable.Creator<UpFile2UpYunParam>() {
        @Override
        public UpFile2UpYunParam createFromParcel(Parcel source) {
            return new UpFile2UpYunParam(source);
        }

        @Override
        public UpFile2UpYunParam[] newArray(int size) {
            return new UpFile2UpYunParam[size];
        }
    };
}
