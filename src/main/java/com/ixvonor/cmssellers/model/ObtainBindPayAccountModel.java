/*
 * Holds a bound payout account returned in a response and passes it between components as a
 * Parcelable. The outer model writes the ObtainAccount payload, then the inherited success flag,
 * code and message. ObtainAccount writes its five strings in declaration order, and both Parcel
 * constructors read in the same order. toJson on the outer model renders the whole response,
 * nested account included, through Gson.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class ObtainBindPayAccountModel extends DefaultBaseModel implements Parcelable {

    /**
     * May be null; writeParcelable records that, and readParcelable returns null for it.
     */
    public ObtainAccount info;

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public ObtainBindPayAccountModel() {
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

    private ObtainBindPayAccountModel(Parcel in) {
        this.info = in.readParcelable(ObtainAccount.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<ObtainBindPayAccountModel> CREATOR = new Parcelable.Creator<ObtainBindPayAccountModel>() {
        public ObtainBindPayAccountModel createFromParcel(Parcel source) {
            return new ObtainBindPayAccountModel(source);
        }

        public ObtainBindPayAccountModel[] newArray(int size) {
            return new ObtainBindPayAccountModel[size];
        }
    };

    /**
     * Account holder name, account type, bank id, bank name and card or payment account number,
     * all as strings; unlike the outer model, this class has no toJson of its own.
     */
    public static class ObtainAccount implements Parcelable {
        public String name;// 真实姓名
        public String type;// 账号类型
        public String bankId;//银行卡id
        public String bankName;//银行名称
        public String cardOrPayNumber;//银行卡号或支付账号

        public ObtainAccount() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The five writes mirror the five reads in the private constructor. Since all of them
            // are strings, a mismatch would move, say, bankId into type without any exception.
            dest.writeString(this.name);
            dest.writeString(this.type);
            dest.writeString(this.bankId);
            dest.writeString(this.bankName);
            dest.writeString(this.cardOrPayNumber);
        }

        private ObtainAccount(Parcel in) {
            this.name = in.readString();
            this.type = in.readString();
            this.bankId = in.readString();
            this.bankName = in.readString();
            this.cardOrPayNumber = in.readString();
        }

        public static final Parcelable.Creator<ObtainAccount> CREATOR = new Parcelable.Creator<ObtainAccount>() {
            public ObtainAccount createFromParcel(Parcel source) {
                return new ObtainAccount(source);
            }

            public ObtainAccount[] newArray(int size) {
                return new ObtainAccount[size];
            }
        };
    }

}
