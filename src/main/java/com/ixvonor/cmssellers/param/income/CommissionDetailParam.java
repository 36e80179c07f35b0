/*
 * Extends JsessionidParam with an order number and carries it through a Parcel after the
 * superclass's own data. The @Override on both Parcelable methods shows the superclass already
 * declares them.
 */
package com.ixvonor.cmssellers.param.income;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.param.JsessionidParam;

public class CommissionDetailParam extends JsessionidParam {
    public String orderNum;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.orderNum);
    }

    public CommissionDetailParam() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them: superclass data through super(in),
     * then orderNum. Changing one side alone shifts every later read.
     */
    protected CommissionDetailParam(Parcel in) {
        super(in);
        this.orderNum = in.readString();
    }

    public static final Parcelable.Creator<CommissionDetailParam> CREATOR = new Parcelable.Creator<CommissionDetailParam>() {
        public CommissionDetailParam createFromParcel(Parcel source) {
            return new CommissionDetailParam(source);
        }

        public CommissionDetailParam[] newArray(int size) {
            return new CommissionDetailParam[size];
        }
    };
}
