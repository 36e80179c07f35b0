/*
 * Keeps four message notification switches in a private preferences file behind a process-wide
 * single instance. init(Context) must run once before getInstance(), which throws until then.
 * Every setter writes through apply(), and every getter falls back to true, so a switch reads as
 * on until something stores false.
 */
package com.ixvonor.cmssellers.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Message notification switches (notify, sound, vibrate, speaker) kept in their own shared
 * preferences file. Each switch is on until turned off.
 */
public class HXPreferenceUtils {
    /**
     * Name of the preferences file. The file is opened in MODE_PRIVATE, so only this app reads it.
     */
    private static final String PREFERENCE_NAME = "saveInfo";
    private static final String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";
    private static final String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";
    private static final String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";
    private static final String SHARED_KEY_SETTING_SPEAKER = "shared_key_setting_speaker";

    /**
     * Created once by init and never replaced, so the Context passed to the first init call is the
     * one whose preferences are used.
     */
    private static HXPreferenceUtils instance;
    private final SharedPreferences preferences;

    private HXPreferenceUtils(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Must run before getInstance; later calls keep the first instance.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new HXPreferenceUtils(context);
        }
    }

    /**
     * Throws IllegalStateException instead of creating an instance here, because building one
     * needs a Context that this method does not receive.
     */
    public static synchronized HXPreferenceUtils getInstance() {
        if (instance == null) {
            throw new IllegalStateException("HXPreferenceUtils.init(Context) has not been called");
        }
        return instance;
    }

    public void setSettingMsgNotification(boolean enabled) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        preferences.edit().putBoolean(SHARED_KEY_SETTING_NOTIFICATION, enabled).apply();
    }

    public boolean getSettingMsgNotification() {
        // The default true is what a fresh install returns, before any setter has run.
        return preferences.getBoolean(SHARED_KEY_SETTING_NOTIFICATION, true);
    }

    public void setSettingMsgSound(boolean enabled) {
        preferences.edit().putBoolean(SHARED_KEY_SETTING_SOUND, enabled).apply();
    }

    public boolean getSettingMsgSound() {
        return preferences.getBoolean(SHARED_KEY_SETTING_SOUND, true);
    }

    public void setSettingMsgVibrate(boolean enabled) {
        preferences.edit().putBoolean(SHARED_KEY_SETTING_VIBRATE, enabled).apply();
    }

    public boolean getSettingMsgVibrate() {
        return preferences.getBoolean(SHARED_KEY_SETTING_VIBRATE, true);
    }

    public void setSettingMsgSpeaker(boolean enabled) {
        preferences.edit().putBoolean(SHARED_KEY_SETTING_SPEAKER, enabled).apply();
    }

    public boolean getSettingMsgSpeaker() {
        return preferences.getBoolean(SHARED_KEY_SETTING_SPEAKER, true);
    }
}
