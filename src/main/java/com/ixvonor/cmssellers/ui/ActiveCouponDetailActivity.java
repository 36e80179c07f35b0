/*
 * Hosts ActiveCouponDetailFragment, built from three intent extras, and reports resume and pause
 * to the Umeng analytics agent.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.coupon.ActiveCouponDetailFragment;
import com.umeng.analytics.MobclickAgent;

public class ActiveCouponDetailActivity extends BaseAbstractActionBarActivity{
    @Override
    public Fragment createContentFragment() {
        // If they are absent, "id" and "activityGoodsId" arrive as null and "type" defaults to 0.
        return ActiveCouponDetailFragment.newInstance(getIntent().getStringExtra("id"),getIntent().getIntExtra("type",0),getIntent().getStringExtra("activityGoodsId"));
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
