/*
 * Server response for the system message list, made Parcelable so that it can travel in a Bundle
 * or Intent. The outer model carries the inherited success, code and message fields plus an info
 * block. The nested list class carries the messages and the inherited paging counters totalPage,
 * pageSize and currentPage. Each class reads its fields back in exactly the order its
 * writeToParcel wrote them, so any added field must go in at the same position on both sides.
 */
package com.ixvonor.cmssellers.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.BaseInfo;
import com.ixvonor.cmssellers.im.domain.SystemMessage;
import com.ixvonor.cmssellers.model.DefaultBaseModel;

import java.util.ArrayList;

public class SystemMessageModel extends DefaultBaseModel implements Parcelable{
    public SystemMessageList info;

    public SystemMessageModel() {
    }

    public static class SystemMessageList extends BaseInfo implements Parcelable{
        public ArrayList<SystemMessage> systemMsgVoList;

        public SystemMessageList() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here (list, totalPage, pageSize, currentPage) is the order the
            // Parcel constructor reads back.
            dest.writeList(this.systemMsgVoList);
            dest.writeInt(this.totalPage);
            dest.writeInt(this.pageSize);
            dest.writeInt(this.currentPage);
        }

        private SystemMessageList(Parcel in) {
            // SystemMessage's class loader is used to rebuild the list elements; a list written as
            // null comes back as null.
            this.systemMsgVoList = in.readArrayList(SystemMessage.class.getClassLoader());
            this.totalPage = in.readInt();
            this.pageSize = in.readInt();
            this.currentPage = in.readInt();
        }

        public static final Parcelable.Creator<SystemMessageList> CREATOR = new Parcelable.Creator<SystemMessageList>() {
            @Override
            public SystemMessageList createFromParcel(Parcel source) {
                return new SystemMessageList(source);
            }

            @Override
            public SystemMessageList[] newArray(int size) {
                return new SystemMessageList[size];
            }
        };

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null info is written as a null marker, and readParcelable then gives null back, which
        // showMessages treats as a server error.
        dest.writeParcelable(this.info, 0);
        // The boolean is stored as one byte, 1 or 0, and read back as true for any non-zero value.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    private SystemMessageModel(Parcel in) {
        // Fields are read in the same order writeToParcel wrote them: info, success, code,
        // message.
        this.info = in.readParcelable(SystemMessageList.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<SystemMessageModel> CREATOR = new Parcelable.Creator<SystemMessageModel>() {
        @Override
        public SystemMessageModel createFromParcel(Parcel source) {
            return new SystemMessageModel(source);
        }

        @Override
        public SystemMessageModel[] newArray(int size) {
            return new SystemMessageModel[size];
        }
    };
}
