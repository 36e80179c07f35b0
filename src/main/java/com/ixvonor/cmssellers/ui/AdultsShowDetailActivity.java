/*
 * Hosts AdultsShowDetailFragment and reports resume and pause to analytics. Unlike
 * AdultsShowActivity, it reads no intent extras.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.order.AdultsShowDetailFragment;
import com.umeng.analytics.MobclickAgent;

public class AdultsShowDetailActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        return AdultsShowDetailFragment.newInstance();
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
