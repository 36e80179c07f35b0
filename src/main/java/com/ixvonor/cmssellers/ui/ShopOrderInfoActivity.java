/*
 * Shows a ShopOrderInfoFragment for the intent's "id" extra and reports resume and pause to Umeng
 * analytics.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.shop.ShopOrderInfoFragment;
import com.umeng.analytics.MobclickAgent;

/**
 *  订单支持信息
 */
public class ShopOrderInfoActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        // getStringExtra returns null when "id" is absent, and that null is passed straight to the
        // fragment.
        return ShopOrderInfoFragment.newInstance(getIntent().getStringExtra("id"));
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
