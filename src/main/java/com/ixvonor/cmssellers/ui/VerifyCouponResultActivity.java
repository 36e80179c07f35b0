/*
 * Shows the outcome of a coupon check by passing the VerifyCouponCode parcelable from the "data"
 * extra to a result fragment, and reports resume and pause to Umeng analytics.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.bean.VerifyCouponCode;
import com.ixvonor.cmssellers.fragment.coupon.VerifyCouponResultFragment;
import com.umeng.analytics.MobclickAgent;

public class VerifyCouponResultActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        // The class loader of VerifyCouponCode is set before the parcelable is read so the extras
        // bundle can rebuild that type when it is unparcelled.
        getIntent().setExtrasClassLoader(VerifyCouponCode.class.getClassLoader());
        VerifyCouponCode code=getIntent().getParcelableExtra("data");
        return VerifyCouponResultFragment.newInstance(code);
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
