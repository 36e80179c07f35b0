/*
 * Carries one commission record and copies it through Android Parcels. The record holds the amount
 * and status fields inherited from AmountStatus, plus an order number, postage, two commission
 * figures, status progress nodes and sub-orders. The parent writes and reads its own fields first,
 * so both sides here begin with the super call and then follow the same field order.
 */
package com.ixvonor.cmssellers.bean.income;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.AmountStatus;
import com.ixvonor.cmssellers.bean.SonOrderList;
import com.ixvonor.cmssellers.bean.StatusProgress;

import java.util.ArrayList;

public class CommissionDetail extends AmountStatus {
    public String orderNum;
    public String commodityPostage;
    public String allCommodityCommission;
    public String realCommodityCommission;

    public ArrayList<StatusProgress> nodeList;
    public ArrayList<SonOrderList> sonOrderList;


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.orderNum);
        dest.writeString(this.commodityPostage);
        dest.writeString(this.allCommodityCommission);
        dest.writeString(this.realCommodityCommission);
        // writeTypedList stores only each element's contents, with no class name, so the reader
        // must supply the matching CREATOR; a null list is written as a marker and comes back as
        // null.
        dest.writeTypedList(this.nodeList);
        dest.writeTypedList(this.sonOrderList);
    }

    public CommissionDetail() {
    }

    protected CommissionDetail(Parcel in) {
        // This call must come first so it consumes the bytes the parent wrote, because
        // writeToParcel calls super before writing its own fields.
        super(in);
        this.orderNum = in.readString();
        this.commodityPostage = in.readString();
        this.allCommodityCommission = in.readString();
        this.realCommodityCommission = in.readString();
        this.nodeList = in.createTypedArrayList(StatusProgress.CREATOR);
        this.sonOrderList = in.createTypedArrayList(SonOrderList.CREATOR);
    }

    public static final Parcelable.Creator<CommissionDetail> CREATOR = new Parcelable.Creator<CommissionDetail>() {
        @Override
        public CommissionDetail createFromParcel(Parcel source) {
            return new CommissionDetail(source);
        }

        @Override
        public CommissionDetail[] newArray(int size) {
            return new CommissionDetail[size];
        }
    };
}
