/*
 * Holds an order price-change detail and carries it through Android Parcels in four levels: the
 * model, a ChangePriceDetail wrapper, ChangePriceDetailData for the order and its shipping fields,
 * and a typed list of SonOrderList lines, each with its own typed list of SpecColumn values. The
 * model writes the V2BaseModel fields through the superclass and then the nested object, and each
 * Parcel constructor reads the same items in the same order. Unlike the sibling models, the flags
 * argument is passed down to the nested writeParcelable calls instead of being replaced with 0.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.commodity.SpecColumn;

import java.util.ArrayList;

public class ChangePriceDetailModel extends V2BaseModel implements Parcelable {

    public ChangePriceDetail result;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Passing flags on means a flag given by the caller also reaches the nested objects; none
        // of the writers shown here read it.
        dest.writeParcelable(this.result, flags);
    }

    public ChangePriceDetailModel() {
    }

    protected ChangePriceDetailModel(Parcel in) {
        super(in);
        // Read after super(in), matching the write order above.
        this.result = in.readParcelable(ChangePriceDetail.class.getClassLoader());
    }

    public static final Creator<ChangePriceDetailModel> CREATOR = new Creator<ChangePriceDetailModel>() {
        public ChangePriceDetailModel createFromParcel(Parcel source) {
            return new ChangePriceDetailModel(source);
        }

        public ChangePriceDetailModel[] newArray(int size) {
            return new ChangePriceDetailModel[size];
        }
    };


    public static class ChangePriceDetail implements Parcelable {
        public ChangePriceDetailData data;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.data, flags);
        }

        public ChangePriceDetail() {
        }

        protected ChangePriceDetail(Parcel in) {
            this.data = in.readParcelable(ChangePriceDetailData.class.getClassLoader());
        }

        public static final Creator<ChangePriceDetail> CREATOR = new Creator<ChangePriceDetail>() {
            public ChangePriceDetail createFromParcel(Parcel source) {
                return new ChangePriceDetail(source);
            }

            public ChangePriceDetail[] newArray(int size) {
                return new ChangePriceDetail[size];
            }
        };
    }

    public static class ChangePriceDetailData implements Parcelable {
        public String expressFee; //运费
        public String orderNo; //子订单的订单号
        public String orderTime; //订单时间
        public boolean ifExpress; //是否包邮
        public ArrayList<SonOrderList> sonOrderList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.expressFee);
            dest.writeString(this.orderNo);
            dest.writeString(this.orderTime);
            // ifExpress travels as a byte, 1 for true and 0 for false, and any non-zero byte reads
            // back as true.
            dest.writeByte(this.ifExpress ? (byte) 1 : (byte) 0);
            // writeTypedList writes the size and then each element without class names, so the
            // reader must name SonOrderList.CREATOR; a null list is written as size -1 and
            // createTypedArrayList returns null for it.
            dest.writeTypedList(sonOrderList);
        }

        public ChangePriceDetailData() {
        }

        protected ChangePriceDetailData(Parcel in) {
            this.expressFee = in.readString();
            this.orderNo = in.readString();
            this.orderTime = in.readString();
            this.ifExpress = in.readByte() != 0;
            this.sonOrderList = in.createTypedArrayList(SonOrderList.CREATOR);
        }

        public static final Creator<ChangePriceDetailData> CREATOR = new Creator<ChangePriceDetailData>() {
            public ChangePriceDetailData createFromParcel(Parcel source) {
                return new ChangePriceDetailData(source);
            }

            public ChangePriceDetailData[] newArray(int size) {
                return new ChangePriceDetailData[size];
            }
        };
    }

    /**
     * One line of the order. Its parcel order differs from the declaration order:
     * commodityCurrentPrice comes first, newPrice fifth after commodityPic, and specId last after
     * the spec list; the constructor follows this parcel order, not the field order.
     */
    public static class SonOrderList implements Parcelable {
        public String newPrice; //修改价格
        public String commodityCurrentPrice; //商品当前价格
        public String commodityId; //商品 id
        public String commodityName; //商品名
        public String commodityPic; //商品图
        /**
         * An int, so an unset quantity reads back as 0 rather than null.
         */
        public int num; //子订单商品的数量
        public String sonOrderId; //子订单 id
        public String specId; //规格 id
        public ArrayList<SpecColumn> specColumnValues; //规格商品列表

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.commodityCurrentPrice);
            dest.writeString(this.commodityId);
            dest.writeString(this.commodityName);
            dest.writeString(this.commodityPic);
            dest.writeString(this.newPrice);
            dest.writeInt(this.num);
            dest.writeString(this.sonOrderId);
            // For a line with two spec columns this writes the count 2 and then two SpecColumn
            // bodies. The reader consumes the 2, calls SpecColumn.CREATOR twice, and only then
            // reads specId, so specId must stay after the list on both sides.
            dest.writeTypedList(this.specColumnValues);
            dest.writeString(this.specId);
        }

        public SonOrderList() {
        }

        protected SonOrderList(Parcel in) {
            this.commodityCurrentPrice = in.readString();
            this.commodityId = in.readString();
            this.commodityName = in.readString();
            this.commodityPic = in.readString();
            this.newPrice = in.readString();
            this.num = in.readInt();
            this.sonOrderId = in.readString();
            this.specColumnValues = in.createTypedArrayList(SpecColumn.CREATOR);
            this.specId = in.readString();
        }

        public static final Creator<SonOrderList> CREATOR = new Creator<SonOrderList>() {
            public SonOrderList createFromParcel(Parcel source) {
                return new SonOrderList(source);
            }

            public SonOrderList[] newArray(int size) {
                return new SonOrderList[size];
            }
        };


    }
}
