/*
 * Hosts the coupon verification fragment and reports this screen's resume and pause to Umeng
 * analytics. The fragment is created with the coupon id from the intent when one is passed.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.coupon.VerifyCouponFragment;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.umeng.analytics.MobclickAgent;

public class VerifyCouponActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        String id=getIntent().getStringExtra("id");
        // An absent or empty "id" extra falls back to the fragment factory that takes no id.
        if(StringHelper.isNotEmpty(id))
        {
            return VerifyCouponFragment.newInstanceWithId(id);
        }
        return VerifyCouponFragment.newInstance();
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
