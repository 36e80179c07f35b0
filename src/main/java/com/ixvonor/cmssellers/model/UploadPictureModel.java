/*
 * Wraps an uploaded picture parameter as a response with inherited success, code and message
 * fields, parcelled field by field. It writes the base fields itself instead of calling the
 * superclass. The private Parcel constructor must therefore read info, success, code and message
 * in exactly the written order, or later fields shift and take wrong values.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.commodity.UploadPictureParam;

public class UploadPictureModel extends DefaultBaseModel implements Parcelable {
    public static final Creator<UploadPictureModel> CREATOR = new Creator<UploadPictureModel>() {
        public UploadPictureModel createFromParcel(Parcel source) {
            return new UploadPictureModel(source);
        }

        public UploadPictureModel[] newArray(int size) {
            return new UploadPictureModel[size];
        }
    };
    public UploadPictureParam info;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public UploadPictureModel() {
    }

    private UploadPictureModel(Parcel in) {
        this.info = (UploadPictureParam) in.readParcelable(UploadPictureParam.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }
}
