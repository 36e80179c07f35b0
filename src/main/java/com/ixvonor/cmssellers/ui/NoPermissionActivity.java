/*
 * Shows the no-permission fragment as this activity's content and reports resume and pause to the
 * analytics agent. It also sets showBackIcon to false right after the base onCreate has run.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.coupon.NoPermissionFragment;
import com.umeng.analytics.MobclickAgent;

public class NoPermissionActivity extends BaseAbstractActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackIcon = false;
    }

    @Override
    public Fragment createContentFragment() {
        return NoPermissionFragment.newInstance();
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
