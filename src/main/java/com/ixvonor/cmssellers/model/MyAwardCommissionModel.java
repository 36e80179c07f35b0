package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 奖励佣金列表, paged.
 */
public class MyAwardCommissionModel extends DefaultBaseModel {

    public MyAwardCommissionData info;

    public static class MyAwardCommissionData {
        public int totalPage;
        public ArrayList<DetailList> detailList;
    }

    /**
     * One record of a commission or withdrawal list. The other lists' rows extend it.
     */
    public static class DetailList implements Parcelable {
        public String amount;
        public String date;
        public String from;
        public String status;
        /** 奖励原因 */
        public String awardReason;

        public DetailList() {
        }

        public String toJson() {
            return new Gson().toJson(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.amount);
            dest.writeString(this.date);
            dest.writeString(this.from);
            dest.writeString(this.status);
            dest.writeString(this.awardReason);
        }

        protected DetailList(Parcel in) {
            this.amount = in.readString();
            this.date = in.readString();
            this.from = in.readString();
            this.status = in.readString();
            this.awardReason = in.readString();
        }

        public static final Creator<DetailList> CREATOR = new Creator<DetailList>() {
            @Override
            public DetailList createFromParcel(Parcel source) {
                return new DetailList(source);
            }

            @Override
            public DetailList[] newArray(int size) {
                return new DetailList[size];
            }
        };
    }
}
