// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): an analytics
// service, so every call is a no-op here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }
}
