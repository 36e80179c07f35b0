/*
 * Hosts the fragment that moves a customer to another group, handing it the id and belongGroupId
 * extras of the launching intent. It also reports resume and pause to the analytics agent.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.customer.MoveCustomerToAnotherGroupFragment;
import com.umeng.analytics.MobclickAgent;

public class MoveCustomerToAnotherGroupActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        // An extra missing from the intent reaches the fragment as null.
        return MoveCustomerToAnotherGroupFragment.newInstance(getIntent().getStringExtra("id"), getIntent().getStringExtra("belongGroupId"));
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
