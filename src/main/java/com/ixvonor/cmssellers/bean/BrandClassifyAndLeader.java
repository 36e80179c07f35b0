/*
 * Pairs a brand category (with its id) and the person in charge (with their id) as four strings.
 * They can be serialized to JSON with Gson or sent through a Parcel. The Parcel form writes
 * principal, principalId, category, categoryId in that order, and the private constructor reads
 * them back in the same order.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 分类和负责人
 */
public class BrandClassifyAndLeader implements Parcelable {
    public String principal;
    public String principalId;
    public String category;
    public String categoryId;

    /**
     * Uses a new Gson per call, which reflects over the four instance fields. The static CREATOR
     * is skipped because Gson ignores static fields by default.
     */
    public String toJson() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }

    public BrandClassifyAndLeader() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.principal);
        dest.writeString(this.principalId);
        dest.writeString(this.category);
        dest.writeString(this.categoryId);
    }

    private BrandClassifyAndLeader(Parcel in) {
        this.principal = in.readString();
        this.principalId = in.readString();
        this.category = in.readString();
        this.categoryId = in.readString();
    }

    public static final Creator<BrandClassifyAndLeader> CREATOR = new Creator<BrandClassifyAndLeader>() {
        public BrandClassifyAndLeader createFromParcel(Parcel source) {
            return new BrandClassifyAndLeader(source);
        }

        public BrandClassifyAndLeader[] newArray(int size) {
            return new BrandClassifyAndLeader[size];
        }
    };
}
