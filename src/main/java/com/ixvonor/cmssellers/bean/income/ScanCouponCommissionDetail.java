/*
 * Carries a coupon-scan commission record, which is the AmountStatus fields plus a code, an order
 * number and status progress nodes, and copies it through Parcels. The parent's fields come first
 * on both write and read, followed by code, orderNum and nodeList in that order.
 */
package com.ixvonor.cmssellers.bean.income;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.AmountStatus;
import com.ixvonor.cmssellers.bean.StatusProgress;

import java.util.ArrayList;

public class ScanCouponCommissionDetail extends AmountStatus {
    public String code;
    public String orderNum;
    public ArrayList<StatusProgress> nodeList;


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeString(this.orderNum);
        dest.writeTypedList(this.nodeList);
    }

    public ScanCouponCommissionDetail() {
    }

    protected ScanCouponCommissionDetail(Parcel in) {
        super(in);
        this.code = in.readString();
        this.orderNum = in.readString();
        // StatusProgress.CREATOR rebuilds each node because writeTypedList wrote no class names; a
        // null nodeList comes back as null.
        this.nodeList = in.createTypedArrayList(StatusProgress.CREATOR);
    }

    public static final Parcelable.Creator<ScanCouponCommissionDetail> CREATOR = new Parcelable.Creator<ScanCouponCommissionDetail>() {
        @Override
        public ScanCouponCommissionDetail createFromParcel(Parcel source) {
            return new ScanCouponCommissionDetail(source);
        }

        @Override
        public ScanCouponCommissionDetail[] newArray(int size) {
            return new ScanCouponCommissionDetail[size];
        }
    };
}
