/*
 * Saves a coupon template made of text content, a shop id and an int type, serialized as JSON or
 * through a Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class SaveCouponTemplateParam implements Parcelable {
    /**
     * 文本内容
     */
    public String content;

    /**
     * 商家 ID
     */
    public String shopId;

    /**
     * Because type is an int, an unset value is 0 and Gson always writes it, unlike the two string
     * fields, which are dropped when null.
     */
    public int type;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public SaveCouponTemplateParam() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * content, shopId and type are written in this order, and the private constructor reads them
     * back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(shopId);
        dest.writeInt(type);
    }

    private SaveCouponTemplateParam(Parcel parcel) {
        content = parcel.readString();
        shopId = parcel.readString();
        type = parcel.readInt();
    }

    public static Parcelable.Creator<SaveCouponTemplateParam> CREATOR = new Parcelable.Creator<SaveCouponTemplateParam>() {
        public SaveCouponTemplateParam createFromParcel(Parcel source) {
            return new SaveCouponTemplateParam(source);
        }

        public SaveCouponTemplateParam[] newArray(int size) {
            return new SaveCouponTemplateParam[size];
        }
    };
}
