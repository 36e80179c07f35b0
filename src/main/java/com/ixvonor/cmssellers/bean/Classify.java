/*
 * Represents a product category: its id, type, name and logo, child categories, and the spec
 * columns that belong to it. Instances come from JSON, either directly or through a Cursor row
 * whose json column holds the category. A process-wide static map keyed by category id keeps
 * parsed categories so later rows can reuse them. Instances can also be turned back into JSON or
 * sent through a Parcel.
 */
package com.ixvonor.cmssellers.bean;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;

import java.util.ArrayList;
import java.util.HashMap;

public class Classify implements Parcelable {

    public String categoryId;
    public String categoryType;
    public String categoryName;
    public String categoryLogo;

    public ArrayList<Classify> subCategoryList;
    /**
     * The JSON key is categoryColumList, so Gson fills categoryColumnList from that spelling.
     */
    @SerializedName("categoryColumList")
    public ArrayList<SpecColumn> categoryColumnList;

    public String toJson() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }

    public static Classify fromJson(String json) {
        Gson gson = new Gson();
        Classify classify = gson.fromJson(json, Classify.class);
        return classify;
    }

    /**
     * Static and unsynchronized, so the map lives as long as the class is loaded and is shared by
     * every caller. No entry is removed in this class.
     */
    private static HashMap<String, Classify> CACHE = new HashMap<>();

    /**
     * Keys by categoryId, so a second category with the same id replaces the first.
     */
    public static void addToCache(Classify classify) {
        CACHE.put(classify.categoryId, classify);
    }

    public static Classify getFromCache(String id) {
        return CACHE.get(id);
    }

    /**
     * Looks up the row's id column in the cache first. On a miss it parses the json column, stores
     * that result under its categoryId, and returns a category parsed from the same column. A
     * later hit happens only when the id column matches the categoryId inside the stored JSON.
     */
    public static Classify fromCursor(Cursor c) {
        Classify classify = getFromCache(c.getString(c.getColumnIndex("id")));
        if (classify == null) {
            addToCache(fromJson(c.getString(c.getColumnIndex("json"))));
            classify = fromJson(c.getString(c.getColumnIndex("json")));
        }

        return classify;
    }

    public Classify() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryType);
        dest.writeString(this.categoryName);
        dest.writeString(this.categoryLogo);
        // writeList writes each element with writeValue, including its class. The reading side can
        // then rebuild the elements using the class loader passed to readArrayList.
        dest.writeList(this.subCategoryList);
        dest.writeList(this.categoryColumnList);
    }

    private Classify(Parcel in) {
        this.categoryId = in.readString();
        this.categoryType = in.readString();
        this.categoryName = in.readString();
        this.categoryLogo = in.readString();
        this.subCategoryList = in.readArrayList(Classify.class.getClassLoader());
        this.categoryColumnList = in.readArrayList(Classify.class.getClassLoader());
    }

    public static final Creator<Classify> CREATOR = new Creator<Classify>() {
        public Classify createFromParcel(Parcel source) {
            return new Classify(source);
        }

        public Classify[] newArray(int size) {
            return new Classify[size];
        }
    };
}
