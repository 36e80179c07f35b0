/*
 * Hosts a new SelectSendMessageCustomerFragment as the content of the shared action-bar base
 * activity. It turns off the base class's back-icon flag and reports resume and pause to Umeng
 * analytics.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.customer.SelectSendMessageCustomerFragment;
import com.umeng.analytics.MobclickAgent;

public class SelectSendMessageCustomerActivity extends BaseAbstractActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared only after the base onCreate has run.
        showBackIcon = false;
    }

    /**
     * Builds a new fragment instance on each call.
     */
    @Override
    public Fragment createContentFragment() {
        return SelectSendMessageCustomerFragment.newInstance();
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
