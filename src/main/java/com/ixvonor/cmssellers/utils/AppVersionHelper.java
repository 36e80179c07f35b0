/*
 * Reads the running app's own package info and returns its version code or name, with fallbacks
 * when the lookup fails.
 */
package com.ixvonor.cmssellers.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version code and name of the installed app, from its package info.
 */
public class AppVersionHelper {

    private AppVersionHelper() {
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra sections; the package name is this app's own, so the
            // lookup normally succeeds.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returning null lets both public getters fall back instead of throwing.
            return null;
        }
    }

    /**
     * The version code, or 0 when the package cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The version name, or "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
