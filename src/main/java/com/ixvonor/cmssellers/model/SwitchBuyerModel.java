/*
 * Holds the response to switching buyer and makes it parcelable in two layers: the V2BaseModel
 * base, then SwitchBuyerData with a page string and a LoginAccountModel.LoginAccountData. Each
 * writeToParcel writes the parent's data first, and each Parcel constructor reads it back in the
 * same order. This lets CREATOR rebuild the nested login data as well.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 切换买手响应model
 *
 */

public class SwitchBuyerModel extends V2BaseModel implements Parcelable {

    public SwitchBuyerData result;

    public SwitchBuyerModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // result follows the base fields and is written with flags set to 0; a null result
        // round-trips as null.
        dest.writeParcelable(this.result, 0);
    }

    protected SwitchBuyerModel(Parcel in) {
        super(in);
        // This must run after super(in) to match the order written by writeToParcel.
        this.result = in.readParcelable(SwitchBuyerData.class.getClassLoader());
    }

    public static final Parcelable.Creator<SwitchBuyerModel> CREATOR = new Parcelable.Creator<SwitchBuyerModel>() {
        @Override
        public SwitchBuyerModel createFromParcel(Parcel source) {
            return new SwitchBuyerModel(source);
        }

        @Override
        public SwitchBuyerModel[] newArray(int size) {
            return new SwitchBuyerModel[size];
        }
    };

    public static class SwitchBuyerData implements Parcelable {

        public String page;
        public LoginAccountModel.LoginAccountData data;

        public SwitchBuyerData() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // page is written before data. The constructor below reads page first, then uses the
            // LoginAccountData class loader to rebuild data.
            dest.writeString(this.page);
            dest.writeParcelable(this.data, 0);
        }

        protected SwitchBuyerData(Parcel in) {
            this.page = in.readString();
            this.data = in.readParcelable(LoginAccountModel.LoginAccountData.class.getClassLoader());
        }

        public static final Creator<SwitchBuyerData> CREATOR = new Creator<SwitchBuyerData>() {
            @Override
            public SwitchBuyerData createFromParcel(Parcel source) {
                return new SwitchBuyerData(source);
            }

            @Override
            public SwitchBuyerData[] newArray(int size) {
                return new SwitchBuyerData[size];
            }
        };
    }
}
