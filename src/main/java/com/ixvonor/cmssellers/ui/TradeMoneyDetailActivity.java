/*
 * Hosts a TradeMoneyDetailFragment built from the intent's "id" extra; a missing extra passes null
 * to the fragment.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.income.TradeMoneyDetailFragment;

public class TradeMoneyDetailActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        return TradeMoneyDetailFragment.newInstance(getIntent().getStringExtra("id"));
    }
}
