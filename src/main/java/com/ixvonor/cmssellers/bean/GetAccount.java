/*
 * Withdrawal account that adds a bank logo and a bank name to the fields inherited from
 * AccountInformation and passes all six values through a Parcel.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提现账户
 */
public class GetAccount extends AccountInformation implements Parcelable {

    //银行logo
    public String bankLogo;
    //银行名称
    public String bankName;

    public GetAccount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankLogo);
        dest.writeString(this.bankName);
        // The four inherited fields follow the two bank strings, and the private constructor fills
        // them in this same order: type, account code, bank id, account name.
        dest.writeString(this.type);
        dest.writeString(this.accountCode);
        dest.writeString(this.bankId);
        dest.writeString(this.accountName);
    }

    /**
     * Assigns the inherited fields directly instead of going through a superclass Parcel
     * constructor.
     */
    private GetAccount(Parcel in) {
        this.bankLogo = in.readString();
        this.bankName = in.readString();
        this.type = in.readString();
        this.accountCode = in.readString();
        this.bankId = in.readString();
        this.accountName = in.readString();
    }

    public static final Creator<GetAccount> CREATOR = new Creator<GetAccount>() {
        @Override
        public GetAccount createFromParcel(Parcel source) {
            return new GetAccount(source);
        }

        @Override
        public GetAccount[] newArray(int size) {
            return new GetAccount[size];
        }
    };
}
