/*
 * Supplies the chat SDK settings and login credentials that the HXSDKModel base asks for. The
 * notification, sound, vibration and speaker switches are passed through to the HXPreferenceUtils
 * singleton, which the constructor initialises with the context so that the later getInstance
 * calls work. The chat id and password are kept in the app's default shared preferences under
 * fixed keys and read back as null when they were never saved. The roster flag is fixed at false,
 * and the process name is a constant string.
 */
package com.ixvonor.cmssellers.im.model;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ixvonor.cmssellers.im.db.UserDao;
import com.ixvonor.cmssellers.im.utils.HXPreferenceUtils;

public class DefaultHXSDKModel extends HXSDKModel {

    private static final String PREF_USERNAME = "username";
    private static final String PREF_PWD = "pwd";

    UserDao dao = null;

    protected Context context = null;
    public DefaultHXSDKModel(Context context) {
        this.context = context;
        // Must run before any getInstance call in the setting methods below.
        HXPreferenceUtils.init(context);
    }

    @Override
    public void setSettingMsgNotification(boolean enabled) {
        HXPreferenceUtils.getInstance().setSettingMsgNotification(enabled);
    }

    @Override
    public boolean getSettingMsgNotification() {
        return HXPreferenceUtils.getInstance().getSettingMsgNotification();
    }

    @Override
    public void setSettingMsgSound(boolean enabled) {
        HXPreferenceUtils.getInstance().setSettingMsgSound(enabled);
    }

    @Override
    public boolean getSettingMsgSound() {
        return HXPreferenceUtils.getInstance().getSettingMsgSound();
    }

    @Override
    public void setSettingMsgVibrate(boolean enabled) {
        HXPreferenceUtils.getInstance().setSettingMsgVibrate(enabled);
    }

    @Override
    public boolean getSettingMsgVibrate() {
        return HXPreferenceUtils.getInstance().getSettingMsgVibrate();
    }

    @Override
    public void setSettingMsgSpeaker(boolean enabled) {
        HXPreferenceUtils.getInstance().setSettingMsgSpeaker(enabled);
    }

    @Override
    public boolean getSettingMsgSpeaker() {
        return HXPreferenceUtils.getInstance().getSettingMsgSpeaker();
    }

    @Override
    public boolean getUseHXRoster() {
        return false;
    }

    @Override
    public boolean saveHXId(String username) {
        // commit writes synchronously and returns whether the value was stored, which becomes this
        // method's result.
        return PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_USERNAME, username).commit();
    }

    @Override
    public String getHXId() {
        // Gives null until saveHXId has stored an id.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_USERNAME, null);
    }

    @Override
    public boolean savePassword(String pwd) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_PWD, pwd).commit();
    }

    @Override
    public String getPwd() {
        // Gives null until savePassword has stored a value.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_PWD, null);
    }

    @Override
    public String getAppProcessName() {
        return "com.ixvonor.cmssellers.c2c";
    }
}
