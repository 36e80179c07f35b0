/*
 * Groups a commodity's list of evaluations with a comment count and a praise count, so the whole
 * can be turned into Gson JSON or passed through a Parcel.
 */
package com.ixvonor.cmssellers.bean.commodity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class CommodityEvaluateInfo implements Parcelable {
    public ArrayList<CommodityEvaluate> comments;
    public int commentCount;
    public int praiseCount;

    @Override
    public int describeContents() {
        return 0;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }


    public CommodityEvaluateInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two counts are written first and the list last, and the Parcel constructor reads in
        // that order. writeList tags each CommodityEvaluate with its class, so the reader needs
        // that class's loader.
        dest.writeInt(this.commentCount);
        dest.writeInt(this.praiseCount);
        dest.writeList(this.comments);
    }

    private CommodityEvaluateInfo(Parcel in) {
        this.commentCount = in.readInt();
        this.praiseCount = in.readInt();
        this.comments = in.readArrayList(CommodityEvaluate.class.getClassLoader());
    }

    public static final Parcelable.Creator<CommodityEvaluateInfo> CREATOR = new Parcelable.Creator<CommodityEvaluateInfo>() {
        @Override
        public CommodityEvaluateInfo createFromParcel(Parcel source) {
            return new CommodityEvaluateInfo(source);
        }

        @Override
        public CommodityEvaluateInfo[] newArray(int size) {
            return new CommodityEvaluateInfo[size];
        }
    };
}
