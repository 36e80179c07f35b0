/*
 * Account response holding the inherited success, code and message plus a list of GetAccount
 * entries; it is parceled with the list first and rebuilt through CREATOR.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.GetAccount;

import java.util.ArrayList;

public class GetAccountModel extends DefaultBaseModel implements Parcelable {
    public ArrayList<GetAccount> info;
    public static final Creator<GetAccountModel> CREATOR = new Creator<GetAccountModel>() {
        @Override
        public GetAccountModel createFromParcel(Parcel source) {
            return new GetAccountModel(source);
        }

        @Override
        public GetAccountModel[] newArray(int size) {
            return new GetAccountModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's writeToParcel is skipped, so this method writes the base fields itself
        // after the list, and the private constructor reads them back in that same order.
        dest.writeList(this.info);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public GetAccountModel() {
    }

    private GetAccountModel(Parcel in) {
        this.info = in.readArrayList(GetAccount.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

}
