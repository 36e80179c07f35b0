/*
 * Hosts a detail fragment built by createContentFragment from the "id" and "orderId" intent
 * extras, which the base activity shows as content. onResume and onPause report the screen to the
 * analytics agent in matching pairs.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.income.IncomeBillDetailFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 提成账单详情
 */
public class IncomeBillDetailActivity extends BaseAbstractActionBarActivity {


    @Override
    public Fragment createContentFragment() {
        return IncomeBillDetailFragment.newInstance(getIntent().getStringExtra("id"),getIntent().getStringExtra("orderId"));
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
