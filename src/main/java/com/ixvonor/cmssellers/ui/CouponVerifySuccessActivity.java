/*
 * Shows the verification success screen by passing the CouponValidCodeData parcelable from the
 * "data" extra to CouponVerifySuccessFragment.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.coupon.CouponVerifySuccessFragment;
import com.ixvonor.cmssellers.model.CouponValidCodeModel;

public class CouponVerifySuccessActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        CouponValidCodeModel.CouponValidCodeData data = getIntent().getParcelableExtra("data");
        return CouponVerifySuccessFragment.newInstance(data);
    }

}
