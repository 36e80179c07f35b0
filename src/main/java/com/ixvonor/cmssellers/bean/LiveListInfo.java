/*
 * Live stream list together with its paging info: a typed list of LiveListDetail entries and a
 * BaseInfo page object, carried as one Parcelable.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.live.LiveListDetail;

import java.util.ArrayList;

/**
 * 直播列表
 */
public class LiveListInfo implements Parcelable {

    //直播列表
    public ArrayList<LiveListDetail> data;
    //分页信息
    public BaseInfo page;

    public LiveListInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
        // The page is written after the list with writeParcelable, so the constructor reads the
        // list first and then resolves the page through the BaseInfo class loader.
        dest.writeParcelable(this.page, 0);
    }

    protected LiveListInfo(Parcel in) {
        this.data = in.createTypedArrayList(LiveListDetail.CREATOR);
        this.page = in.readParcelable(BaseInfo.class.getClassLoader());
    }

    public static final Creator<LiveListInfo> CREATOR = new Creator<LiveListInfo>() {
        @Override
        public LiveListInfo createFromParcel(Parcel source) {
            return new LiveListInfo(source);
        }

        @Override
        public LiveListInfo[] newArray(int size) {
            return new LiveListInfo[size];
        }
    };
}
