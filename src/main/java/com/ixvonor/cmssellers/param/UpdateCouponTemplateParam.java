/*
 * Holds a template id, its content text and an int type, and sends them as JSON through toJson or
 * between components as a Parcelable.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class UpdateCouponTemplateParam implements Parcelable {
    public String id;
    public String content;
    public int type;

    /**
     * Default Gson omits a null id or content but always writes type, as 0 when unset.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, content and type; the private Parcel constructor reads them back in that same
     * order, with type as an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeInt(this.type);
    }

    public UpdateCouponTemplateParam() {
    }

    private UpdateCouponTemplateParam(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.type = in.readInt();
    }

    public static Parcelable.Creator<UpdateCouponTemplateParam> CREATOR = new Parcelable.Creator<UpdateCouponTemplateParam>() {
        @Override
        public UpdateCouponTemplateParam createFromParcel(Parcel source) {
            return new UpdateCouponTemplateParam(source);
        }

        @Override
        public UpdateCouponTemplateParam[] newArray(int size) {
            return new UpdateCouponTemplateParam[size];
        }
    };
}
