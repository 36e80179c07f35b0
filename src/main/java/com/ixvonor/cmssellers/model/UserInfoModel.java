/*
 * Describes a user and shop profile response: the outer model holds success, code and message
 * beside one UserInfoData. Both levels parcel every field by hand, so each class's write method
 * and Parcel constructor form a pair whose field order must match exactly. UserInfoData nests a
 * list of UserLabel objects from UserLabelModel, written as a typed list. A new field has to be
 * added at the same position in both the write method and the reading constructor.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserInfoModel extends DefaultBaseModel implements Parcelable {
    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel in) {
            return new UserInfoModel(in);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };
    public UserInfoData info;

    public UserInfoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested data is written first, with its class name, so reading it back needs the
        // class loader of UserInfoData.
        dest.writeParcelable(this.info, 0);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    private UserInfoModel(Parcel in) {
        this.info = in.readParcelable(UserInfoData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    /**
     * Flat profile record filled from JSON and parcelled field by field. currentId starts as "1"
     * for any instance created through either constructor here.
     */
    public static class UserInfoData implements Parcelable {
        public static final Creator<UserInfoData> CREATOR = new Creator<UserInfoData>() {
            @Override
            public UserInfoData createFromParcel(Parcel in) {
                return new UserInfoData(in);
            }

            @Override
            public UserInfoData[] newArray(int size) {
                return new UserInfoData[size];
            }
        };
        public String logo;
        public String nickname;
        public String phone;
        public String password;
        public String name;
        public int status;
        public String mark;
        public String id;
        public String userIMCount;
        public String shopMid;
        public String shopId;
        public String shopName;
        public boolean online;
        public boolean belong;//是否属于店铺
        public String sharCode;//分享数据
        public String downUrl;//下载地址
        public String mallShopDownUrl;//商城下载地址
        public ArrayList<String> identityType;// 员工身份,老板、主帐号、子帐号、姐妹帐号（10、20、30、40）
        public String currentId;// 被选中的员工
        public ArrayList<UserLabelModel.UserLabel> labelList;// 标签列表
        public String permission;
        public int isDisabled;// 是否被冻结
        public String telPhone;//客服电话
        /**
         * 是否接单
         */
        public boolean isOrdering;
        /**
         * 0.商家1商城
         */
        public int inviteObject;//那个终端的推荐
        public String rsaUserId;//加密后的id


        /**
         * A newly built instance has currentId "1" until JSON or code assigns another value.
         */
        public UserInfoData() {
            currentId = "1";
        }

        protected UserInfoData(Parcel in) {
            // This default is set before reading, but the later readString for currentId replaces
            // it, with null if null was written.
            currentId = "1";
            this.logo = in.readString();
            this.nickname = in.readString();
            this.phone = in.readString();
            this.password = in.readString();
            this.name = in.readString();
            this.status = in.readInt();
            this.mark = in.readString();
            this.id = in.readString();
            this.userIMCount = in.readString();
            this.shopMid = in.readString();
            this.shopId = in.readString();
            this.shopName = in.readString();
            // Booleans travel as single bytes, and any nonzero byte reads as true.
            this.online = in.readByte() != 0;
            this.belong = in.readByte() != 0;
            this.sharCode = in.readString();
            this.downUrl = in.readString();
            this.mallShopDownUrl = in.readString();
            // createStringArrayList pairs with writeStringList, and a null list reads back as
            // null.
            this.identityType = in.createStringArrayList();
            this.currentId = in.readString();
            // Labels are read with the UserLabel creator to match writeTypedList on the write
            // side, so element class names are not stored.
            this.labelList = in.createTypedArrayList(UserLabelModel.UserLabel.CREATOR);
            this.permission = in.readString();
            this.isDisabled = in.readInt();
            this.telPhone = in.readString();
            this.isOrdering = in.readByte() != 0;
            this.inviteObject = in.readInt();
            this.rsaUserId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the contract with the Parcel constructor: 26 values (strings, ints,
            // bytes and two lists), each read back by the matching call at the same position.
            dest.writeString(this.logo);
            dest.writeString(this.nickname);
            dest.writeString(this.phone);
            dest.writeString(this.password);
            dest.writeString(this.name);
            dest.writeInt(this.status);
            dest.writeString(this.mark);
            dest.writeString(this.id);
            dest.writeString(this.userIMCount);
            dest.writeString(this.shopMid);
            dest.writeString(this.shopId);
            dest.writeString(this.shopName);
            dest.writeByte(this.online ? (byte) 1 : (byte) 0);
            dest.writeByte(this.belong ? (byte) 1 : (byte) 0);
            dest.writeString(this.sharCode);
            dest.writeString(this.downUrl);
            dest.writeString(this.mallShopDownUrl);
            dest.writeStringList(this.identityType);
            // currentId is written as whatever it holds, so the "1" default survives a round trip
            // only if it was never changed.
            dest.writeString(this.currentId);
            dest.writeTypedList(this.labelList);
            dest.writeString(this.permission);
            dest.writeInt(this.isDisabled);
            dest.writeString(this.telPhone);
            dest.writeByte(this.isOrdering ? (byte) 1 : (byte) 0);
            dest.writeInt(this.inviteObject);
            dest.writeString(this.rsaUserId);
        }
    }
}
