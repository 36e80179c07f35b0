/*
 * Hosts the coupon verification history in a CouponVerifyHistoryFragment, which takes no arguments
 * from the intent. Resume and pause are reported to Umeng analytics so time on this screen is
 * recorded.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.coupon.CouponVerifyHistoryFragment;
import com.umeng.analytics.MobclickAgent;

public class CouponVerifyHistoryActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        return CouponVerifyHistoryFragment.newInstance();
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
