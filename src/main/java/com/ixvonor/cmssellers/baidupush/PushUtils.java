/*
 * Stores the push bind state in shared preferences under "bind_flag", as "ok" when bound and "not"
 * otherwise.
 */
package com.ixvonor.cmssellers.baidupush;

import android.content.Context;

import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

public class PushUtils {
    public static void saveBindFlag(Context context, boolean bind) {
        String bindFlag = bind ? "ok" : "not";
        SharedPreferencesHelper.getInstance().putString("bind_flag",bindFlag);
    }
}
