/*
 * Holds a paged activity list result and carries it through Android Parcels. ActivityListModel
 * writes the V2BaseModel fields through the superclass and then an ActivityLis. ActivityLis writes
 * its list of ActivityListData rows followed by a BasePageListParam page object. Each Parcel
 * constructor reads the same items in the same order that the matching writeToParcel wrote them,
 * so the two sides must change together.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.param.BasePageListParam;

import java.util.ArrayList;

public class ActivityListModel extends V2BaseModel implements Parcelable {
    /**
     * Null when unset; writeParcelable stores a null marker and the constructor reads it back as
     * null.
     */
    public ActivityLis result;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written before result to match super(in) running first in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, 0);
    }

    public ActivityListModel() {
    }

    protected ActivityListModel(Parcel in) {
        super(in);
        this.result = (ActivityLis) in.readParcelable(ActivityLis.class.getClassLoader());
    }

    public static final Creator<ActivityListModel> CREATOR = new Creator<ActivityListModel>() {
        public ActivityListModel createFromParcel(Parcel source) {
            return new ActivityListModel(source);
        }

        public ActivityListModel[] newArray(int size) {
            return new ActivityListModel[size];
        }
    };

    /**
     * One row of the activity list. It is parceled as eight strings, one int for activityType and
     * one byte for isCheck.
     */
    public static class ActivityListData implements Parcelable {
        public String activityId;
        public String name;
        public int activityType;
        public String activityRule;
        public String startAt;
        public String endAt;
        public String createAt;
        public String status;
        public String statusCode;
        /**
         * Carried through the parcel as one byte, so a checked state survives being passed between
         * components.
         */
        public boolean isCheck; //自定义使用
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.activityId);
            dest.writeString(this.name);
            dest.writeString(this.activityRule);
            dest.writeString(this.startAt);
            dest.writeString(this.endAt);
            dest.writeString(this.createAt);
            dest.writeString(this.status);
            dest.writeString(this.statusCode);
            dest.writeInt(this.activityType);
            // true becomes byte 1 and false byte 0; the reader treats any non-zero byte as true.
            dest.writeByte(isCheck ? (byte) 1 : (byte) 0);
        }

        public ActivityListData() {
        }

        /**
         * Reads must follow writeToParcel exactly: the same eight strings in the same order, then
         * the activityType int and the isCheck byte.
         */
        protected ActivityListData(Parcel in) {
            this.activityId = in.readString();
            this.name = in.readString();
            this.activityRule = in.readString();
            this.startAt = in.readString();
            this.endAt = in.readString();
            this.createAt = in.readString();
            this.status = in.readString();
            this.statusCode = in.readString();
            this.activityType = in.readInt();
            this.isCheck = in.readByte() != 0;

        }

        public static final Creator<ActivityListData> CREATOR = new Creator<ActivityListData>() {
            public ActivityListData createFromParcel(Parcel source) {
                return new ActivityListData(source);
            }

            public ActivityListData[] newArray(int size) {
                return new ActivityListData[size];
            }
        };
    }

    /**
     * Page container pairing the row list with its paging parameters.
     */
    public static class ActivityLis implements Parcelable {
        public ArrayList<ActivityListData> data;
        public BasePageListParam page;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeList tags each element with its type, so readArrayList below needs a class
            // loader that can find ActivityListData; a null list is written as a null marker and
            // comes back as null.
            dest.writeList(this.data);
            // page is written after the list, matching the read order in the constructor.
            dest.writeParcelable(this.page, 0);
        }

        public ActivityLis() {
        }

        protected ActivityLis(Parcel in) {
            // readArrayList returns an untyped ArrayList, which is assigned to the typed field
            // without a check on its element type.
            this.data = in.readArrayList(ActivityListData.class.getClassLoader());
            this.page = in.readParcelable(BasePageListParam.class.getClassLoader());
        }

        public static final Creator<ActivityLis> CREATOR = new Creator<ActivityLis>() {
            public ActivityLis createFromParcel(Parcel source) {
                return new ActivityLis(source);
            }

            public ActivityLis[] newArray(int size) {
                return new ActivityLis[size];
            }
        };
    }
}
