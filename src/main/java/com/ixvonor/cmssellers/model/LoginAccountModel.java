/*
 * Carries a login response between Android components as a Parcelable. The outer model writes an
 * optional nested LoginAccountData and then the inherited success flag, code and message. The
 * nested data holds session and account strings plus a list of identity types. Each class's Parcel
 * constructor must read its fields in exactly the order its writeToParcel wrote them, and each
 * CREATOR is what the platform calls to rebuild single instances and arrays.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LoginAccountModel extends DefaultBaseModel implements Parcelable {

    /**
     * Nested payload, written first so the Parcel constructor must read it first; a null value is
     * written as a null marker and readParcelable gives null back.
     */
    public LoginAccountData info;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        // Booleans travel as one byte: true is written as 1 and false as 0, and the reader treats
        // any nonzero byte as true.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public LoginAccountModel() {
    }

    private LoginAccountModel(Parcel in) {
        // Passing LoginAccountData's class loader lets readParcelable resolve that class by name
        // and call its CREATOR.
        this.info = in.readParcelable(LoginAccountData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static Creator<LoginAccountModel> CREATOR = new Creator<LoginAccountModel>() {
        public LoginAccountModel createFromParcel(Parcel source) {
            return new LoginAccountModel(source);
        }

        public LoginAccountModel[] newArray(int size) {
            return new LoginAccountModel[size];
        }
    };

    public static class LoginAccountData implements Parcelable {

        public String jsessionid;
        public String huanXiImId;
        public String appCode;
        public String status;
        public String userId;
        public String phone;
        public String name;
        public String nickname;
        public String permission;
        public String logo;
        public String shopId;
        public String shopMId;
        public String currentId;
        public ArrayList<String> identityType;

        public LoginAccountData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order differs from declaration order, for instance permission and status come
            // before huanXiImId; only the mirror order in the Parcel constructor matters. Nearly
            // every slot is a string, so a swap on one side would silently move values into the
            // wrong fields instead of failing.
            dest.writeString(this.jsessionid);
            dest.writeString(this.permission);
            dest.writeString(this.status);
            dest.writeString(this.huanXiImId);
            dest.writeString(this.shopId);
            dest.writeString(this.shopMId);
            dest.writeString(this.logo);
            dest.writeString(this.nickname);
            dest.writeString(this.phone);
            dest.writeString(this.name);
            dest.writeString(this.userId);
            dest.writeString(this.appCode);
            // writeList tags each element with its type, so the entries come back as Strings; the
            // readArrayList call must sit at the same position, between appCode and currentId.
            dest.writeList(this.identityType);
            dest.writeString(this.currentId);
        }

        protected LoginAccountData(Parcel in) {
            this.jsessionid = in.readString();
            this.permission = in.readString();
            this.status = in.readString();
            this.huanXiImId = in.readString();
            this.shopId = in.readString();
            this.shopMId = in.readString();
            this.logo = in.readString();
            this.nickname = in.readString();
            this.phone = in.readString();
            this.name = in.readString();
            this.userId = in.readString();
            this.appCode = in.readString();
            this.identityType = in.readArrayList(String.class.getClassLoader());
            this.currentId = in.readString();
        }

        public static final Creator<LoginAccountData> CREATOR = new Creator<LoginAccountData>() {
            @Override
            public LoginAccountData createFromParcel(Parcel source) {
                return new LoginAccountData(source);
            }

            @Override
            public LoginAccountData[] newArray(int size) {
                return new LoginAccountData[size];
            }
        };
    }
}
