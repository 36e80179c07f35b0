/*
 * Adds a promotion id to the inherited JsessionidParam fields and extends their parceling so both
 * travel together.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class SpreadCommissionDetailParam extends JsessionidParam implements Parcelable {
    public String promotionId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first; the Parcel constructor calls super(in) before
        // reading promotionId, so both sides stay aligned.
        super.writeToParcel(dest, flags);
        dest.writeString(this.promotionId);
    }

    /**
     * Public no-argument constructor for building a request field by field; the Parcel constructor
     * is protected, for the creator and subclasses.
     */
    public SpreadCommissionDetailParam() {
    }

    protected SpreadCommissionDetailParam(Parcel in) {
        super(in);
        this.promotionId = in.readString();
    }

    public static final Parcelable.Creator<SpreadCommissionDetailParam> CREATOR = new Parcelable.Creator<SpreadCommissionDetailParam>() {
        @Override
        public SpreadCommissionDetailParam createFromParcel(Parcel source) {
            return new SpreadCommissionDetailParam(source);
        }

        @Override
        public SpreadCommissionDetailParam[] newArray(int size) {
            return new SpreadCommissionDetailParam[size];
        }
    };
}
