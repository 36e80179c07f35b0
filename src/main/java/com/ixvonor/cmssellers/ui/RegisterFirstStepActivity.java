/*
 * Shows RegisterFirstStepFragment as the first registration screen. onCreate applies the clear
 * icon and sets showBackIcon to false only after the base onCreate has returned, so the base class
 * sees the flag's earlier value during its own setup. Resume and pause are reported to Umeng.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.login.RegisterFirstStepFragment;
import com.umeng.analytics.MobclickAgent;

public class RegisterFirstStepActivity extends BaseAbstractActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyClearIcon();
        showBackIcon = false;
    }

    @Override
    public Fragment createContentFragment() {
        return RegisterFirstStepFragment.newInstance();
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
