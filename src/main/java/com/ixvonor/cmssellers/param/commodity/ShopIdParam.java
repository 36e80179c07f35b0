/*
 * Adds a shop id to JsessionidParam and makes the result Parcelable, so it can travel in a Bundle
 * or Intent.
 */
package com.ixvonor.cmssellers.param.commodity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.param.JsessionidParam;

public class ShopIdParam extends JsessionidParam implements Parcelable {
    public String shopId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Whatever the superclass writes goes first and shopId goes last. This matches the
        // constructor, which calls super(in) before reading shopId.
        super.writeToParcel(dest, flags);
        dest.writeString(this.shopId);
    }

    public ShopIdParam() {
    }

    protected ShopIdParam(Parcel in) {
        super(in);
        this.shopId = in.readString();
    }

    public static final Parcelable.Creator<ShopIdParam> CREATOR = new Parcelable.Creator<ShopIdParam>() {
        public ShopIdParam createFromParcel(Parcel source) {
            return new ShopIdParam(source);
        }

        public ShopIdParam[] newArray(int size) {
            return new ShopIdParam[size];
        }
    };
}
