/*
 * Hosts the group-management screen by supplying GroupManageFragment through createContentFragment
 * and reporting resume and pause to Umeng analytics.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.customer.GroupManageFragment;
import com.umeng.analytics.MobclickAgent;

public class GroupManageActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        return GroupManageFragment.newInstance();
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
