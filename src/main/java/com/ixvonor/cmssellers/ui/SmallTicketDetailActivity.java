/*
 * Shows a SmallTicketDetailFragment for the intent's "id" extra. It forwards every activity result
 * to that fragment and reports resume and pause to Umeng analytics.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.income.SmallTicketDetailFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 小票详情
 */
public class SmallTicketDetailActivity extends BaseAbstractActionBarActivity {

    /**
     * Kept so onActivityResult can reach the fragment it created. It stays null until
     * createContentFragment runs.
     */
    SmallTicketDetailFragment smallTicketDetailFragment;

    @Override
    public Fragment createContentFragment() {
        smallTicketDetailFragment = SmallTicketDetailFragment.newInstance(getIntent().getStringExtra("id"));
        return smallTicketDetailFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to the fragment directly after the base handling. The null check
        // skips forwarding if no fragment has been created yet.
        if (smallTicketDetailFragment != null) {
            smallTicketDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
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
