/*
 * Carries a postage template result on top of the meta block from V2BaseModel and makes it
 * parcelable. The base class writes and reads meta first and result follows, so both sides call
 * super before touching result.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.TemplatePostageResult;

public class TemplatePostageModel extends V2BaseModel {
    public static final Creator<TemplatePostageModel> CREATOR = new Creator<TemplatePostageModel>() {
        public TemplatePostageModel createFromParcel(Parcel source) {
            return new TemplatePostageModel(source);
        }

        public TemplatePostageModel[] newArray(int size) {
            return new TemplatePostageModel[size];
        }
    };
    public TemplatePostageResult result;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, 0);
    }

    public TemplatePostageModel() {
    }

    protected TemplatePostageModel(Parcel in) {
        super(in);
        // A null result is written as a null marker and reads back as null.
        this.result = (TemplatePostageResult) in.readParcelable(TemplatePostageResult.class.getClassLoader());
    }
}
