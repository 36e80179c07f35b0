/*
 * Holds one page of clerks together with paging counters inherited from BaseInfo. It replaces
 * BaseInfo's Parcel format with its own: the clerk list first, then totalPage, pageSize and
 * currentPage.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ClerkList extends BaseInfo implements Parcelable {

    public ArrayList<Clerk> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each Clerk with its class name, so readArrayList can rebuild them with
        // the class loader of Clerk.
        dest.writeList(this.list);
        dest.writeInt(this.totalPage);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.currentPage);
    }

    public ClerkList() {
    }

    private ClerkList(Parcel in) {
        this.list = in.readArrayList(Clerk.class.getClassLoader());
        this.totalPage = in.readInt();
        this.pageSize = in.readInt();
        this.currentPage = in.readInt();
    }

    public static final Creator<ClerkList> CREATOR = new Creator<ClerkList>() {
        public ClerkList createFromParcel(Parcel source) {
            return new ClerkList(source);
        }

        public ClerkList[] newArray(int size) {
            return new ClerkList[size];
        }
    };
}
