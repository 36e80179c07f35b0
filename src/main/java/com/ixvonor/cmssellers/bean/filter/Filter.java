/*
 * Holds one filter entry, which can nest child entries through subResult, and moves it between
 * three forms: JSON via Gson, database rows via fromCursor, and Android Parcels. fromCursor first
 * checks a static cache keyed by id and parses the row's json column only on a miss, so an id
 * already cached hands back the same shared instance. writeToParcel and the Parcel constructor
 * must list the fields in the same order, and that order differs from the declaration order.
 */
package com.ixvonor.cmssellers.bean.filter;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class Filter implements Parcelable {
    public String name;
    public String id;
    public String icon;
    @SerializedName(value = "selectedIcon")
    public String selected_icon;
    @SerializedName(value = "sub_result")
    public ArrayList<Filter> subResult;
    public String picture;
    public String position;

    public boolean isChangeTextColor;
    public int resId;

    @SerializedName(value = "show_shop")
    public String showShop;

    @SerializedName(value = "show_cate")
    public String showCate;

    @SerializedName(value = "mall_id")
    public String mallId;
    public String buildingName;

    public boolean isPictureEmpty;

    /**
     * Gson writes every non-static field, including resId, isChangeTextColor and isPictureEmpty,
     * under its field name unless an annotation renames it.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static Filter fromJson(String source) {
        return new Gson().fromJson(source, Filter.class);
    }

    /**
     * Static map from id to parsed Filter, shared by all callers; within this class entries are
     * only added or overwritten, never removed.
     */
    private static final HashMap<String, Filter> CACHE = new HashMap<String, Filter>();

    private static void addToCache(Filter filter) {
        CACHE.put(filter.id, filter);
    }

    private static Filter getFromCache(String id) {
        return CACHE.get(id);
    }

    /**
     * The cursor must sit on a row that has both an id column and a json column.
     */
    public static Filter fromCursor(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex("id"));
        Filter object = getFromCache(id);

        if (object == null) {
            object = fromJson(cursor.getString(cursor.getColumnIndex("json")));
            // The entry is keyed by the id parsed from the JSON, not by the cursor's id column, so
            // a later call gets a cache hit only when the two agree.
            addToCache(object);
        }

        return object;
    }

    /**
     * Gson builds instances through this no-argument constructor, so any key missing from the JSON
     * leaves its field at null, false or 0.
     */
    public Filter() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeString(this.icon);
        dest.writeString(this.selected_icon);
        // writeList writes each element together with its class, so readArrayList below can
        // rebuild nested Filter children; a null subResult is read back as null.
        dest.writeList(this.subResult);
        dest.writeString(this.picture);
        dest.writeInt(this.resId);
        dest.writeString(this.showShop);
        dest.writeString(this.showCate);
        dest.writeString(this.buildingName);
        dest.writeString(this.mallId);
        dest.writeString(this.position);
        // Each boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(isChangeTextColor ? (byte) 1 : (byte) 0);
        dest.writeByte(isPictureEmpty ? (byte) 1 : (byte) 0);
    }

    private Filter(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.icon = in.readString();
        this.selected_icon = in.readString();
        // Reads follow the exact write order: resId is read right after picture, and buildingName
        // before mallId, so reordering only one of the two methods shifts every later field.
        this.subResult = in.readArrayList(Filter.class.getClassLoader());
        this.picture = in.readString();
        this.resId = in.readInt();
        this.showShop = in.readString();
        this.showCate = in.readString();
        this.buildingName = in.readString();
        this.mallId = in.readString();
        this.position = in.readString();
        this.isChangeTextColor = in.readByte() != 0;
        this.isPictureEmpty = in.readByte() != 0;
    }

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel source) {
            return new Filter(source);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };
}
