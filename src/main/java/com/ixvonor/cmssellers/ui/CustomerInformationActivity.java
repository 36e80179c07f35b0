/*
 * Shows a customer's details by passing the "id" string extra to CustomerInformationFragment as
 * its mid. Resume and pause are reported to Umeng analytics for screen tracking.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.customer.CustomerInformationFragment;
import com.umeng.analytics.MobclickAgent;

public class CustomerInformationActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        String mid = getIntent().getStringExtra("id");
        return CustomerInformationFragment.newInstance(mid);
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
