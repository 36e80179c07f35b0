/*
 * Hosts OrganizeSignFragment as the content fragment supplied to the base activity, and reports
 * each resume and pause to the Umeng analytics agent.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.profile.OrganizeSignFragment;
import com.umeng.analytics.MobclickAgent;

public class OrganizeSignActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        return OrganizeSignFragment.newInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is paired with the agent call in onPause so the agent can record the page visit.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
