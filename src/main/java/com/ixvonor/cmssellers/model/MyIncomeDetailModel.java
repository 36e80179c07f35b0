/*
 * Carries a set of income totals as a Parcelable response. The outer model writes its optional
 * MyIncomeDetailData payload and then the inherited success flag, code and message. The nested
 * data writes seven string totals in declaration order. Both levels can render themselves as text
 * through Gson's toJson.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class MyIncomeDetailModel extends DefaultBaseModel implements Parcelable {
    public MyIncomeDetailData info;

    @Override
    public String toJson() {
        // A new Gson is made on each call, so no state is shared between calls; the nested info
        // object becomes a JSON object field.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        // true is stored as byte 1 and false as 0; on reading, any nonzero byte yields true.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public MyIncomeDetailModel() {
    }

    private MyIncomeDetailModel(Parcel in) {
        this.info = in.readParcelable(MyIncomeDetailData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static Creator<MyIncomeDetailModel> CREATOR = new Creator<MyIncomeDetailModel>() {
        public MyIncomeDetailModel createFromParcel(Parcel source) {
            return new MyIncomeDetailModel(source);
        }

        public MyIncomeDetailModel[] newArray(int size) {
            return new MyIncomeDetailModel[size];
        }
    };

    /**
     * The totals are held as strings, so parceling does no numeric parsing or rounding; a null
     * total is written and read back as null.
     */
    public static class MyIncomeDetailData implements Parcelable {
        public String incomeTotal;
        public String commissionTotal;
        public String bonusTotal;
        public String drawTotal;
        public String tradeAmountTotal;
        public String commissionIncome;
        public String turnoverTotal;

        /**
         * Plain method, not an override, since MyIncomeDetailData extends only Object.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // There are seven writeString calls here, so the constructor must make exactly seven
            // readString calls in the same order, or later fields take their neighbours' values.
            dest.writeString(this.incomeTotal);
            dest.writeString(this.commissionTotal);
            dest.writeString(this.bonusTotal);
            dest.writeString(this.drawTotal);
            dest.writeString(this.tradeAmountTotal);
            dest.writeString(this.commissionIncome);
            dest.writeString(this.turnoverTotal);
        }

        public MyIncomeDetailData() {
        }

        private MyIncomeDetailData(Parcel in) {
            this.incomeTotal = in.readString();
            this.commissionTotal = in.readString();
            this.bonusTotal = in.readString();
            this.drawTotal = in.readString();
            this.tradeAmountTotal = in.readString();
            this.commissionIncome = in.readString();
            this.turnoverTotal = in.readString();
        }

        public static Creator<MyIncomeDetailData> CREATOR = new Creator<MyIncomeDetailData>() {
            public MyIncomeDetailData createFromParcel(Parcel source) {
                return new MyIncomeDetailData(source);
            }

            public MyIncomeDetailData[] newArray(int size) {
                return new MyIncomeDetailData[size];
            }
        };
    }
}
