/*
 * Carries an order number for an income bill detail on top of the session id. JSON comes from the
 * inherited toJson, where Gson serializes the runtime object, so orderNum is included.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class IncomeBillDetailParam extends JsessionidParam implements Parcelable {
    /**
     * 订单号
     */
    public String orderNum;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data comes before orderNum, and the Parcel constructor keeps that order by
        // calling super(in) first.
        super.writeToParcel(dest, flags);
        dest.writeString(orderNum);
    }

    public IncomeBillDetailParam() {
    }

    protected IncomeBillDetailParam(Parcel in) {
        super(in);
        orderNum = in.readString();
    }

    public static final Creator<IncomeBillDetailParam> CREATOR = new Creator<IncomeBillDetailParam>() {
        @Override
        public IncomeBillDetailParam createFromParcel(Parcel in) {
            return new IncomeBillDetailParam(in);
        }

        @Override
        public IncomeBillDetailParam[] newArray(int size) {
            return new IncomeBillDetailParam[size];
        }
    };
}
