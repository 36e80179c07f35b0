/*
 * Opens the screen for adding tags to one customer. It passes the customer id from the launching
 * intent to a newly created AddCustomerTagFragment.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.customer.AddCustomerTagFragment;
import com.umeng.analytics.MobclickAgent;

public class CustomerTagActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        // Reads the "id" key, the same value as CustomerRemarkActivity.ID. A missing extra passes
        // null to the fragment.
        String customerId = getIntent().getStringExtra("id");
        AddCustomerTagFragment fragment = AddCustomerTagFragment.newInstance(customerId);
        return fragment;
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
