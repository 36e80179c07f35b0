/*
 * Hosts PurchaseHistoryFragment for the launching intent's "id" extra, which is null if absent,
 * and reports each resume and pause to the analytics agent.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.customer.PurchaseHistoryFragment;
import com.umeng.analytics.MobclickAgent;

public class PurchaseHistoryActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {

        return PurchaseHistoryFragment.newInstance(getIntent().getStringExtra("id"));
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
