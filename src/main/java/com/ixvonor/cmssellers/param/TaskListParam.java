/*
 * Adds a task type to the paged list parameters and parcels it along with the page fields.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskListParam extends BaseListParam implements Parcelable {
    public int type;

    /**
     * After the parent's own fields, reads currentPage, pageSize and type in the order
     * writeToParcel writes them; changing one side without the other misaligns every later value.
     */
    protected TaskListParam(Parcel in) {
        super(in);
        this.currentPage = in.readInt();
        this.pageSize = in.readInt();
        this.type = in.readInt();
    }

    public TaskListParam() {

    }

    /**
     * Maps the flag to a type code: true gives 1 and false gives 2, so a list built with
     * setType(false) sends type 2.
     */
    public void setType(boolean isReceived) {
        type = isReceived ? 1 : 2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.currentPage);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TaskListParam> CREATOR = new Parcelable.Creator<TaskListParam>() {
        @Override
        public TaskListParam createFromParcel(Parcel source) {
            return new TaskListParam(source);
        }

        @Override
        public TaskListParam[] newArray(int size) {
            return new TaskListParam[size];
        }
    };
}
