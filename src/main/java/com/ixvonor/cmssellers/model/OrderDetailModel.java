/*
 * Holds an order-detail response: the outer model carries the success flag, code and message it
 * inherits from DefaultBaseModel plus one orderDetailData payload. Both levels can be turned into
 * JSON with Gson, or written into an Android Parcel and rebuilt from it. Parceling is nested: the
 * outer writeToParcel writes the payload first, through the payload's own writeToParcel, and then
 * writes the flag and two strings. The private Parcel constructor reads them back in exactly that
 * order. The payload writes its sub-orders as a typed list of SalerOrderListModel.sonOrder, so
 * that class's Parcel format is part of this one.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderDetailModel extends DefaultBaseModel implements Parcelable {
    /**
     * Order payload. It may be null: writeParcelable then records a null marker and readParcelable
     * hands null back.
     */
    public orderDetailData info;

    /**
     * Android uses this to rebuild instances from a Parcel. It delegates to the private
     * constructor, so fields come back in the order writeToParcel wrote them.
     */
    public static Creator<OrderDetailModel> CREATOR = new Creator<OrderDetailModel>() {
        @Override
        public OrderDetailModel createFromParcel(Parcel source) {
            return new OrderDetailModel(source);
        }

        @Override
        public OrderDetailModel[] newArray(int size) {
            return new OrderDetailModel[size];
        }
    };

    /**
     * Lets Gson and callers create an empty model and fill its fields afterwards.
     */
    public OrderDetailModel() {
    }

    /**
     * Serializes the whole model, nested payload included, with a new Gson instance on each call.
     * Because of its annotation, rebateName is written under the key rebateTitle.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // 0 means the parceled contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The payload is written first, with flags 0, because the reading constructor expects it
        // before the flag byte.
        dest.writeParcelable(this.info, 0);
        // The boolean is stored as one byte, 1 or 0. The read side treats any non-zero byte as
        // true.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    /**
     * Must read fields in the same order writeToParcel wrote them. Changing one side without the
     * other shifts every later value into the wrong field.
     */
    private OrderDetailModel(Parcel in) {
        // The payload class's loader lets readParcelable find orderDetailData.CREATOR.
        this.info = in.readParcelable(orderDetailData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    /**
     * Detail payload of one order. Money amounts, times and status codes are kept as the strings
     * the server sends, so nothing is parsed or rounded here.
     */
    public static class orderDetailData implements Parcelable {
        public boolean ifSupportByKuaidi100;//是不是支持快递查询，如果是CMS端的，就是true
        public String newContextByKuaidi100;//第三方接口，返回支持快递最新的一条消息
        public String newTimeByKuaidi100;//第三方接口，返回支持快递最新一条信息的时间
        public String estimateNextStatusTime;//预计下个状态的时间

        public String expressOrderInfoId;//物流Id
        public String orderNo;//订单编号
        public String orderId;//订单Id
        public String countId;
        public String orderType;
        public String status;//订单状态 1已付款 2未付款 3待收货 4已收货 5退货中 6退货成功 7认定物流失败 8售后评价 9取消订单 10确认收货 11系统认定物流成功 12批发订单确认发货 13 实付金额支付成功通知 14实付金额部分通知 15交完订金时 16付完订金时
        public String orderSource;
        public String orderTime;//订单下单时间
        public String payTime;//订单付款时间
        public String deliverTime;//卖家发货时间
        public String receiveTime;//买家确认收货时间
        public String comment;//买家留言
        public String consignee;//收货人姓名
        public String phone;//收货人电话
        public String address;//收货人地址
        public String provinceName;//省份名
        public String cityName;//市
        public String districtName;//区
        public String buyerIM; //买家环信唯一标识
        public String commodityPostage;//商品总邮费
        public String totalPrice;//商品的总金额
        public String buyerNickName;//买家姓名
        public String orderOriginalPrice;//订单原始金额
        public String closeType;//0,无评价，1商家取消，2系统取消，3用户启动退款4,已评价,5未评价
        public String closeReason;//取消订单理由
        public String allCommodityCommission;//订单商品总佣金
        public String expressBillId;//快递运单号
        public String expressName;//快递公司编号
        public String[] ticketPicList;//发票信息图片
        public String ticketStatus;//1无，2处理中，3通过，4拒绝开票
        public String refuseReason;//被拒绝，卖家返回的原因
        public String buyerPhone;//买家手机号
        public String rebateDiscount;//店铺折扣
        /**
         * Gson maps the JSON key rebateTitle to this field in both directions. The Parcel format
         * ignores the annotation and relies only on the field's position.
         */
        @SerializedName("rebateTitle")
        public String rebateName;//优惠名称
        public String merchantRedDiscount;//实际红包
        public String totalPriceToSeller;//卖家可获得红包
        public String orderSourceForWeiXin;//该订单是由于哪种微信的小店上的而来
        public String orderChannel;//订单来源（渠道）0 CMS 1 官网 2 手机
        /**
         * Sub-orders reuse the list-item type of SalerOrderListModel, so both screens share one
         * item format.
         */
        public ArrayList<SalerOrderListModel.sonOrder> sonOrderList;//子订单列表

        public orderDetailData() {
        }

        /**
         * Returns the picture link of the first sub-order, or an empty string when the list is
         * null or empty, so callers need no null check on the list. Example: with three
         * sub-orders, it returns the commodityPic of index 0, and that value may itself be null.
         */
        public String getFirstCommodityPicture() {
            if (sonOrderList != null && sonOrderList.size() > 0) {
                return sonOrderList.get(0).commodityPic;
            } else {
                return "";
            }
        }

        public String toJson() {
            return new Gson().toJson(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Every field is written in a fixed order that the Parcel constructor below mirrors
            // exactly. A new field must be added at the same position on both sides.
            dest.writeByte(this.ifSupportByKuaidi100 ? (byte) 1 : (byte) 0);
            dest.writeString(this.newContextByKuaidi100);
            dest.writeString(this.newTimeByKuaidi100);
            dest.writeString(this.estimateNextStatusTime);
            dest.writeString(this.expressOrderInfoId);
            dest.writeString(this.orderNo);
            dest.writeString(this.orderId);
            dest.writeString(this.countId);
            dest.writeString(this.orderType);
            dest.writeString(this.status);
            dest.writeString(this.orderSource);
            dest.writeString(this.orderTime);
            dest.writeString(this.payTime);
            dest.writeString(this.deliverTime);
            dest.writeString(this.receiveTime);
            dest.writeString(this.comment);
            dest.writeString(this.consignee);
            dest.writeString(this.phone);
            dest.writeString(this.address);
            dest.writeString(this.provinceName);
            dest.writeString(this.cityName);
            dest.writeString(this.districtName);
            dest.writeString(this.buyerIM);
            dest.writeString(this.commodityPostage);
            dest.writeString(this.totalPrice);
            dest.writeString(this.buyerNickName);
            dest.writeString(this.orderOriginalPrice);
            dest.writeString(this.closeType);
            dest.writeString(this.closeReason);
            dest.writeString(this.allCommodityCommission);
            dest.writeString(this.expressBillId);
            dest.writeString(this.expressName);
            // writeStringArray also accepts a null array. createStringArray then returns null on
            // the read side.
            dest.writeStringArray(this.ticketPicList);
            dest.writeString(this.ticketStatus);
            dest.writeString(this.refuseReason);
            dest.writeString(this.buyerPhone);
            dest.writeString(this.rebateDiscount);
            dest.writeString(this.rebateName);
            dest.writeString(this.merchantRedDiscount);
            dest.writeString(this.totalPriceToSeller);
            dest.writeString(this.orderSourceForWeiXin);
            dest.writeString(this.orderChannel);
            // writeTypedList writes each sub-order without its class name, so the reader must
            // supply sonOrder.CREATOR instead of a class loader. A null list is read back as null.
            dest.writeTypedList(sonOrderList);
        }

        /**
         * Reads back what writeToParcel above wrote, field by field in the same order. It is
         * reached only through CREATOR or a subclass.
         */
        protected orderDetailData(Parcel in) {
            this.ifSupportByKuaidi100 = in.readByte() != 0;
            this.newContextByKuaidi100 = in.readString();
            this.newTimeByKuaidi100 = in.readString();
            this.estimateNextStatusTime = in.readString();
            this.expressOrderInfoId = in.readString();
            this.orderNo = in.readString();
            this.orderId = in.readString();
            this.countId = in.readString();
            this.orderType = in.readString();
            this.status = in.readString();
            this.orderSource = in.readString();
            this.orderTime = in.readString();
            this.payTime = in.readString();
            this.deliverTime = in.readString();
            this.receiveTime = in.readString();
            this.comment = in.readString();
            this.consignee = in.readString();
            this.phone = in.readString();
            this.address = in.readString();
            this.provinceName = in.readString();
            this.cityName = in.readString();
            this.districtName = in.readString();
            this.buyerIM = in.readString();
            this.commodityPostage = in.readString();
            this.totalPrice = in.readString();
            this.buyerNickName = in.readString();
            this.orderOriginalPrice = in.readString();
            this.closeType = in.readString();
            this.closeReason = in.readString();
            this.allCommodityCommission = in.readString();
            this.expressBillId = in.readString();
            this.expressName = in.readString();
            this.ticketPicList = in.createStringArray();
            this.ticketStatus = in.readString();
            this.refuseReason = in.readString();
            this.buyerPhone = in.readString();
            this.rebateDiscount = in.readString();
            this.rebateName = in.readString();
            this.merchantRedDiscount = in.readString();
            this.totalPriceToSeller = in.readString();
            this.orderSourceForWeiXin = in.readString();
            this.orderChannel = in.readString();
            // Pairs with writeTypedList and rebuilds each element through sonOrder's own Parcel
            // constructor.
            this.sonOrderList = in.createTypedArrayList(SalerOrderListModel.sonOrder.CREATOR);
        }

        /**
         * Used by the outer readParcelable call to rebuild the payload.
         */
        public static final Parcelable.Creator<orderDetailData> CREATOR = new Parcelable.Creator<orderDetailData>() {
            @Override
            public orderDetailData createFromParcel(Parcel source) {
                return new orderDetailData(source);
            }

            @Override
            public orderDetailData[] newArray(int size) {
                return new orderDetailData[size];
            }
        };
    }
}
