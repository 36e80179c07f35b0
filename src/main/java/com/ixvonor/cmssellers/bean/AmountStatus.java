/*
 * Holds an amount and a review status string for a submitted bank account. It can turn itself into
 * JSON through BaseBean and moves across a Parcel with amount written before status.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.utils.StringHelper;

/**
 * 提交银行账号是否通过了验证
 */
public class AmountStatus extends BaseBean implements Parcelable {
    public String amount;
    public String status;//状态 1:待审核 2：通过 3：失败

    //在状态不为空且为3时,表示是审核失败的
    public boolean isFail() {
        // Only the string "3" gives true. "1" and "2" give false, so a pending account is not
        // treated as failed.
        return StringHelper.isNotEmpty(status) && "3".equalsIgnoreCase(status);
    }

    public AmountStatus() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.amount);
        dest.writeString(this.status);
    }

    protected AmountStatus(Parcel in) {
        this.amount = in.readString();
        this.status = in.readString();
    }

    public static final Creator<AmountStatus> CREATOR = new Creator<AmountStatus>() {
        public AmountStatus createFromParcel(Parcel source) {
            return new AmountStatus(source);
        }

        public AmountStatus[] newArray(int size) {
            return new AmountStatus[size];
        }
    };
}
