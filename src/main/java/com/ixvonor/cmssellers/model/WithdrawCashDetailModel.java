/*
 * Response wrapper for a withdrawal detail, keeping the detail result next to the meta from
 * V2BaseModel. Writing puts meta first through the superclass and then result with its class name.
 * The Parcel constructor reads them in that order and casts the result to
 * WithdrawCashDetailResult.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

//提现详情

public class WithdrawCashDetailModel extends V2BaseModel {
    public static final Creator<WithdrawCashDetailModel> CREATOR = new Creator<WithdrawCashDetailModel>() {
        public WithdrawCashDetailModel createFromParcel(Parcel source) {
            return new WithdrawCashDetailModel(source);
        }

        public WithdrawCashDetailModel[] newArray(int size) {
            return new WithdrawCashDetailModel[size];
        }
    };
    public WithdrawCashDetailResult result;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, 0);
    }

    public WithdrawCashDetailModel() {
    }

    protected WithdrawCashDetailModel(Parcel in) {
        super(in);
        this.result = (WithdrawCashDetailResult) in.readParcelable(WithdrawCashDetailResult.class.getClassLoader());
    }
}
