/*
 * Describes a brand seller entirely as strings: brand id, name and category, the mall id and name,
 * a contact name and phone, the person in charge with their id, and an account id. It is passed
 * between Android components as a Parcel. writeToParcel and the private Parcel constructor walk
 * the ten fields in one fixed order, and that order alone ties each value to its field.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 品牌店主,品牌id，品牌名称，负责人，负责人id，品牌对应的商场id，商场名称，店铺mall_account_id
 */
public class AuthSale implements Parcelable {
    public String brandId;
    public String brandName;
    public String category; //品牌类别
    public String mallId; //商场ID
    public String mallName; //商场名称
    public String name;
    public String phone;
    /**
     * principal and principalId are declared together but are written and read as two separate
     * strings, principal first.
     */
    public String principal, principalId;
    public String accountId;

    public AuthSale() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brandId);
        dest.writeString(this.brandName);
        dest.writeString(this.category);
        dest.writeString(this.mallId);
        dest.writeString(this.mallName);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.principal);
        dest.writeString(this.principalId);
        dest.writeString(this.accountId);
    }

    private AuthSale(Parcel in) {
        this.brandId = in.readString();
        this.brandName = in.readString();
        this.category = in.readString();
        this.mallId = in.readString();
        this.mallName = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.principal = in.readString();
        this.principalId = in.readString();
        this.accountId = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild an AuthSale. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<AuthSale> CREATOR = new Creator<AuthSale>() {
        public AuthSale createFromParcel(Parcel source) {
            return new AuthSale(source);
        }

        public AuthSale[] newArray(int size) {
            return new AuthSale[size];
        }
    };
}
