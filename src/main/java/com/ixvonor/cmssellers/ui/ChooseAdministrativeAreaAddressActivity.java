/*
 * Shows ChooseAdministrativeAreaAddressFragment as the screen content through
 * createContentFragment, and forwards each resume and pause to MobclickAgent for analytics.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.acount.ChooseAdministrativeAreaAddressFragment;
import com.umeng.analytics.MobclickAgent;

public class ChooseAdministrativeAreaAddressActivity extends BaseAbstractActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so the base onCreate still runs with the inherited value.
        showBackIcon = false;
    }

    @Override
    public Fragment createContentFragment() {

        return ChooseAdministrativeAreaAddressFragment.newInstance();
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
