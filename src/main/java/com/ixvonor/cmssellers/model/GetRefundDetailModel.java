/*
 * Refund detail response: the inherited success, code and message, plus one info object with the
 * refund's logistics, order, buyer, amount, reason, picture list and related ids. The model
 * converts to JSON with Gson and writes to a Parcel with info first and the base fields after it,
 * without calling the parent's writeToParcel. The info object parcels thirteen values in
 * declaration order, and its private constructor reads them back in that same order. CREATOR
 * fields let Android rebuild both classes.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class GetRefundDetailModel extends DefaultBaseModel implements Parcelable {
    public GetRefundDetailData info;
    public static Parcelable.Creator<GetRefundDetailModel> CREATOR = new Parcelable.Creator<GetRefundDetailModel>() {
        @Override
        public GetRefundDetailModel createFromParcel(Parcel source) {
            return new GetRefundDetailModel(source);
        }

        @Override
        public GetRefundDetailModel[] newArray(int size) {
            return new GetRefundDetailModel[size];
        }
    };

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public GetRefundDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing info ahead of success, code and message differs from the parent's layout, so a
        // GetRefundDetailModel has to be read back through its own CREATOR.
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    private GetRefundDetailModel(Parcel in) {
        this.info = in.readParcelable(GetRefundDetailData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static class GetRefundDetailData implements Parcelable {
        /**
         * 物流公司
         */
        public String expressName;

        /**
         * 物流编号
         */
        public String expressId;

        /**
         * 订单号
         */
        public String orderId;

        /**
         * 申请退款时间
         */
        public String refundTime;

        /**
         * 退款类型
         */
        public String refundType;

        /**
         * 买家昵称
         */
        public String buyerName;

        /**
         * 买家ID
         */
        public String buyerIM;

        /**
         * 买家电话
         */
        public String phone;

        /**
         * 退款金额
         */
        public String refundAmount;

        /**
         * 退款理由
         */
        public String refundComment;

        /**
         * 图片列表
         */
        public ArrayList<String> refundPicList;

        public String refundDetailId;

        public String buyerNickName;

        public GetRefundDetailData() {
        }

        public String toJson() {
            // Gson serializes only this detail object, and writes the picture list as a JSON
            // array.
            return new Gson().toJson(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.expressName);
            dest.writeString(this.expressId);
            dest.writeString(this.orderId);
            dest.writeString(this.refundTime);
            dest.writeString(this.refundType);
            dest.writeString(this.buyerName);
            dest.writeString(this.buyerIM);
            dest.writeString(this.phone);
            dest.writeString(this.refundAmount);
            dest.writeString(this.refundComment);
            // The picture list is written as a Serializable, which ArrayList is, and comes back
            // through readSerializable, which keeps a null list as null.
            dest.writeSerializable(this.refundPicList);
            // These two strings must stay after the list on both the write and the read side;
            // moving one would shift every later read.
            dest.writeString(this.refundDetailId);
            dest.writeString(this.buyerNickName);
        }

        private GetRefundDetailData(Parcel in) {
            this.expressName = in.readString();
            this.expressId = in.readString();
            this.orderId = in.readString();
            this.refundTime = in.readString();
            this.refundType = in.readString();
            this.buyerName = in.readString();
            this.buyerIM = in.readString();
            this.phone = in.readString();
            this.refundAmount = in.readString();
            this.refundComment = in.readString();
            // The cast is unchecked: the value holds whatever writeToParcel stored, either an
            // ArrayList of strings or null.
            this.refundPicList = (ArrayList<String>) in.readSerializable();
            this.refundDetailId = in.readString();
            this.buyerNickName = in.readString();
        }

        public static final Parcelable.Creator<GetRefundDetailData> CREATOR = new Parcelable.Creator<GetRefundDetailData>() {
            @Override
            public GetRefundDetailData createFromParcel(Parcel source) {
                return new GetRefundDetailData(source);
            }

            @Override
            public GetRefundDetailData[] newArray(int size) {
                return new GetRefundDetailData[size];
            }
        };
    }
}
