/*
 * Extends JsessionidParam with a withdrawal id and carries it through a Parcel after the
 * superclass's own data. It overrides the superclass's Parcelable methods to append that single
 * field.
 */
package com.ixvonor.cmssellers.param.income;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.param.JsessionidParam;

public class WithdrawCashDetailParam extends JsessionidParam {
    public String drawId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.drawId);
    }

    public WithdrawCashDetailParam() {
    }

    /**
     * Reads in writeToParcel's order: superclass data through super(in) first, then drawId.
     */
    protected WithdrawCashDetailParam(Parcel in) {
        super(in);
        this.drawId = in.readString();
    }

    public static final Parcelable.Creator<WithdrawCashDetailParam> CREATOR = new Parcelable.Creator<WithdrawCashDetailParam>() {
        public WithdrawCashDetailParam createFromParcel(Parcel source) {
            return new WithdrawCashDetailParam(source);
        }

        public WithdrawCashDetailParam[] newArray(int size) {
            return new WithdrawCashDetailParam[size];
        }
    };
}
