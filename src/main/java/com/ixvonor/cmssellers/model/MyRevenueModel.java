/*
 * Parcels a revenue summary response. The outer model writes its MyRevenueData payload followed by
 * the inherited success flag, code and message. The nested data writes seven string amounts and
 * then one int. Both classes can also render themselves as JSON with a new Gson instance.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class MyRevenueModel extends DefaultBaseModel implements Parcelable {

    public MyRevenueData info;

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public MyRevenueModel() {
    }

    private MyRevenueModel(Parcel in) {
        // The payload's own class loader lets readParcelable resolve MyRevenueData and call its
        // CREATOR.
        this.info = in.readParcelable(MyRevenueData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static Creator<MyRevenueModel> CREATOR = new Creator<MyRevenueModel>() {
        public MyRevenueModel createFromParcel(Parcel source) {
            return new MyRevenueModel(source);
        }

        public MyRevenueModel[] newArray(int size) {
            return new MyRevenueModel[size];
        }
    };

    public static class MyRevenueData implements Parcelable {
        public String amountTotal;
        public String auditCommissionTotal;
        public String bonusToday;
        public String drawingTotal;
        public String tradeAmountToday;
        public String faleCommission;
        public String turnoverToday;
        /**
         * The only numeric field: it is written last with writeInt and read last with readInt, and
         * it keeps Java's default of 0 until it is set.
         */
        public int drawCountMax;

        public String toJson() {
            return new Gson().toJson(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.amountTotal);
            dest.writeString(this.auditCommissionTotal);
            dest.writeString(this.bonusToday);
            dest.writeString(this.drawingTotal);
            dest.writeString(this.tradeAmountToday);
            dest.writeString(this.faleCommission);
            dest.writeString(this.turnoverToday);
            // Because the types are mixed, a misordered read would not just swap values: readInt
            // over string bytes would decode something unrelated. This write must therefore stay
            // after turnoverToday, matching the constructor.
            dest.writeInt(this.drawCountMax);
        }

        public MyRevenueData() {
        }

        /**
         * Protected rather than private, so subclasses can also build from a Parcel; CREATOR is
         * the path the platform itself uses.
         */
        protected MyRevenueData(Parcel in) {
            this.amountTotal = in.readString();
            this.auditCommissionTotal = in.readString();
            this.bonusToday = in.readString();
            this.drawingTotal = in.readString();
            this.tradeAmountToday = in.readString();
            this.faleCommission = in.readString();
            this.turnoverToday = in.readString();
            this.drawCountMax = in.readInt();
        }

        public static final Creator<MyRevenueData> CREATOR = new Creator<MyRevenueData>() {
            @Override
            public MyRevenueData createFromParcel(Parcel source) {
                return new MyRevenueData(source);
            }

            @Override
            public MyRevenueData[] newArray(int size) {
                return new MyRevenueData[size];
            }
        };
    }

}
