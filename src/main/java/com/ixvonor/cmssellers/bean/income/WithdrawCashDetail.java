/*
 * Carries a cash-withdrawal record, which is the AmountStatus fields plus an account number and
 * status progress nodes, and copies it through Parcels: the parent's fields first, then accountNo,
 * then nodeList.
 */
package com.ixvonor.cmssellers.bean.income;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.AmountStatus;
import com.ixvonor.cmssellers.bean.StatusProgress;

import java.util.ArrayList;

public class WithdrawCashDetail extends AmountStatus implements Parcelable {
    public String accountNo;
    public ArrayList<StatusProgress> nodeList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.accountNo);
        dest.writeTypedList(this.nodeList);
    }

    public WithdrawCashDetail() {
    }

    protected WithdrawCashDetail(Parcel in) {
        // Reading the parent's part first keeps this constructor aligned with writeToParcel, which
        // calls super before it writes accountNo; changing the order on only one side would
        // misread every field.
        super(in);
        this.accountNo = in.readString();
        this.nodeList = in.createTypedArrayList(StatusProgress.CREATOR);
    }

    public static final Creator<WithdrawCashDetail> CREATOR = new Creator<WithdrawCashDetail>() {
        @Override
        public WithdrawCashDetail createFromParcel(Parcel source) {
            return new WithdrawCashDetail(source);
        }

        @Override
        public WithdrawCashDetail[] newArray(int size) {
            return new WithdrawCashDetail[size];
        }
    };
}
