/*
 * Shows the verification failure screen by handing the "data" string extra, null if absent, to
 * CouponVerifyFailFragment as its message.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.coupon.CouponVerifyFailFragment;

public class CouponVerifyFailActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        String message = getIntent().getStringExtra("data");
        return CouponVerifyFailFragment.newInstance(message);
    }
}
