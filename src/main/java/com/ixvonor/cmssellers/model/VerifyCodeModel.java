/*
 * Holds one verification code meta object behind a getter and setter and parcels only that object.
 * It does not extend V2BaseModel even though its field is also named meta, so its parcel layout is
 * just the VerifyCode written with its class name.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.VerifyCode;

public class VerifyCodeModel implements Parcelable {

    protected VerifyCode meta;

    public VerifyCode getMeta() {
        return meta;
    }

    public void setMeta(VerifyCode meta) {
        this.meta = meta;
    }

    public static Creator<VerifyCodeModel> CREATOR = new Creator<VerifyCodeModel>() {
        @Override
        public VerifyCodeModel createFromParcel(Parcel parcel) {
            return new VerifyCodeModel(parcel);
        }

        @Override
        public VerifyCodeModel[] newArray(int i) {
            return new VerifyCodeModel[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.meta, 0);
    }

    public VerifyCodeModel(){}

    private VerifyCodeModel(Parcel in) {
        // A null meta written out reads back as null.
        this.meta = in.readParcelable(VerifyCode.class.getClassLoader());
    }
}
