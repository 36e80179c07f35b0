/*
 * Holds a customer's profile: ids, group, tag list, contact and personal fields, purchased
 * commodities and an IM id. Gson builds its JSON form, with the IM id under the key "userIMId".
 * The Parcel carries sixteen fields in one fixed order, mixing strings, one nested parcelable, two
 * lists and a boolean byte. writeToParcel and the private constructor must keep that order in
 * step.
 */
package com.ixvonor.cmssellers.bean.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomerInformationInfo implements Parcelable {

    public String id;
    public String userId;
    public CustomerGroup customerGroupVO;
    public ArrayList<CustomerGroup> customerTagVOList;
    public String nickname;
    public String phone;
    public String headImg;
    public boolean belong;
    public String userSource;
    public String memoName;
    public String gender;
    public String birthday;
    public String familyType;
    public String memo;
    public ArrayList<BuyCommodityData> commodityVOs;
    /**
     * Gson reads and writes this field under the JSON key "userIMId". The Java name appears only
     * in code.
     */
    @SerializedName("userIMId")
    public String huanxinIM;

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public CustomerInformationInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        // Written with flags 0, and a null group is restored as null.
        dest.writeParcelable(this.customerGroupVO, 0);
        // Tags are CustomerGroup objects, so the same class loader serves both the single group
        // above and each tag on reading.
        dest.writeList(this.customerTagVOList);
        dest.writeString(this.nickname);
        dest.writeString(this.phone);
        dest.writeString(this.headImg);
        dest.writeByte(this.belong ? (byte) 1 : (byte) 0);
        dest.writeString(this.userSource);
        dest.writeString(this.memoName);
        dest.writeString(this.gender);
        dest.writeString(this.birthday);
        dest.writeString(this.familyType);
        dest.writeString(this.memo);
        // Written with element types, and rebuilt on reading with BuyCommodityData's class loader.
        dest.writeList(this.commodityVOs);
        dest.writeString(this.huanxinIM);
    }

    private CustomerInformationInfo(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.customerGroupVO = in.readParcelable(CustomerGroup.class.getClassLoader());
        this.customerTagVOList = in.readArrayList(CustomerGroup.class.getClassLoader());
        this.nickname = in.readString();
        this.phone = in.readString();
        this.headImg = in.readString();
        this.belong = in.readByte() != 0;
        this.userSource = in.readString();
        this.memoName = in.readString();
        this.gender = in.readString();
        this.birthday = in.readString();
        this.familyType = in.readString();
        this.memo = in.readString();
        this.commodityVOs = in.readArrayList(BuyCommodityData.class.getClassLoader());
        // Read last, matching its position at the end of writeToParcel.
        this.huanxinIM = in.readString();
    }

    public static final Creator<CustomerInformationInfo> CREATOR = new Creator<CustomerInformationInfo>() {
        @Override
        public CustomerInformationInfo createFromParcel(Parcel source) {
            return new CustomerInformationInfo(source);
        }

        @Override
        public CustomerInformationInfo[] newArray(int size) {
            return new CustomerInformationInfo[size];
        }
    };
}
