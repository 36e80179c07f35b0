/*
 * Parcelable push message that carries an int info plus the success, code and message fields
 * inherited from DefaultBaseModel, so it can travel in Bundles and Intents. writeToParcel and the
 * private Parcel constructor must handle the four values in the same order.
 */
package com.ixvonor.cmssellers.im.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.model.DefaultBaseModel;

public class PushSystemMessage extends DefaultBaseModel implements Parcelable {
    public int info;

    @Override
    public int describeContents() {
        return 0;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.info);
        // success is packed as one byte, 1 for true and 0 for false, in the position the
        // constructor expects.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public PushSystemMessage() {
    }

    private PushSystemMessage(Parcel in) {
        this.info = in.readInt();
        // Any nonzero byte reads back as true, matching the 1 written for true.
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Creator<PushSystemMessage> CREATOR = new Creator<PushSystemMessage>() {
        @Override
        public PushSystemMessage createFromParcel(Parcel source) {
            return new PushSystemMessage(source);
        }

        @Override
        public PushSystemMessage[] newArray(int size) {
            return new PushSystemMessage[size];
        }
    };
}
