/*
 * Wraps a template list as a response that also carries inherited success, code and message
 * fields, and moves it between Android components through a Parcel. The write method and the
 * private Parcel constructor must keep the same order: info, then success as one byte, then code,
 * then message.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.TemplateList;

public class TemplateModel extends DefaultBaseModel implements Parcelable {
    public static final Creator<TemplateModel> CREATOR = new Creator<TemplateModel>() {
        public TemplateModel createFromParcel(Parcel source) {
            return new TemplateModel(source);
        }

        public TemplateModel[] newArray(int size) {
            return new TemplateModel[size];
        }
    };
    public TemplateList info;

    public TemplateModel() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        // Booleans go as one byte, 1 or 0, and reading treats any nonzero byte as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    private TemplateModel(Parcel in) {
        this.info = (TemplateList) in.readParcelable(TemplateList.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }
}
