/*
 * Collects the fields of a coupon activity for create or update requests, turning them into a JSON
 * body with Gson or into a Parcel for passing between screens. The Parcel layout does not follow
 * the field declaration order: activityId through applyStatus come first, then returnReason,
 * goodsId and activityGoodsId at the end, and the Parcel constructor mirrors that sequence read
 * for read. Amounts, counts and dates are all carried as strings; only useShopCount is an int.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class CreateCouponParam implements Parcelable {

    public String activityId;               //  活动id (修改时必传)
    public String shopId;                   //  创建活动的商城id
    public String activityGoodsId;          //发布成优惠券时，活动商品id
    public String goodsId;                  //发布成优惠券时，必须要有优惠券或者商品证明新增的优惠券物品是该商家的，这里就是优惠券或者商品的id
    public String title;                    //  优惠券名称
    public String totalCount;               //  优惠券总数
    public String limitCount;               //  优惠券限领数量
    public String originalPrice;            //  优惠券原价
    public String currentPrice;             //  当前价格
    public String publishBeginDate;         //  发布开始时间
    public String publishEndDate;           //  发布结束时间
    public String validBeginDate;           //  有效开始时间
    public String validEndDate;             //  有效结束时间
    public String useRestriction;           //  使用条件
    public String useDescription;           //  使用说明
    public int useShopCount;                //  使用门店数量
    public String afterService;             //  售后服务
    public ArrayList<String> detailPicUrls; //  详情图片
    public String limitPublishCount;        //  限制快抢券发放数
    public String limitUseCount;            //  限制快抢券使用数
    public ArrayList<String> afterSaleService;//售后服务标签，选择的服务id
    public String returnReason;                //退货原因
    public String jsessionid;                  //登录jsessionid
    public String applyStatus;                 //申请时状态：0为待审核，1为审核通过，2为审核不通过

    /**
     * Gson writes the public fields under their Java names, so renaming a field changes the JSON
     * key the server receives; the static CREATOR is skipped.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public CreateCouponParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityId);
        dest.writeString(shopId);
        dest.writeString(title);
        dest.writeString(totalCount);
        dest.writeString(limitCount);
        dest.writeString(originalPrice);
        dest.writeString(currentPrice);
        dest.writeString(publishBeginDate);
        dest.writeString(publishEndDate);
        dest.writeString(validBeginDate);
        dest.writeString(validEndDate);
        dest.writeString(useRestriction);
        dest.writeString(useDescription);
        // useShopCount is the only int in the sequence, so the read side must use readInt at this
        // same position or every later string will be misread.
        dest.writeInt(useShopCount);
        dest.writeString(afterService);
        // Lists go through writeStringList, which also records a null list, so
        // createStringArrayList on the other side gives null back for an unset list.
        dest.writeStringList(detailPicUrls);
        dest.writeString(limitPublishCount);
        dest.writeString(limitUseCount);
        dest.writeStringList(afterSaleService);
        // jsessionid, applyStatus and returnReason are written in this order, not the declaration
        // order, and the constructor reads them the same way.
        dest.writeString(jsessionid);
        dest.writeString(applyStatus);
        dest.writeString(returnReason);
        // goodsId and activityGoodsId come last; a new field should be appended after them on both
        // sides to keep the two sequences aligned.
        dest.writeString(goodsId);
        dest.writeString(activityGoodsId);
    }

    public static final Parcelable.Creator<CreateCouponParam> CREATOR = new Creator<CreateCouponParam>() {

        @Override
        public CreateCouponParam[] newArray(int size) {
            return new CreateCouponParam[size];
        }

        @Override
        public CreateCouponParam createFromParcel(Parcel source) {
            return new CreateCouponParam(source);
        }

    };

    protected CreateCouponParam(Parcel in) {
        this.activityId = in.readString();
        this.shopId = in.readString();
        this.title = in.readString();
        this.totalCount = in.readString();
        this.limitCount = in.readString();
        this.originalPrice = in.readString();
        this.currentPrice = in.readString();
        this.publishBeginDate = in.readString();
        this.publishEndDate = in.readString();
        this.validBeginDate = in.readString();
        this.validEndDate = in.readString();
        this.useRestriction = in.readString();
        this.useDescription = in.readString();
        this.useShopCount = in.readInt();
        this.afterService = in.readString();
        this.detailPicUrls = in.createStringArrayList();
        this.limitPublishCount = in.readString();
        this.limitUseCount = in.readString();
        this.afterSaleService = in.createStringArrayList();
        this.jsessionid = in.readString();
        this.applyStatus = in.readString();
        this.returnReason = in.readString();
        this.goodsId = in.readString();
        this.activityGoodsId = in.readString();
    }
}
