/*
 * Holds paging counters for list results: total pages, page size, current page and total items.
 * They can be serialized to JSON, or to a Parcel as four ints in that order.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class BaseInfo implements Parcelable {

    public int totalPage;//总页数
    public int pageSize;//每页个数
    public int currentPage;//当前页
    public int totalCount;//总条数

    public String toJson() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }

    /**
     * 是否是第一页
     */
    public boolean isFirst() {
        // Pages are counted from zero here, so currentPage 0 is the first page and currentPage 1
        // already returns false.
        return currentPage == 0;
    }

    public BaseInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalPage);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.currentPage);
        dest.writeInt(this.totalCount);
    }

    /**
     * Reads the four ints back in the order writeToParcel wrote them. A subclass with its own
     * Parcel layout must not call this constructor on that layout.
     */
    protected BaseInfo(Parcel in) {
        this.totalPage = in.readInt();
        this.pageSize = in.readInt();
        this.currentPage = in.readInt();
        this.totalCount = in.readInt();
    }

    public static final Parcelable.Creator<BaseInfo> CREATOR = new Parcelable.Creator<BaseInfo>() {
        public BaseInfo createFromParcel(Parcel source) {
            return new BaseInfo(source);
        }

        public BaseInfo[] newArray(int size) {
            return new BaseInfo[size];
        }
    };
}
