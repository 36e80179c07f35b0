/*
 * Declares the storage behind the IM settings and credentials. Subclasses keep each setting pair
 * in some store, and HXSDKHelper reads the getters once during init to fill the chat options. The
 * save methods report success, and that result decides whether the helper updates its cached copy.
 */
package com.ixvonor.cmssellers.im.model;

/**
 * Settings and stored credentials the IM helper (im.controller.HXSDKHelper) reads: notification
 * switches, whether the SDK roster is used, the chat id and password, and the process the SDK
 * belongs to.
 */
public abstract class HXSDKModel {

    public abstract void setSettingMsgNotification(boolean enabled);

    public abstract boolean getSettingMsgNotification();

    public abstract void setSettingMsgSound(boolean enabled);

    public abstract boolean getSettingMsgSound();

    public abstract void setSettingMsgVibrate(boolean enabled);

    public abstract boolean getSettingMsgVibrate();

    public abstract void setSettingMsgSpeaker(boolean enabled);

    public abstract boolean getSettingMsgSpeaker();

    public abstract boolean getUseHXRoster();

    /**
     * Return true only when the value was stored; on false, HXSDKHelper leaves its cached value
     * unchanged.
     */
    public abstract boolean saveHXId(String hxId);

    public abstract String getHXId();

    public abstract boolean savePassword(String pwd);

    public abstract String getPwd();

    /**
     * Name of the process the SDK is set up in; other processes of the app skip the set-up.
     */
    public abstract String getAppProcessName();

    /**
     * Whether the SDK logs in debug mode; off unless a model turns it on.
     */
    public boolean isDebugMode() {
        return false;
    }
}
