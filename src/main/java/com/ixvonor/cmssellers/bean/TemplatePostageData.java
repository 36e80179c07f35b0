/*
 * Pairs a template id with its postage value, both kept as strings, and carries them as a
 * Parcelable whose Parcel constructor reads the two strings in the order writeToParcel writes
 * them.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplatePostageData implements Parcelable {

    public String templateId;
    public String templatePostage;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.templateId);
        dest.writeString(this.templatePostage);
    }

    public TemplatePostageData() {
    }

    /**
     * CREATOR calls this to rebuild an instance; because both values are strings, reading them in
     * the other order would swap them without any error.
     */
    protected TemplatePostageData(Parcel in) {
        this.templateId = in.readString();
        this.templatePostage = in.readString();
    }

    public static final Parcelable.Creator<TemplatePostageData> CREATOR = new Parcelable.Creator<TemplatePostageData>() {
        @Override
        public TemplatePostageData createFromParcel(Parcel source) {
            return new TemplatePostageData(source);
        }

        @Override
        public TemplatePostageData[] newArray(int size) {
            return new TemplatePostageData[size];
        }
    };
}
