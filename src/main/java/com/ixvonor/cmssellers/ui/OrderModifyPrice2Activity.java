/*
 * Hosts the price-change screen for one order: the base activity shows the fragment built from the
 * "id" extra, and this activity only reports resume and pause to the analytics agent.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.order.OrderModifyPrice2Fragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Changes the price of the order whose number comes under "id".
 */
public class OrderModifyPrice2Activity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        // A missing "id" extra reaches the fragment as null.
        return OrderModifyPrice2Fragment.newInstance(getIntent().getStringExtra("id"));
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
