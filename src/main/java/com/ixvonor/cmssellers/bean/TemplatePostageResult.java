/*
 * Combines one postage data object with a BaseInfo page object and parcels both as nested
 * Parcelables.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplatePostageResult implements Parcelable {

    public TemplatePostageData data;
    public BaseInfo page;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each object's class name before its contents, and writes a null
        // marker for a null field, which readParcelable turns back into null.
        dest.writeParcelable(this.data, 0);
        dest.writeParcelable(this.page, 0);
    }

    public TemplatePostageResult() {
    }

    protected TemplatePostageResult(Parcel in) {
        this.data = in.readParcelable(TemplatePostageData.class.getClassLoader());
        // Each read passes the class loader of the declared type, so the class name written ahead
        // of the data can be resolved.
        this.page = in.readParcelable(BaseInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<TemplatePostageResult> CREATOR = new Parcelable.Creator<TemplatePostageResult>() {
        @Override
        public TemplatePostageResult createFromParcel(Parcel source) {
            return new TemplatePostageResult(source);
        }

        @Override
        public TemplatePostageResult[] newArray(int size) {
            return new TemplatePostageResult[size];
        }
    };
}
