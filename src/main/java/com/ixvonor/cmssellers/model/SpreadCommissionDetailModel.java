/*
 * Carries the detail of one commission entry through three parcelable layers: the V2BaseModel
 * response, a SpreadCommissionDetail wrapper, and SpreadCommissionDetailData with its title, app
 * name, account and StatusProgress list. Each layer writes its parent's fields first and then its
 * own, and each Parcel constructor reads them back in the same order. The outer CREATOR therefore
 * rebuilds the whole tree by recursing through readParcelable. SpreadCommissionDetailData builds
 * on AmountStatus, whose fields come before the strings in the parcel.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.AmountStatus;
import com.ixvonor.cmssellers.bean.StatusProgress;

import java.util.ArrayList;

public class SpreadCommissionDetailModel extends V2BaseModel implements Parcelable {

    public SpreadCommissionDetail result;

    public SpreadCommissionDetailModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Flags are not forwarded to the nested result; it is written with 0.
        dest.writeParcelable(this.result, 0);
    }

    protected SpreadCommissionDetailModel(Parcel in) {
        super(in);
        // result is read only after super(in) has consumed the base fields that writeToParcel
        // wrote first.
        this.result = in.readParcelable(SpreadCommissionDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<SpreadCommissionDetailModel> CREATOR = new Parcelable.Creator<SpreadCommissionDetailModel>() {
        @Override
        public SpreadCommissionDetailModel createFromParcel(Parcel source) {
            return new SpreadCommissionDetailModel(source);
        }

        @Override
        public SpreadCommissionDetailModel[] newArray(int size) {
            return new SpreadCommissionDetailModel[size];
        }
    };

    /**
     * Sits between the response and the payload, so the data is reached as result.data; a null
     * data round-trips as null.
     */
    public static class SpreadCommissionDetail implements Parcelable {
        public SpreadCommissionDetailData data;

        public SpreadCommissionDetail() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.data, 0);
        }

        protected SpreadCommissionDetail(Parcel in) {
            this.data = in.readParcelable(SpreadCommissionDetailData.class.getClassLoader());
        }

        public static final Creator<SpreadCommissionDetail> CREATOR = new Creator<SpreadCommissionDetail>() {
            @Override
            public SpreadCommissionDetail createFromParcel(Parcel source) {
                return new SpreadCommissionDetail(source);
            }

            @Override
            public SpreadCommissionDetail[] newArray(int size) {
                return new SpreadCommissionDetail[size];
            }
        };
    }

    public static class SpreadCommissionDetailData extends AmountStatus implements Parcelable {
        public String appName;
        public String title;
        public String userAccount;
        public ArrayList<StatusProgress> nodeList;

        public SpreadCommissionDetailData() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // AmountStatus writes its own fields first, and the constructor below calls super(in)
            // before reading the strings to match.
            super.writeToParcel(dest, flags);
            dest.writeString(this.appName);
            dest.writeString(this.title);
            dest.writeString(this.userAccount);
            // writeList stores each element with a type tag so readArrayList can rebuild it; a
            // null list reads back as null.
            dest.writeList(this.nodeList);
        }

        protected SpreadCommissionDetailData(Parcel in) {
            super(in);
            this.appName = in.readString();
            this.title = in.readString();
            this.userAccount = in.readString();
            // The StatusProgress class loader lets readArrayList find that class when it rebuilds
            // each element.
            this.nodeList = in.readArrayList(StatusProgress.class.getClassLoader());
        }

        public static final Creator<SpreadCommissionDetailData> CREATOR = new Creator<SpreadCommissionDetailData>() {
            @Override
            public SpreadCommissionDetailData createFromParcel(Parcel source) {
                return new SpreadCommissionDetailData(source);
            }

            @Override
            public SpreadCommissionDetailData[] newArray(int size) {
                return new SpreadCommissionDetailData[size];
            }
        };
    }
}
