/*
 * Names a coupon template to delete by its id, the owning shop and an int type, sent as JSON
 * through Gson or passed as a Parcelable.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class DeleteCouponTemplateParam implements Parcelable {

    public String id;
    public String shopId;
    public int type;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public DeleteCouponTemplateParam() {
    
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, shopId, then type, and the private constructor reads the two strings and
        // the int in the same order; changing one side alone would misread the values.
        dest.writeString(id);
        dest.writeString(shopId);
        dest.writeInt(type);
    }

    public static Parcelable.Creator<DeleteCouponTemplateParam> CREATOR = new Parcelable.Creator<DeleteCouponTemplateParam>() {
        
        @Override
        public DeleteCouponTemplateParam[] newArray(int size) {
            return new DeleteCouponTemplateParam[size];
        }

        @Override
        public DeleteCouponTemplateParam createFromParcel(Parcel source) {
            return new DeleteCouponTemplateParam(source);
        }
    };

    private DeleteCouponTemplateParam(Parcel in) {
        this.id = in.readString();
        this.shopId = in.readString();
        this.type = in.readInt();
    }
}
