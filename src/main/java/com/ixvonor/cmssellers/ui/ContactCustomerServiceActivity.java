/*
 * Hosts the customer service contact fragment, built with no arguments, and reports resume and
 * pause to the Umeng analytics agent.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.profile.ContactCustomerServiceFragment;
import com.umeng.analytics.MobclickAgent;

public class ContactCustomerServiceActivity  extends BaseAbstractActionBarActivity {


    @Override
    public Fragment createContentFragment() {
        return ContactCustomerServiceFragment.newInstance();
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
