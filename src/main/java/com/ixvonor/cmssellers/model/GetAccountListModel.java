/*
 * Account list response: the inherited success, code and message, plus a list of accounts, each
 * holding type, account number, bank name, account name, bank id and bank logo. It serializes to
 * JSON with Gson, and to a Parcel with its own field order rather than the parent's. The outer
 * model and each account rebuild through their CREATOR fields.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class GetAccountListModel extends DefaultBaseModel implements Parcelable {
    public ArrayList<GetAccountListData> info;
    public static Parcelable.Creator<GetAccountListModel> CREATOR = new Parcelable.Creator<GetAccountListModel>() {
        @Override
        public GetAccountListModel createFromParcel(Parcel source) {
            return new GetAccountListModel(source);
        }

        @Override
        public GetAccountListModel[] newArray(int size) {
            return new GetAccountListModel[size];
        }
    };

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public GetAccountListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's writeToParcel is not called here; the list goes first and the three base
        // fields follow, so the private constructor must read in exactly this order.
        dest.writeList(this.info);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    private GetAccountListModel(Parcel in) {
        // readArrayList returns null when a null list was written, so info can be null after a
        // round trip.
        this.info = in.readArrayList(GetAccountListData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }


    public static class GetAccountListData implements Parcelable {
        /**
         * 1:银行卡 2：支付宝
         */
        public String type;
        /**
         * 账号、卡号
         */
        public String accountCode;
        /**
         * 银行卡：银行名称
         */
        public String bankName;
        /**
         * 账户名称
         */
        public String accountName;
        public String bankId;
        public String bankLogo;
        public static Parcelable.Creator<GetAccountListData> CREATOR = new Parcelable.Creator<GetAccountListData>() {
            @Override
            public GetAccountListData createFromParcel(Parcel source) {
                return new GetAccountListData(source);
            }

            @Override
            public GetAccountListData[] newArray(int size) {
                return new GetAccountListData[size];
            }
        };

        /**
         * Gson writes the six string fields and skips the static CREATOR, because Gson leaves out
         * static fields by default.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }

        public GetAccountListData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The six strings go out in declaration order; the private constructor reads them back
            // in the same order, and a null field stays null.
            dest.writeString(this.type);
            dest.writeString(this.accountCode);
            dest.writeString(this.bankName);
            dest.writeString(this.accountName);
            dest.writeString(this.bankId);
            dest.writeString(this.bankLogo);
        }

        private GetAccountListData(Parcel in) {
            this.type = in.readString();
            this.accountCode = in.readString();
            this.bankName = in.readString();
            this.accountName = in.readString();
            this.bankId = in.readString();
            this.bankLogo = in.readString();
        }
    }
}
