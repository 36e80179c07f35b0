/*
 * Hosts a CouponVerifyCodeFragment built from the CouponValidCodeParam in the "data" parcelable
 * extra, which is passed along as is, null included when the extra is missing.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.coupon.CouponVerifyCodeFragment;
import com.ixvonor.cmssellers.param.CouponValidCodeParam;

public class CouponVerifyCodeActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        CouponValidCodeParam param = getIntent().getParcelableExtra("data");
        return CouponVerifyCodeFragment.newInstance(param);
    }
}
