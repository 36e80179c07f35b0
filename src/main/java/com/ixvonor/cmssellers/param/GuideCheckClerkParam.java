/*
 * Extends the shopping-guide registration parameters with shop, mall, user, brand and account
 * details. It flattens both its own fields and the inherited ones into a Parcel itself instead of
 * delegating to the parent.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.AccountInformation;

public class GuideCheckClerkParam extends ShoppingGuideRegisterParam implements Parcelable {
    public String shopId;
    public String mallId;
    public String userName;
    public String brandId;
    public AccountInformation account;

    public GuideCheckClerkParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is shopId, mallId, userName, brandId and account, then the inherited phone,
     * checkCode, nickName, uuId, shareCode and pswd. The private constructor reads them in the
     * same sequence, so a new field must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        dest.writeString(mallId);
        dest.writeString(userName);
        dest.writeString(brandId);
        dest.writeParcelable(account, 0);
        dest.writeString(phone);
        dest.writeString(checkCode);
        dest.writeString(nickName);
        dest.writeString(uuId);
        dest.writeString(shareCode);
        dest.writeString(pswd);
    }

    private GuideCheckClerkParam(Parcel in) {
        shopId = in.readString();
        mallId = in.readString();
        userName = in.readString();
        brandId = in.readString();
        // account is a nested Parcelable, so reading it needs AccountInformation's class loader to
        // rebuild the object.
        account = in.readParcelable(AccountInformation.class.getClassLoader());
        phone = in.readString();
        checkCode = in.readString();
        nickName = in.readString();
        uuId = in.readString();
        shareCode = in.readString();
        pswd = in.readString();
    }

    public static final Creator<GuideCheckClerkParam> CREATOR = new Creator<GuideCheckClerkParam>() {
        public GuideCheckClerkParam createFromParcel(Parcel source) {
            return new GuideCheckClerkParam(source);
        }

        public GuideCheckClerkParam[] newArray(int size) {
            return new GuideCheckClerkParam[size];
        }
    };
}
