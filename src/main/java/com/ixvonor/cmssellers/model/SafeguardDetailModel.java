/*
 * Holds a safeguard detail response: one safeguardDetailData payload wrapped with the inherited
 * success flag, code and message. The outer model and its payload can each be turned into JSON
 * with Gson, or sent through an Android Parcel. The outer model writes the payload first, then the
 * flag byte and two strings, and its private constructor reads in the same order. The payload
 * extends GetRefundDetailModel.GetRefundDetailData and parcels the refund fields it inherits
 * itself, so its write and read lists cover both its own fields and the inherited ones.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class SafeguardDetailModel extends DefaultBaseModel implements Parcelable {
    public safeguardDetailData info;

    public static Creator<SafeguardDetailModel> CREATOR = new Creator<SafeguardDetailModel>() {
        @Override
        public SafeguardDetailModel createFromParcel(Parcel source) {
            return new SafeguardDetailModel(source);
        }

        @Override
        public SafeguardDetailModel[] newArray(int size) {
            return new SafeguardDetailModel[size];
        }
    };

    public SafeguardDetailModel() {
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
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    private SafeguardDetailModel(Parcel in) {
        // The payload's class loader lets readParcelable reach safeguardDetailData.CREATOR.
        this.info = in.readParcelable(safeguardDetailData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    /**
     * Refund detail data plus fields specific to a safeguard. It writes the inherited fields
     * itself and does not call a parent writeToParcel, so a field added to the parent class
     * crosses a Parcel only if it is also added to both methods here.
     */
    public static class safeguardDetailData extends GetRefundDetailModel.GetRefundDetailData implements Parcelable {
        public int remainTime;//剩余时间
        public String safeguardComment;//原因
        public String waitingTime;//卖家等待天数（仅显示）
        public ArrayList<String> safeguardPicList;//图片
        public String safeguardStatus;//保障状态(0申请中，1等待卖家确认，2等待买家处理，3申请退货，6同意退货，7驳回申请，8三方审核中，10平台审核结束(通过),11平台审核结束（拒绝）,12五日无处理,13拒绝协商,14撤销申请)

        public safeguardDetailData() {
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
            // Its own fields go first and the inherited refund fields follow. The private
            // constructor reads them in exactly this order.
            dest.writeInt(this.remainTime);
            dest.writeString(this.safeguardComment);
            dest.writeString(this.waitingTime);
            // writeList tags each element with its type, which is what lets readArrayList rebuild
            // the strings. A null list is read back as null.
            dest.writeList(this.safeguardPicList);
            dest.writeString(this.safeguardStatus);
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
            dest.writeList(this.refundPicList);
            dest.writeString(this.refundDetailId);
            dest.writeString(this.buyerNickName);
        }

        /**
         * Mirrors writeToParcel one value at a time. Moving any line here or there breaks every
         * value read after it.
         */
        private safeguardDetailData(Parcel in) {
            this.remainTime = in.readInt();
            this.safeguardComment = in.readString();
            this.waitingTime = in.readString();
            // Pairs with writeList above. Plain strings need no special loader to be rebuilt.
            this.safeguardPicList = in.readArrayList(String.class.getClassLoader());
            this.safeguardStatus = in.readString();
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
            this.refundPicList = in.readArrayList(String.class.getClassLoader());
            this.refundDetailId = in.readString();
            this.buyerNickName = in.readString();
        }

        /**
         * Lets the outer model's readParcelable call rebuild this payload.
         */
        public static Creator<safeguardDetailData> CREATOR = new Creator<safeguardDetailData>() {
            @Override
            public safeguardDetailData createFromParcel(Parcel source) {
                return new safeguardDetailData(source);
            }

            @Override
            public safeguardDetailData[] newArray(int size) {
                return new safeguardDetailData[size];
            }
        };
    }
}
