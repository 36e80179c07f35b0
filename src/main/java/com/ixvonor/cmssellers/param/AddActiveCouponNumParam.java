/*
 * Request to add stock to a goods item in a coupon activity, holding goods, activity, activity
 * goods and shop IDs plus the count, on top of the session fields. The values round-trip through a
 * Parcel in one fixed order.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券商品 增加库存
 */
public class AddActiveCouponNumParam extends JsessionidParam {
    public String goodsId;//商品ID
    public int number;// 增加的库存数量
    public String activeId;//活动id
    public String activityGoodsId;//活动商品ID
    public String shopId;//店铺id


    public AddActiveCouponNumParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is parent fields, goodsId, number, activeId, activityGoodsId, shopId, and the
        // Parcel constructor reads in exactly this order. Swapping goodsId and activeId here
        // without changing the reader would put the activity ID into goodsId.
        super.writeToParcel(dest, flags);
        dest.writeString(this.goodsId);
        dest.writeInt(this.number);
        dest.writeString(this.activeId);
        dest.writeString(this.activityGoodsId);
        dest.writeString(this.shopId);
    }

    protected AddActiveCouponNumParam(Parcel in) {
        super(in);
        this.goodsId = in.readString();
        this.number = in.readInt();
        this.activeId = in.readString();
        this.activityGoodsId = in.readString();
        this.shopId = in.readString();
    }

    /**
     * Declared on this class so that unparcelling rebuilds this subclass with all five extra
     * fields rather than only the parent's.
     */
    public static final Parcelable.Creator<AddActiveCouponNumParam> CREATOR = new Parcelable.Creator<AddActiveCouponNumParam>() {
        @Override
        public AddActiveCouponNumParam createFromParcel(Parcel source) {
            return new AddActiveCouponNumParam(source);
        }

        @Override
        public AddActiveCouponNumParam[] newArray(int size) {
            return new AddActiveCouponNumParam[size];
        }
    };
}
