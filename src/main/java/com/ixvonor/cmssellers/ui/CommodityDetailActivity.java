/*
 * Opens the commodity detail fragment for the id passed in the "id" intent extra. It reports
 * resume and pause to the Umeng analytics agent.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.commodity.CommodityDetailFragment;
import com.umeng.analytics.MobclickAgent;

public class CommodityDetailActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        return CommodityDetailFragment.newInstance(getIntent().getStringExtra("id"));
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
