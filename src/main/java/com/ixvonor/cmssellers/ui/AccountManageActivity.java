/*
 * Hosts one account-management fragment chosen from the intent's "type" extra and reports resume
 * and pause to the Umeng analytics agent.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.acount.AccountBuyerManageFragment;
import com.ixvonor.cmssellers.fragment.acount.AccountManageFragment;
import com.umeng.analytics.MobclickAgent;

public class AccountManageActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        // A missing extra reads as 0. Type 0 gives AccountManageFragment; any other value, for
        // example 1, gives AccountBuyerManageFragment.
        int mType = getIntent().getIntExtra("type", 0);
        return mType == 0 ? AccountManageFragment.newInstance() : AccountBuyerManageFragment.newInstance();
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
