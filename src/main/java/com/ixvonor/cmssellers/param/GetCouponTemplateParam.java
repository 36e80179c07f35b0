/*
 * Asks for one page of coupon templates for a shop, filtered by an int type and paged with
 * currentPage and pageSize inherited from BaseListParam. toJson overrides the parent's version and
 * serialises all fields with Gson.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class GetCouponTemplateParam extends BaseListParam implements Parcelable {

    public String shopId;
    public int type; //商家类型：0表示优品商家，1表示普通商家

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public GetCouponTemplateParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds shopId, type, currentPage and pageSize in this order, and the private
        // constructor reads the same four values in the same order.
        dest.writeString(shopId);
        dest.writeInt(type);
        dest.writeInt(currentPage);
        dest.writeInt(pageSize);
    }

    public static Parcelable.Creator<GetCouponTemplateParam> CREATOR = new Parcelable.Creator<GetCouponTemplateParam>() {

        @Override
        public GetCouponTemplateParam[] newArray(int size) {
            return new GetCouponTemplateParam[size];
        }

        @Override
        public GetCouponTemplateParam createFromParcel(Parcel source) {
            return new GetCouponTemplateParam(source);
        }

    };

    private GetCouponTemplateParam(Parcel in) {
        this.shopId = in.readString();
        this.type = in.readInt();
        this.currentPage = in.readInt();
        this.pageSize = in.readInt();
    }
}
