/*
 * Holds one saved payout account as four strings, which can be turned into JSON with Gson or
 * passed between Android components as a Parcel. writeToParcel and the private Parcel constructor
 * must handle the fields in the same order: type, accountCode, bankId, accountName. If the two
 * drift apart, values land in the wrong fields.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 保存的收款账户信息
 */
public class AccountInformation implements Parcelable {
    public String type;
    public String accountCode; //账户
    public String bankId;//银行ID
    public String accountName;//账户名称

    public AccountInformation() {

    }

    /**
     * Serializes every instance field through a fresh Gson instance. Gson leaves out null fields
     * by default, so an unset bankId produces no bankId key at all.
     */
    public String toJson() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.accountCode);
        dest.writeString(this.bankId);
        dest.writeString(this.accountName);
    }

    private AccountInformation(Parcel in) {
        this.type = in.readString();
        this.accountCode = in.readString();
        this.bankId = in.readString();
        this.accountName = in.readString();
    }

    public static final Creator<AccountInformation> CREATOR = new Creator<AccountInformation>() {
        public AccountInformation createFromParcel(Parcel source) {
            return new AccountInformation(source);
        }

        public AccountInformation[] newArray(int size) {
            return new AccountInformation[size];
        }
    };
}
