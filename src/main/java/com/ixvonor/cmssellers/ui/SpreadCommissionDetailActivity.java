/*
 * Shows a SpreadCommissionDetailFragment for the intent's "id" extra and reports resume and pause
 * to Umeng analytics.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.income.SpreadCommissionDetailFragment;
import com.umeng.analytics.MobclickAgent;

public class SpreadCommissionDetailActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        // A missing "id" extra reaches the fragment as null.
        return SpreadCommissionDetailFragment.newInstance(getIntent().getStringExtra("id"));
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
