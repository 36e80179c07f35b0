/*
 * Hosts the fragment built by createContentFragment from the "data" intent extra, which the base
 * activity shows as content. onResume and onPause pair up the analytics agent's session calls.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.income.IncomeObtainFragment;
import com.umeng.analytics.MobclickAgent;

public class IncomeObtainActivity extends BaseAbstractActionBarActivity {


    @Override
    public Fragment createContentFragment() {
        return IncomeObtainFragment.newInstance(getIntent().getStringExtra("data"));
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
