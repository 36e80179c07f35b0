/*
 * Hosts the account fragment, created without arguments, as this activity's content, and reports
 * each resume and pause to the analytics agent for its session statistics.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.income.MyAccountFragment;
import com.umeng.analytics.MobclickAgent;

public class MyAccountActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        return MyAccountFragment.newInstance();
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
