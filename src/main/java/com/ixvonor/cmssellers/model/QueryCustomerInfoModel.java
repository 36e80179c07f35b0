/*
 * Wraps a customer-info response: the inherited success flag, code and message, plus one
 * RyCustomerInfo payload, carried through an Android Parcel. writeToParcel and the private Parcel
 * constructor both put the payload first, followed by the flag byte and two strings, so the two
 * must change together.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.customer.RyCustomerInfo;

public class QueryCustomerInfoModel extends DefaultBaseModel implements Parcelable {
    public RyCustomerInfo info;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        // Stored as a byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public static final Parcelable.Creator<QueryCustomerInfoModel> CREATOR = new Parcelable.Creator<QueryCustomerInfoModel>() {
        @Override
        public QueryCustomerInfoModel createFromParcel(Parcel source) {
            return new QueryCustomerInfoModel(source);
        }

        @Override
        public QueryCustomerInfoModel[] newArray(int size) {
            return new QueryCustomerInfoModel[size];
        }
    };

    public QueryCustomerInfoModel() {
    }

    private QueryCustomerInfoModel(Parcel in) {
        // The payload's class loader lets readParcelable find RyCustomerInfo's CREATOR. A null
        // info comes back as null.
        this.info = in.readParcelable(RyCustomerInfo.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }
}
