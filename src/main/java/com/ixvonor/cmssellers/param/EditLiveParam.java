/*
 * Carries the editable details of a live session, sent as JSON through Gson or passed between
 * components as a Parcelable. commodityIdList is one string rather than a list, while urlList is a
 * real list of strings. The Parcel sequence puts jsessionid last, after urlList, unlike the field
 * declarations, and the constructor reads in that same sequence.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class EditLiveParam implements Parcelable{
    public String liveId;
    public String liveName;
    public String jsessionid;
    public String beginTime;
    public String endTime;
    public String commodityIdList;
    public int liveStatus; // 1正在直播 2即将开始 3已结束 4已审核
    public ArrayList<String> urlList;

    public String toJson(){
        return new Gson().toJson(this);
    }

    public EditLiveParam(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveId);
        dest.writeString(liveName);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeString(commodityIdList);
        // liveStatus is the only int here, so the reader must call readInt at the same position,
        // between the commodity id string and the url list.
        dest.writeInt(liveStatus);
        dest.writeStringList(urlList);
        dest.writeString(jsessionid);
    }

    protected EditLiveParam(Parcel in){
        this.liveId=in.readString();
        this.liveName=in.readString();
        this.beginTime=in.readString();
        this.endTime=in.readString();
        this.commodityIdList=in.readString();
        this.liveStatus=in.readInt();
        this.urlList=in.createStringArrayList();
        this.jsessionid=in.readString();
    }


    public static final Creator<EditLiveParam> CREATOR =new Creator<EditLiveParam>() {

        @Override
        public EditLiveParam[] newArray(int size) {
            return new EditLiveParam[size];
        }

        @Override
        public EditLiveParam createFromParcel(Parcel source) {
            return new EditLiveParam(source);
        }
    };
}
