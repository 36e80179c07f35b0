/*
 * Middle layer between WithdrawCashDetailModel and the detail itself, matching a JSON result
 * object with one data field. It parcels only data, written with its class name and flags 0, and
 * reads it back through the WithdrawCashDetail class loader, so a null data round-trips as null.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.income.WithdrawCashDetail;

//提现详情

public class WithdrawCashDetailResult implements Parcelable {
    public static final Creator<WithdrawCashDetailResult> CREATOR = new Creator<WithdrawCashDetailResult>() {
        public WithdrawCashDetailResult createFromParcel(Parcel source) {
            return new WithdrawCashDetailResult(source);
        }

        public WithdrawCashDetailResult[] newArray(int size) {
            return new WithdrawCashDetailResult[size];
        }
    };
    public WithdrawCashDetail data;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, 0);
    }

    public WithdrawCashDetailResult() {
    }

    protected WithdrawCashDetailResult(Parcel in) {
        this.data = (WithdrawCashDetail) in.readParcelable(WithdrawCashDetail.class.getClassLoader());
    }
}
