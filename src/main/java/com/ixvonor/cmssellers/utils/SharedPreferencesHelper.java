/*
 * One eagerly built instance wraps a private preferences file opened in init. Every getter reads
 * that file directly, and every putter writes a single key with apply, which updates memory at
 * once and the disk in the background. Lists are stored as Gson JSON array text under their key.
 * loadList and saveList do the same as getStringList and putStringList.
 */
package com.ixvonor.cmssellers.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings and session (token, user, role, permissions, search histories...),
 * one SharedPreferences file. AppApplication calls init(Context) before anything reads it.
 * String lists are stored as JSON arrays.
 */
public class SharedPreferencesHelper {
    private static final String PREFERENCES_NAME = "cmssellers_preferences";

    /**
     * Built with the class, so getInstance never returns null; preferences stays null until init,
     * and any read or write before it throws NullPointerException.
     */
    private static final SharedPreferencesHelper INSTANCE = new SharedPreferencesHelper();

    private SharedPreferences preferences;
    /**
     * One Gson instance serves all list reads and writes.
     */
    private final Gson gson = new Gson();

    private SharedPreferencesHelper() {
    }

    public static SharedPreferencesHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Opened through the application context, so any context may be passed; calling init again
        // just reopens the same file.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored text, or "" when none is stored.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The stored number, or 0 when none is stored.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * The stored flag, or false when none is stored.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The stored list, or an empty list when none is stored.
     */
    public ArrayList<String> getStringList(String key) {
        // The list is read with getString, so a value of another type stored under the same key
        // makes it throw ClassCastException.
        String json = preferences.getString(key, null);
        if (json != null) {
            // The TypeToken subclass carries the generic type ArrayList<String>, so Gson builds
            // the right list: ["a","b"] gives a list of a and b. Gson gives null for the JSON text
            // null, which falls through to the empty list.
            ArrayList<String> list = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        }
        return new ArrayList<String>();
    }

    /**
     * Stores the list; a null list removes the entry.
     */
    public void putStringList(String key, List<String> list) {
        if (list == null) {
            preferences.edit().remove(key).apply();
        } else {
            // An empty list is stored as "[]" and reads back as an empty list; only null removes
            // the key.
            preferences.edit().putString(key, gson.toJson(list)).apply();
        }
    }

    public ArrayList<String> loadList(String key) { return getStringList(key); }

    public void saveList(String key, List<String> list) { putStringList(key, list); }
}
