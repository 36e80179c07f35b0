package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.home.OrderManageFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Order management outside the home tabs. ORDER_REFRESH_EVENT is the String event that makes the
 * order lists reload (OrderManageFragment and the order detail screens listen for it); the other
 * constants are the same event under the names its callers use.
 */
public class OrderManageActivity extends BaseAbstractActionBarActivity {
    public static final String ORDER_REFRESH_EVENT = "orderRefresh";
    public static final String EVENT_REFRESH = ORDER_REFRESH_EVENT;
    public static final String EVENT_REFRESH_ORDER = ORDER_REFRESH_EVENT;
    public static final String EVENT_ORDER_CHANGED = ORDER_REFRESH_EVENT;
    public static final String REFRESH_ORDER_EVENT = ORDER_REFRESH_EVENT;
    public static final String REFRESH_ORDER_LIST = ORDER_REFRESH_EVENT;
    public static final String RELOAD_ORDER_LIST_EVENT = ORDER_REFRESH_EVENT;

    @Override
    public Fragment createContentFragment() {
        return OrderManageFragment.newInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
