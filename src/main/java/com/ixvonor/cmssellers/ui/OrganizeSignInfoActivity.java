/*
 * Hosts OrganizeSignInfoFragment, built from four extras of the launching intent, and reports each
 * resume and pause to the analytics agent.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.profile.OrganizeSignInfoFragment;
import com.umeng.analytics.MobclickAgent;

public class OrganizeSignInfoActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {

        Intent intent = getIntent();
        // isBand defaults to true when absent, and the id and both dates come through as null when
        // absent.
        boolean isBand = intent.getBooleanExtra("isBand", true);
        String id = intent.getStringExtra("id");
        String startDate = intent.getStringExtra("startDate");
        String endDate = intent.getStringExtra("endDate");

        return OrganizeSignInfoFragment.newInstance(isBand , id , startDate , endDate);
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
