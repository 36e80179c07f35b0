/*
 * Describes a seller's paged order-list response and the types nested in it. The outer model wraps
 * one SalerOrderListData page, the page holds parentOrder entries, and each parentOrder holds
 * sonOrder items; OrderDetailModel reuses sonOrder as well. Every level can be serialized to JSON
 * with Gson, and its writeToParcel is mirrored field by field by a Parcel constructor. The page
 * writes its order list with writeList, while each order writes its sub-orders with
 * writeTypedList. The two lists are therefore read back differently: the first through a class
 * loader, the second through sonOrder.CREATOR.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;

import java.util.ArrayList;

public class SalerOrderListModel extends DefaultBaseModel implements Parcelable {
    /**
     * Page payload. It may be null, and then it parcels as a null marker.
     */
    public SalerOrderListData info;

    public static Creator<SalerOrderListModel> CREATOR = new Creator<SalerOrderListModel>() {
        @Override
        public SalerOrderListModel createFromParcel(Parcel source) {
            return new SalerOrderListModel(source);
        }

        @Override
        public SalerOrderListModel[] newArray(int size) {
            return new SalerOrderListModel[size];
        }
    };

    public SalerOrderListModel() {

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
        // The payload comes first, then the flag byte, code and message, matching the private
        // constructor.
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    private SalerOrderListModel(Parcel in) {
        // The page class's loader lets readParcelable locate SalerOrderListData.CREATOR.
        this.info = in.readParcelable(SalerOrderListData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    /**
     * One page of results: the three paging counters plus the parent orders shown on that page.
     */
    public static class SalerOrderListData implements Parcelable {
        public int totalPage;//卖家总页数
        public int pageSize;//每页个数
        public int currentPage;//当前页数
        public ArrayList<parentOrder> parentOrderList;

        public String toJson() {
            return new Gson().toJson(this);
        }

        public SalerOrderListData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The counters are written as ints in the order totalPage, pageSize, currentPage, and
            // the constructor reads them back in that same order.
            dest.writeInt(this.totalPage);
            dest.writeInt(this.pageSize);
            dest.writeInt(this.currentPage);
            // writeList tags each parentOrder with its class name. That is why readArrayList below
            // needs parentOrder's loader to find its CREATOR.
            dest.writeList(this.parentOrderList);
        }

        private SalerOrderListData(Parcel in) {
            this.totalPage = in.readInt();
            this.pageSize = in.readInt();
            this.currentPage = in.readInt();
            // Returns null when a null list was written.
            this.parentOrderList = in.readArrayList(parentOrder.class.getClassLoader());
        }

        public static Creator<SalerOrderListData> CREATOR = new Creator<SalerOrderListData>() {
            @Override
            public SalerOrderListData createFromParcel(Parcel source) {
                return new SalerOrderListData(source);
            }

            @Override
            public SalerOrderListData[] newArray(int size) {
                return new SalerOrderListData[size];
            }
        };
    }

    /**
     * A parent order as listed, grouping its sub-orders with shipping, price and buyer summary
     * values. Apart from two booleans, these are all kept as strings.
     */
    public static class parentOrder implements Parcelable {
        public boolean ifOnDisplayExpress;//上面有没有运输信息的显示
        public String expressOrderInfoId;//物流信息Id
        public String expressBillId;//订单运输的单号
        public String expressName;//快递名
        public String status; //订单状态
        public String totalPrice; //总价（含运费）
        public String orderTime; //下单时间
        public String buyerName; //下单买家姓名
        public String buyerIM; //下单买家环信Id
        public String orderId; //父订单Id
        public boolean isEvaluation;//是否评价
        public String buyerNickName;//买家名字
        public String closeType;//0 待付款 1交易关闭
        public String orderNo;//为该订单订单号
        public String closeReason;//关闭原因
        public String allCommodityCommission;//订单商品总佣金
        public String rebateDiscount;//店铺折扣
        public String commodityPostage;//商品邮费合计
        public ArrayList<sonOrder> sonOrderList;//子订单列表

        public String toJson() {
            return new Gson().toJson(this);
        }

        public parentOrder() {
        }

        /**
         * Gives the first sub-order's picture link, or an empty string for a null or empty list,
         * so list rows can show one picture per order without a null check.
         */
        public String getFirstCommodityPicture() {
            if (sonOrderList != null && sonOrderList.size() > 0) {
                return sonOrderList.get(0).commodityPic;
            } else {
                return "";
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Both booleans are written as bytes at their own positions, the first value and the
            // eleventh. The constructor reads them back at the same positions.
            dest.writeByte(this.ifOnDisplayExpress ? (byte) 1 : (byte) 0);
            dest.writeString(this.expressOrderInfoId);
            dest.writeString(this.expressBillId);
            dest.writeString(this.expressName);
            dest.writeString(this.status);
            dest.writeString(this.totalPrice);
            dest.writeString(this.orderTime);
            dest.writeString(this.buyerName);
            dest.writeString(this.buyerIM);
            dest.writeString(this.orderId);
            dest.writeByte(isEvaluation ? (byte) 1 : (byte) 0);
            dest.writeString(this.buyerNickName);
            dest.writeString(this.closeType);
            dest.writeString(this.orderNo);
            dest.writeString(this.closeReason);
            dest.writeString(this.allCommodityCommission);
            dest.writeString(this.rebateDiscount);
            dest.writeString(this.commodityPostage);
            // Written as a typed list, so the constructor must rebuild it with sonOrder.CREATOR.
            dest.writeTypedList(sonOrderList);
        }

        /**
         * Mirrors writeToParcel one value at a time. Any new field needs the same slot on both
         * sides.
         */
        protected parentOrder(Parcel in) {
            this.ifOnDisplayExpress = in.readByte() != 0;
            this.expressOrderInfoId = in.readString();
            this.expressBillId = in.readString();
            this.expressName = in.readString();
            this.status = in.readString();
            this.totalPrice = in.readString();
            this.orderTime = in.readString();
            this.buyerName = in.readString();
            this.buyerIM = in.readString();
            this.orderId = in.readString();
            this.isEvaluation = in.readByte() != 0;
            this.buyerNickName = in.readString();
            this.closeType = in.readString();
            this.orderNo = in.readString();
            this.closeReason = in.readString();
            this.allCommodityCommission = in.readString();
            this.rebateDiscount = in.readString();
            this.commodityPostage = in.readString();
            this.sonOrderList = in.createTypedArrayList(sonOrder.CREATOR);
        }

        public static final Parcelable.Creator<parentOrder> CREATOR = new Parcelable.Creator<parentOrder>() {
            @Override
            public parentOrder createFromParcel(Parcel source) {
                return new parentOrder(source);
            }

            @Override
            public parentOrder[] newArray(int size) {
                return new parentOrder[size];
            }
        };
    }

    /**
     * One item inside an order: commodity, quantity, price, commission and after-sale refund
     * state, stored as strings plus one boolean.
     */
    public static class sonOrder implements Parcelable {
        public String commodityId; //商品Id
        public String commodityName; //商品题目
        public String address; //商品属性
        public String num;//商品数量
        public String commodityPic;//商品图片链接
        public String commodityCurrentPrice; //商品当前价格
        public String sonOrderId; //子订单Id
        public String sonOrderStatus; //售后状态
        public boolean successRefund; //是否成功退款
        public String refundStatus; //主动退款状态
        public String refundReason; //主动退款原因
        public String refundType; //主动退款类型
        public String applicationId; //售后订单Id审批
        public String commodityCommission;//该件商品的佣金
        public String commodityCode;//该件商品的编码
        public ArrayList<SpecColumn> specColumnValues;//商品Spec列表

        public sonOrder() {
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
            dest.writeString(this.commodityId);
            dest.writeString(this.commodityName);
            dest.writeString(this.address);
            dest.writeString(this.num);
            dest.writeString(this.commodityPic);
            dest.writeString(this.commodityCurrentPrice);
            dest.writeString(this.sonOrderId);
            dest.writeString(this.sonOrderStatus);
            // successRefund is the only boolean and is stored as a 1 or 0 byte at the ninth
            // position.
            dest.writeByte(successRefund ? (byte) 1 : (byte) 0);
            dest.writeString(this.refundStatus);
            dest.writeString(this.refundReason);
            dest.writeString(this.refundType);
            dest.writeString(this.applicationId);
            dest.writeString(this.commodityCommission);
            dest.writeString(this.commodityCode);
            // writeList stores each SpecColumn through Parcel's generic value writing.
            // readArrayList below uses SpecColumn's loader to resolve the stored type.
            dest.writeList(this.specColumnValues);
        }

        /**
         * Reads the values in the order writeToParcel wrote them.
         */
        private sonOrder(Parcel in) {
            this.commodityId = in.readString();
            this.commodityName = in.readString();
            this.address = in.readString();
            this.num = in.readString();
            this.commodityPic = in.readString();
            this.commodityCurrentPrice = in.readString();
            this.sonOrderId = in.readString();
            this.sonOrderStatus = in.readString();
            this.successRefund = in.readByte() != 0;
            this.refundStatus = in.readString();
            this.refundReason = in.readString();
            this.refundType = in.readString();
            this.applicationId = in.readString();
            this.commodityCommission = in.readString();
            this.commodityCode = in.readString();
            this.specColumnValues = in.readArrayList(SpecColumn.class.getClassLoader());
        }

        /**
         * parentOrder and OrderDetailModel.orderDetailData both rebuild their sub-order lists
         * through this CREATOR, so any change to this class's Parcel order affects both.
         */
        public static Creator<sonOrder> CREATOR = new Creator<sonOrder>() {
            @Override
            public sonOrder createFromParcel(Parcel source) {
                return new sonOrder(source);
            }

            @Override
            public sonOrder[] newArray(int size) {
                return new sonOrder[size];
            }
        };
    }


}
