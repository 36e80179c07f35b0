/*
 * Carries a deal amount response shaped result.data, where data adds a real amount, an order
 * number and a list of child orders to the fields it inherits from AmountStatus. Each level writes
 * itself into a Parcel and reads itself back in the same order through its protected Parcel
 * constructor, which the CREATOR fields expose to Android. Nested objects are written with
 * writeParcelable and flags 0, and read back with the class loader of the expected type.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.AmountStatus;
import com.ixvonor.cmssellers.bean.SonOrderList;

import java.util.ArrayList;

public class DealAmountDetailModel extends V2BaseModel implements Parcelable {

    public DealAmountDetail result;

    public DealAmountDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, 0);
    }

    protected DealAmountDetailModel(Parcel in) {
        super(in);
        this.result = in.readParcelable(DealAmountDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<DealAmountDetailModel> CREATOR = new Parcelable.Creator<DealAmountDetailModel>() {
        public DealAmountDetailModel createFromParcel(Parcel source) {
            return new DealAmountDetailModel(source);
        }

        public DealAmountDetailModel[] newArray(int size) {
            return new DealAmountDetailModel[size];
        }
    };

    public static class DealAmountDetailData extends AmountStatus implements Parcelable {
        public String realAmount;
        public String orderNum;
        public ArrayList<SonOrderList> sonOrderList;

        public DealAmountDetailData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The AmountStatus fields lead the parcel, so super(in) must also run before this
            // class reads its own three fields.
            super.writeToParcel(dest, flags);
            dest.writeString(this.realAmount);
            dest.writeString(this.orderNum);
            // writeList stores each element together with its type, and SonOrderList's class
            // loader is passed when reading so those elements can be rebuilt.
            dest.writeList(this.sonOrderList);
        }

        protected DealAmountDetailData(Parcel in) {
            super(in);
            this.realAmount = in.readString();
            this.orderNum = in.readString();
            // Unlike readList, readArrayList returns a new list, and it returns null when a null
            // list was written, so sonOrderList may be null after a round trip.
            this.sonOrderList = in.readArrayList(SonOrderList.class.getClassLoader());
        }

        public static final Creator<DealAmountDetailData> CREATOR = new Creator<DealAmountDetailData>() {
            @Override
            public DealAmountDetailData createFromParcel(Parcel source) {
                return new DealAmountDetailData(source);
            }

            @Override
            public DealAmountDetailData[] newArray(int size) {
                return new DealAmountDetailData[size];
            }
        };
    }

    public static class DealAmountDetail implements Parcelable {
        public DealAmountDetailData data;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null data is recorded as null and read back as null by the constructor below.
            dest.writeParcelable(this.data, 0);
        }

        public DealAmountDetail() {
        }

        protected DealAmountDetail(Parcel in) {
            this.data = in.readParcelable(DealAmountDetailData.class.getClassLoader());
        }

        public static final Creator<DealAmountDetail> CREATOR = new Creator<DealAmountDetail>() {
            @Override
            public DealAmountDetail createFromParcel(Parcel source) {
                return new DealAmountDetail(source);
            }

            @Override
            public DealAmountDetail[] newArray(int size) {
                return new DealAmountDetail[size];
            }
        };
    }
}
