/*
 * Carries an edited notice with its text, picture list, shop and time window, as a JSON body via
 * Gson or as a Parcelable between components.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class EditNotice2Param implements Parcelable {
    public String id;
    public String content;  //标题
    public ArrayList<String> picList;
    public String shopMId;
    public String beginAt;
    public String endAt;

    public String toJson(){
        return new Gson().toJson(this);
    }

    public EditNotice2Param() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // picList is declared third but written last, after the five strings, and the constructor
        // follows this write order, not the declaration order; a new field must be added at the
        // same place on both sides.
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(shopMId);
        dest.writeString(beginAt);
        dest.writeString(endAt);
        // A null picList survives the round trip as null.
        dest.writeStringList(picList);
    }

    public static final Parcelable.Creator<EditNotice2Param> CREATOR=new Creator<EditNotice2Param>() {
        @Override
        public EditNotice2Param createFromParcel(Parcel source) {
            return new EditNotice2Param(source);
        }

        @Override
        public EditNotice2Param[] newArray(int size) {
            return new EditNotice2Param[size];
        }
    };

    protected EditNotice2Param(Parcel in) {
        this.id=in.readString();
        this.content=in.readString();
        this.shopMId=in.readString();
        this.beginAt=in.readString();
        this.endAt=in.readString();
        this.picList=in.createStringArrayList();
    }
}
