/*
 * Wraps a paged list of shop notices so it can be turned into JSON with Gson or passed between
 * Android components as a Parcelable. The outer model holds info, which extends the paging base
 * and carries the notice list, and each notice holds text, times, counts and picture strings. Each
 * level writes its parent's fields first and then its own, and its protected Parcel constructor
 * reads them back in that same order. The outer constructor rebuilds info through the nested
 * list's CREATOR, and that list rebuilds each notice in turn.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.param.TotalPageBaseListParam;

import java.util.ArrayList;

public class GetShopNoticeListModel extends DefaultBaseModel implements Parcelable {

    /**
     * May be null; writeParcelable then records a null marker, and the Parcel constructor gets
     * null back for info.
     */
    public GetShopNoticeListDataList info;

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Extends the paging base so page totals travel with the notice list; in the Parcel the base's
     * fields come first, then the list.
     */
    public static class GetShopNoticeListDataList extends TotalPageBaseListParam implements Parcelable {
        public ArrayList<GetShopNoticeListData> shopNoticeVOList;

        @Override
        public String toJson() {
            return new Gson().toJson(this);
        }

        public GetShopNoticeListDataList() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parent fields must come first because the Parcel constructor calls super(in) before
            // it reads the list; swapping either side would misalign every later read.
            super.writeToParcel(dest, flags);
            dest.writeList(this.shopNoticeVOList);
        }

        protected GetShopNoticeListDataList(Parcel in) {
            super(in);
            // The notice class loader lets readArrayList rebuild the GetShopNoticeListData entries
            // that writeList stored as Parcelables.
            this.shopNoticeVOList = in.readArrayList(GetShopNoticeListData.class.getClassLoader());
        }

        public static final Creator<GetShopNoticeListDataList> CREATOR = new Creator<GetShopNoticeListDataList>() {
            public GetShopNoticeListDataList createFromParcel(Parcel source) {
                return new GetShopNoticeListDataList(source);
            }

            public GetShopNoticeListDataList[] newArray(int size) {
                return new GetShopNoticeListDataList[size];
            }
        };
    }

    /**
     * One notice record; the fields are public so Gson reads and writes them by name, and the
     * Parcel layout is the fixed sequence in writeToParcel.
     */
    public static class GetShopNoticeListData implements Parcelable {
        public String id;
        public String content;
        public String beginTime;
        public String endTime;
        public String createTime;
        public int praiseCount;
        public int status;
        public String shopMId;
        public String userId;
        public ArrayList<String> picList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.content);
            dest.writeString(this.beginTime);
            dest.writeString(this.endTime);
            dest.writeString(this.createTime);
            dest.writeInt(this.praiseCount);
            dest.writeInt(this.status);
            dest.writeString(this.shopMId);
            dest.writeString(this.userId);
            dest.writeList(this.picList);
        }


        public String toJson() {
            return new Gson().toJson(this);
        }

        public GetShopNoticeListData() {
        }

        protected GetShopNoticeListData(Parcel in) {
            this.id = in.readString();
            this.content = in.readString();
            this.beginTime = in.readString();
            this.endTime = in.readString();
            this.createTime = in.readString();
            this.praiseCount = in.readInt();
            this.status = in.readInt();
            this.shopMId = in.readString();
            this.userId = in.readString();
            // The String class loader is enough because picList holds strings only; a null picList
            // written by writeList comes back as null, not as an empty list.
            this.picList = in.readArrayList(String.class.getClassLoader());
        }

        public static final Creator<GetShopNoticeListData> CREATOR = new Creator<GetShopNoticeListData>() {
            public GetShopNoticeListData createFromParcel(Parcel source) {
                return new GetShopNoticeListData(source);
            }

            public GetShopNoticeListData[] newArray(int size) {
                return new GetShopNoticeListData[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base model's fields before info, to match the super(in) call that runs first
        // in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.info, 0);
    }

    public GetShopNoticeListModel() {
    }

    protected GetShopNoticeListModel(Parcel in) {
        super(in);
        // The nested list's class loader lets readParcelable find its CREATOR; flag 0 on the write
        // side requests no special write behaviour.
        this.info = in.readParcelable(GetShopNoticeListDataList.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetShopNoticeListModel> CREATOR = new Parcelable.Creator<GetShopNoticeListModel>() {
        public GetShopNoticeListModel createFromParcel(Parcel source) {
            return new GetShopNoticeListModel(source);
        }

        public GetShopNoticeListModel[] newArray(int size) {
            return new GetShopNoticeListModel[size];
        }
    };
}
