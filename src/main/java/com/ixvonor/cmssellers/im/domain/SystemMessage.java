/*
 * Parcelable system notice holding a numeric id and title, push time, content, link and status
 * strings. toJson writes it with Gson, and the same field names serve Gson when parsing.
 * writeToParcel and the private constructor move the six fields in one fixed order.
 */
package com.ixvonor.cmssellers.im.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SystemMessage implements Parcelable {

    public long id;
    public String msgTitle;
    /**
     * Gson reads and writes this field under the key msgPushtime, so JSON spelled msgPushTime
     * leaves it null.
     */
    @SerializedName("msgPushtime")
    public String msgPushTime;
    public String msgContent;
    public String msgLink;
    public String msgStatus;

    public SystemMessage() {
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Compares the status to "-2" ignoring case; a null status counts as not unread, because
     * equalsIgnoreCase returns false for null.
     */
    public boolean isUnread() {
        return "-2".equalsIgnoreCase(msgStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must stay identical to the private constructor below, which reads the
        // same six values back in sequence; a mismatch shifts every later field.
        dest.writeLong(this.id);
        dest.writeString(this.msgTitle);
        dest.writeString(this.msgPushTime);
        dest.writeString(this.msgContent);
        dest.writeString(this.msgLink);
        dest.writeString(this.msgStatus);
    }

    private SystemMessage(Parcel in) {
        this.id = in.readLong();
        this.msgTitle = in.readString();
        this.msgPushTime = in.readString();
        this.msgContent = in.readString();
        this.msgLink = in.readString();
        this.msgStatus = in.readString();
    }

    public static final Creator<SystemMessage> CREATOR = new Creator<SystemMessage>() {
        @Override
        public SystemMessage createFromParcel(Parcel source) {
            return new SystemMessage(source);
        }

        @Override
        public SystemMessage[] newArray(int size) {
            return new SystemMessage[size];
        }
    };
}
