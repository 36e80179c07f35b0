/*
 * Opens the scan-coupon commission detail screen. start stores a string in the intent, and
 * createContentFragment reads it back to build the fragment. onResume and onPause forward to
 * MobclickAgent after the superclass calls.
 */
package com.ixvonor.cmssellers.ui.income;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.income.ScanCouponCommissionDetailFragment;
import com.umeng.analytics.MobclickAgent;

public class ScanCouponCommissionDetailActivity extends BaseAbstractActionBarActivity {

    public static void start(Context context, String data) {
        Intent intent = new Intent(context, ScanCouponCommissionDetailActivity.class);
        // The parameter is named data, but it is stored under "id", which is the key
        // createContentFragment reads.
        intent.putExtra("id", data);
        context.startActivity(intent);
    }

    @Override
    public Fragment createContentFragment() {
        return ScanCouponCommissionDetailFragment.newInstance(getIntent().getStringExtra("id"));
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
