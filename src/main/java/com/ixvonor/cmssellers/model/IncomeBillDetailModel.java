/*
 * Models the detail of one income bill: result wraps a data record holding the order number,
 * amounts, status, a progress node list and child orders. Each of the three levels is Parcelable.
 * The outer model writes its V2BaseModel fields and then result, result writes its data, and the
 * data record writes its AmountStatus fields before its own. Each protected Parcel constructor
 * reads in the order its writeToParcel wrote, calling super(in) first where there is a parent.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.AmountStatus;
import com.ixvonor.cmssellers.bean.SonOrderList;
import com.ixvonor.cmssellers.bean.StatusProgress;

import java.util.ArrayList;

public class IncomeBillDetailModel extends V2BaseModel implements Parcelable {
    /**
     * May be null; writeParcelable then stores a null marker and the constructor reads back null.
     */
    public IncomeBillDetail result;

    /**
     * Thin holder whose Parcel layout is only the data Parcelable, so the result.data nesting
     * survives a round trip.
     */
    public static class IncomeBillDetail implements Parcelable {
        public IncomeBillDetailData data;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.data, 0);
        }

        public IncomeBillDetail() {
        }

        protected IncomeBillDetail(Parcel in) {
            this.data = in.readParcelable(IncomeBillDetailData.class.getClassLoader());
        }

        public static final Parcelable.Creator<IncomeBillDetail> CREATOR = new Parcelable.Creator<IncomeBillDetail>() {
            public IncomeBillDetail createFromParcel(Parcel source) {
                return new IncomeBillDetail(source);
            }

            public IncomeBillDetail[] newArray(int size) {
                return new IncomeBillDetail[size];
            }
        };
    }

    public static class IncomeBillDetailData extends AmountStatus implements Parcelable {
        public ArrayList<StatusProgress> nodeList;// 交易进度
        public ArrayList<SonOrderList> sonOrderList;
        public String realAmount;
        public String orderNum;// 订单号

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The AmountStatus fields go first, then orderNum, status, amount, realAmount and the
            // two lists. This class does not declare status or amount, so they come from the
            // parent and appear again at this position.
            super.writeToParcel(dest, flags);
            dest.writeString(this.orderNum);
            dest.writeString(this.status);
            dest.writeString(this.amount);
            dest.writeString(this.realAmount);
            dest.writeList(this.nodeList);
            dest.writeList(this.sonOrderList);
        }

        public IncomeBillDetailData() {
        }

        protected IncomeBillDetailData(Parcel in) {
            super(in);
            this.orderNum = in.readString();
            // Assigning status and amount here replaces any value super(in) gave them, so their
            // final values come from this position in the stream.
            this.status = in.readString();
            this.amount = in.readString();
            this.realAmount = in.readString();
            // The StatusProgress and SonOrderList class loaders let readArrayList rebuild the
            // Parcelable entries that writeList stored; a null list stays null.
            this.nodeList = in.readArrayList(StatusProgress.class.getClassLoader());
            this.sonOrderList = in.readArrayList(SonOrderList.class.getClassLoader());
        }

        public static final Parcelable.Creator<IncomeBillDetailData> CREATOR = new Parcelable.Creator<IncomeBillDetailData>() {
            public IncomeBillDetailData createFromParcel(Parcel source) {
                return new IncomeBillDetailData(source);
            }

            public IncomeBillDetailData[] newArray(int size) {
                return new IncomeBillDetailData[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // V2BaseModel's fields come before result so that super(in) in the constructor reads them
        // before result is read.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, 0);
    }

    public IncomeBillDetailModel() {
    }

    protected IncomeBillDetailModel(Parcel in) {
        super(in);
        // IncomeBillDetail's class loader lets readParcelable find its CREATOR, which then
        // rebuilds the nested data record.
        this.result = in.readParcelable(IncomeBillDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<IncomeBillDetailModel> CREATOR = new Parcelable.Creator<IncomeBillDetailModel>() {
        public IncomeBillDetailModel createFromParcel(Parcel source) {
            return new IncomeBillDetailModel(source);
        }

        public IncomeBillDetailModel[] newArray(int size) {
            return new IncomeBillDetailModel[size];
        }
    };
}
