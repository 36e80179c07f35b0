package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.income.ObtainMoneyStatusFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Result of a withdrawal request: "type" is the state, "data" the amount.
 */
public class ObtainMoneyStatusActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        return ObtainMoneyStatusFragment.newInstance(getIntent().getIntExtra("type", 1), getIntent().getStringExtra("data"));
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
