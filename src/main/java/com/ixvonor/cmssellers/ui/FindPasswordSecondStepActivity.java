/*
 * Hosts the second step of password recovery and passes the phone number from the launching intent
 * into its fragment. It also clears the inherited back-icon flag and reports resume and pause to
 * Umeng analytics.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.login.FindPasswordSecondStepFragment;
import com.umeng.analytics.MobclickAgent;

public class FindPasswordSecondStepActivity extends BaseAbstractActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showBackIcon = false;
    }

    @Override
    public Fragment createContentFragment() {
        // getStringExtra returns null when the intent carries no "bindPhoneNumber" extra, so the
        // fragment can receive null.
        return FindPasswordSecondStepFragment.newInstance(getIntent().getStringExtra("bindPhoneNumber"));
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
