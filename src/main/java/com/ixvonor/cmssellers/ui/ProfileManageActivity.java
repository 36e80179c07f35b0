/*
 * Hosts ProfileManageFragment as the content fragment and reports each resume and pause to the
 * analytics agent, calling super first in both.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.profile.ProfileManageFragment;
import com.umeng.analytics.MobclickAgent;

public class ProfileManageActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        return ProfileManageFragment.newInstance();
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
