/*
 * Holds one live-list entry built from JSON, where annotations rename several keys onto fields,
 * for example liveName onto title and status onto type. The entry holds string fields, a brand
 * name array, Commodity items and a URL list. All of it is copied through Parcels, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.ixvonor.cmssellers.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvonor.cmssellers.bean.commodity.Commodity;

import java.util.ArrayList;

public class LiveListDetail implements Parcelable {
    /**
     * Gson reads the key liveName into title and writes title back under liveName, so both
     * directions use the annotated key rather than the field name.
     */
    @SerializedName(value = "liveName")
    public String title;

    public String uptime;

    /**
     * 收藏数量
     */
    @SerializedName(value = "bullFansNum")
    public String collectionNum;
    /**
     * As with title, the annotated key liveAddress is used in both JSON directions, while code
     * refers to this field as address.
     */
    @SerializedName(value = "liveAddress")
    public String address;

    /**
     * 直播类型
     */
    @SerializedName(value = "status")
    public String type;
    /**
     * 直播结束时间
     */
    public String endTime;
    /**
     * 直播开始时间
     */
    public String beginTime;

    public String[] brandNames;

    public ArrayList<Commodity> commodityList;

    public String bullLiveNum;

    public String bullCommodityNum;
    public String bullId;

    /**
     * 主播昵称
     */
    public String bullNickName;

    /**
     * 主播头像
     */
    public String bullLogo;

    /**
     * 主播等级
     */
    public String bullGrade;

    /**
     * 是否关注主播
     */
    public String attention;
    /**
     * 直播id
     */
    public String liveId;
    /**
     * 服务器当前时间
     */
    public String systemTime;
    public ArrayList<String> urlList;

    public LiveListDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.uptime);
        dest.writeString(this.collectionNum);
        dest.writeString(this.address);
        dest.writeString(this.type);
        dest.writeString(this.endTime);
        dest.writeString(this.beginTime);
        // writeStringArray stores a length and then each string; createStringArray below returns
        // null when null was written, and otherwise an array of the same length.
        dest.writeStringArray(this.brandNames);
        // Each Commodity is written without its class name, so the reader relies on
        // Commodity.CREATOR, and both sides must stay typed to Commodity.
        dest.writeTypedList(this.commodityList);
        dest.writeString(this.bullLiveNum);
        dest.writeString(this.bullCommodityNum);
        dest.writeString(this.bullId);
        dest.writeString(this.bullNickName);
        dest.writeString(this.bullLogo);
        dest.writeString(this.bullGrade);
        dest.writeString(this.attention);
        dest.writeString(this.liveId);
        dest.writeString(this.systemTime);
        // urlList is written last and read last; a field added to one method must go in at the
        // same position in the other, or every later read shifts.
        dest.writeStringList(this.urlList);
    }

    protected LiveListDetail(Parcel in) {
        this.title = in.readString();
        this.uptime = in.readString();
        this.collectionNum = in.readString();
        this.address = in.readString();
        this.type = in.readString();
        this.endTime = in.readString();
        this.beginTime = in.readString();
        this.brandNames = in.createStringArray();
        // Reading with Commodity.CREATOR matches the typed write above; a null commodityList is
        // read back as null.
        this.commodityList = in.createTypedArrayList(Commodity.CREATOR);
        this.bullLiveNum = in.readString();
        this.bullCommodityNum = in.readString();
        this.bullId = in.readString();
        this.bullNickName = in.readString();
        this.bullLogo = in.readString();
        this.bullGrade = in.readString();
        this.attention = in.readString();
        this.liveId = in.readString();
        this.systemTime = in.readString();
        this.urlList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<LiveListDetail> CREATOR = new Parcelable.Creator<LiveListDetail>() {
        @Override
        public LiveListDetail createFromParcel(Parcel source) {
            return new LiveListDetail(source);
        }

        @Override
        public LiveListDetail[] newArray(int size) {
            return new LiveListDetail[size];
        }
    };
}
