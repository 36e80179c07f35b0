/*
 * Holds one task's detail, including its agreement text, reward, time window and status codes, and
 * makes it parcelable. writeToParcel writes the base fields, then data, then meta, and the Parcel
 * constructor reads the same three in that order. The nested Date class parcels its ten fields in
 * declaration order and adds helpers that read and set the status codes.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.DefaultMeta;

public class TaskDetailModel extends V2BaseModel implements Parcelable {

    public Date data;

    public TaskDetailModel() {
    }
    protected TaskDetailModel(Parcel in) {
        super(in);
        this.data = in.readParcelable(Date.class.getClassLoader());
        // meta is read after data because writeToParcel writes it after data; it is declared in a
        // superclass, not here.
        meta = in.readParcelable(DefaultMeta.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
        dest.writeParcelable(this.meta, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskDetailModel> CREATOR = new Creator<TaskDetailModel>() {
        @Override
        public TaskDetailModel createFromParcel(Parcel in) {
            return new TaskDetailModel(in);
        }

        @Override
        public TaskDetailModel[] newArray(int size) {
            return new TaskDetailModel[size];
        }
    };

    public static class Date implements Parcelable {
        public String agreeContent;
        public String agreeTitle;
        public String content;
        public String endAt;
        public int id;
        public String name;
        public String receiveStatus;
        public String rewardContent;
        public String startAt;
        public String status;

        /**
         * Returns true only when status is exactly "3" or "6". Calling equals on the literal makes
         * a null status give false instead of throwing.
         */
        public boolean isEnd(){
            return "3".equals(status) || "6".equals(status);
        }

        /**
         * True only when receiveStatus is "1"; null or any other value counts as not received.
         */
        public boolean hasReceive(){
            return "1".equals(receiveStatus);
        }

        /**
         * Marks the task received locally by setting receiveStatus to "1", after which hasReceive
         * returns true; nothing else changes.
         */
        public void setHasReceive(){
            receiveStatus = "1";
        }


        public Date() {
        }

        protected Date(Parcel in) {
            this.agreeContent = in.readString();
            this.agreeTitle = in.readString();
            this.content = in.readString();
            this.endAt = in.readString();
            // id is the only int field. It is read with readInt at the fifth position, matching
            // writeInt in writeToParcel.
            this.id = in.readInt();
            this.name = in.readString();
            this.receiveStatus = in.readString();
            this.rewardContent = in.readString();
            this.startAt = in.readString();
            this.status = in.readString();
        }

        public static final Creator<Date> CREATOR = new Creator<Date>() {
            @Override
            public Date createFromParcel(Parcel in) {
                return new Date(in);
            }

            @Override
            public Date[] newArray(int size) {
                return new Date[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.agreeContent);
            dest.writeString(this.agreeTitle);
            dest.writeString(this.content);
            dest.writeString(this.endAt);
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.receiveStatus);
            dest.writeString(this.rewardContent);
            dest.writeString(this.startAt);
            dest.writeString(this.status);
        }
    }


}
