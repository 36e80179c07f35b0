/*
 * Describes one store clerk by logo, sale id, name, phone and review status. It moves across a
 * Parcel with status written last as an int.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Clerk implements Parcelable {

    public String saleLogo;
    public String saleId;
    public String name;
    public String phone;
    /**
     * A clerk built with the no-argument constructor starts at 2, so it counts as approved unless
     * a later assignment or a Parcel supplies another status.
     */
    public int status = 2;//状态 1:待审核   2:审核通过

    public Clerk() {
    }

    private Clerk(Parcel in) {
        this.saleLogo = in.readString();
        this.saleId = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.saleLogo);
        dest.writeString(this.saleId);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeInt(this.status);
    }

    public static final Creator<Clerk> CREATOR = new Creator<Clerk>() {
        public Clerk createFromParcel(Parcel source) {
            return new Clerk(source);
        }

        public Clerk[] newArray(int size) {
            return new Clerk[size];
        }
    };
}
