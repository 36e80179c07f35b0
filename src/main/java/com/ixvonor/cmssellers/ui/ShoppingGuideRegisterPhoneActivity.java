/*
 * Hosts a new ShoppingGuideRegisterPhoneFragment as the content of the shared action-bar base
 * activity. It turns off the base class's back-icon flag and reports resume and pause to Umeng
 * analytics.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.login.ShoppingGuideRegisterPhoneFragment;
import com.umeng.analytics.MobclickAgent;

public class ShoppingGuideRegisterPhoneActivity extends BaseAbstractActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after the base onCreate, as in the other screens that hide the back icon.
        showBackIcon = false;
    }

    @Override
    public Fragment createContentFragment() {
        // A new fragment instance is returned on each call.
        return ShoppingGuideRegisterPhoneFragment.newInstance();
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
