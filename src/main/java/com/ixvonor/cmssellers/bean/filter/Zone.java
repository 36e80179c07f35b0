/*
 * Holds one zone with a name, an id and a list of Filter entries under the JSON key second_list,
 * and converts it to and from JSON, database rows and Parcels. fromCursor serves instances from a
 * static id cache. The exception is the id "hotDistrict", which is parsed again from its json
 * column on every call and replaces the cached copy.
 */
package com.ixvonor.cmssellers.bean.filter;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class Zone implements Parcelable {
    public String name;
    public String id;
    @SerializedName(value = "second_list")
    public ArrayList<Filter> secondList;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public static Zone fromJson(String source) {
        return new Gson().fromJson(source, Zone.class);
    }

    private static final HashMap<String, Zone> CACHE = new HashMap<String, Zone>();

    private static void addToCache(Zone filter) {
        CACHE.put(filter.id, filter);
    }

    private static Zone getFromCache(String id) {
        return CACHE.get(id);
    }

    public static Zone fromCursor(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex("id"));
        Zone object = getFromCache(id);

        // For the id "hotDistrict" the cached copy is ignored, so each call parses fresh JSON,
        // overwrites the entry and returns a new object; any other id is parsed only on its first
        // read.
        if (object == null || "hotDistrict".equals(id)) {
            object = fromJson(cursor.getString(cursor.getColumnIndex("json")));
            addToCache(object);
        }

        return object;
    }

    public Zone() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        // Each secondList element is written with its class name and read back with Filter's class
        // loader; a null list stays null.
        dest.writeList(this.secondList);
    }

    private Zone(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.secondList = in.readArrayList(Filter.class.getClassLoader());
    }

    public static final Creator<Zone> CREATOR = new Creator<Zone>() {
        @Override
        public Zone createFromParcel(Parcel source) {
            return new Zone(source);
        }

        @Override
        public Zone[] newArray(int size) {
            return new Zone[size];
        }
    };
}
