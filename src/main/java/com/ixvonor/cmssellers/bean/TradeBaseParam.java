/*
 * Parcelable filter with an int type and two strings, date and status; the fields are written and
 * read in the same order so the filter arrives intact as an Intent extra.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Filter of the income record lists (type of record, date range, status); posted on EventBus and
 * passed as an Intent extra.
 */
public class TradeBaseParam implements Parcelable {

    public int type;
    public String date;
    public String status;

    public TradeBaseParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order type, date, status; the Parcel constructor must read the fields in this order, and
        // type must stay an int on both sides.
        dest.writeInt(this.type);
        dest.writeString(this.date);
        dest.writeString(this.status);
    }

    protected TradeBaseParam(Parcel in) {
        this.type = in.readInt();
        this.date = in.readString();
        this.status = in.readString();
    }

    public static final Creator<TradeBaseParam> CREATOR = new Creator<TradeBaseParam>() {
        @Override
        public TradeBaseParam createFromParcel(Parcel source) {
            return new TradeBaseParam(source);
        }

        @Override
        public TradeBaseParam[] newArray(int size) {
            return new TradeBaseParam[size];
        }
    };
}
