/*
 * Models a page of income bills: result holds a list of bill records plus a BasePageListParam page
 * descriptor. The outer model parcels its V2BaseModel fields and then result. IncomeBillList
 * parcels the record list and then the page, and each IncomeBillData parcels its AmountStatus
 * fields and then the order id, order number, date and child orders. Each protected Parcel
 * constructor follows its writeToParcel order, so a new field has to go in at the same position in
 * both.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.AmountStatus;
import com.ixvonor.cmssellers.bean.SonOrderList;
import com.ixvonor.cmssellers.param.BasePageListParam;

import java.util.ArrayList;

public class IncomeBillModel extends V2BaseModel implements Parcelable {
    public IncomeBillList result;

    /**
     * Pairs the records with the page descriptor so one Parcelable carries both the data and its
     * paging state.
     */
    public static class IncomeBillList implements Parcelable {
        public ArrayList<IncomeBillData> data;
        public BasePageListParam page;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // List first, page second, and the constructor reads them in the same order. An empty
            // list round-trips as empty, a null list as null.
            dest.writeList(this.data);
            dest.writeParcelable(this.page, 0);
        }

        public IncomeBillList() {
        }

        protected IncomeBillList(Parcel in) {
            // IncomeBillData's class loader lets readArrayList rebuild each Parcelable record
            // through its CREATOR.
            this.data = in.readArrayList(IncomeBillData.class.getClassLoader());
            this.page = in.readParcelable(BasePageListParam.class.getClassLoader());
        }

        public static final Parcelable.Creator<IncomeBillList> CREATOR = new Parcelable.Creator<IncomeBillList>() {
            public IncomeBillList createFromParcel(Parcel source) {
                return new IncomeBillList(source);
            }

            public IncomeBillList[] newArray(int size) {
                return new IncomeBillList[size];
            }
        };
    }

    public static class IncomeBillData extends AmountStatus implements Parcelable {
        public String orderId;
        public String orderNum;
        public String date;
        public ArrayList<SonOrderList> sonOrderList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parent fields come first, to match the super(in) call that opens the Parcel
            // constructor.
            super.writeToParcel(dest, flags);
            dest.writeString(this.orderId);
            dest.writeString(this.orderNum);
            dest.writeString(this.date);
            dest.writeList(this.sonOrderList);
        }

        public IncomeBillData() {
        }

        protected IncomeBillData(Parcel in) {
            super(in);
            this.orderId = in.readString();
            this.orderNum = in.readString();
            this.date = in.readString();
            // SonOrderList's class loader restores the child order entries that writeList stored.
            this.sonOrderList = in.readArrayList(SonOrderList.class.getClassLoader());
        }

        public static final Parcelable.Creator<IncomeBillData> CREATOR = new Parcelable.Creator<IncomeBillData>() {
            public IncomeBillData createFromParcel(Parcel source) {
                return new IncomeBillData(source);
            }

            public IncomeBillData[] newArray(int size) {
                return new IncomeBillData[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, then result, in the same order the protected constructor reads them
        // after super(in).
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, 0);
    }

    public IncomeBillModel() {
    }

    protected IncomeBillModel(Parcel in) {
        super(in);
        this.result = in.readParcelable(IncomeBillList.class.getClassLoader());
    }

    public static final Parcelable.Creator<IncomeBillModel> CREATOR = new Parcelable.Creator<IncomeBillModel>() {
        public IncomeBillModel createFromParcel(Parcel source) {
            return new IncomeBillModel(source);
        }

        public IncomeBillModel[] newArray(int size) {
            return new IncomeBillModel[size];
        }
    };
}
