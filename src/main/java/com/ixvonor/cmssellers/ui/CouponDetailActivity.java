/*
 * Opens the coupon detail fragment for the "type" and "id" intent extras, and reports resume and
 * pause to the Umeng analytics agent.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.coupon.CouponDetailFragment;
import com.umeng.analytics.MobclickAgent;

public class CouponDetailActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        // A missing "type" extra defaults to 0, while a missing "id" extra passes null to the
        // fragment factory.
        int type = getIntent().getIntExtra("type", 0);
        String id = getIntent().getStringExtra("id");
        return CouponDetailFragment.newInstance(type, id);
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
