/*
 * Wraps a response whose payload is a single exist flag and parcels it alongside the inherited
 * success, code and message fields. The outer writer nests the payload first through
 * writeParcelable, which invokes the payload's own writer, and the private constructor reads in
 * the same order.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckPhoneModel extends DefaultBaseModel  implements Parcelable {

    public CheckPhoneData info;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order info, success byte, code, message must match the reader below.
        dest.writeParcelable(this.info, 0);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public CheckPhoneModel() {
    }

    private CheckPhoneModel(Parcel in) {
        this.info = in.readParcelable(CheckPhoneData.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static Creator<CheckPhoneModel> CREATOR = new Creator<CheckPhoneModel>() {
        @Override
        public CheckPhoneModel createFromParcel(Parcel source) {
            return new CheckPhoneModel(source);
        }

        @Override
        public CheckPhoneModel[] newArray(int size) {
            return new CheckPhoneModel[size];
        }
    };


    /**
     * Payload of one boolean, stored in the parcel as a single byte: true is written as 1 and
     * false as 0, and reading treats any nonzero byte as true.
     */
    public static class CheckPhoneData implements Parcelable{
        public boolean exist;

        public CheckPhoneData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(exist ? (byte) 1 : (byte) 0);
        }

        private CheckPhoneData(Parcel in) {
            this.exist = in.readByte() != 0;
        }

        public static Creator<CheckPhoneData> CREATOR = new Creator<CheckPhoneData>() {
            @Override
            public CheckPhoneData createFromParcel(Parcel source) {
                return new CheckPhoneData(source);
            }

            @Override
            public CheckPhoneData[] newArray(int size) {
                return new CheckPhoneData[size];
            }
        };
    }
}
