/*
 * Hosts SettingFragment as the content fragment the base activity shows, and the screen adds
 * nothing else.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.profile.SettingFragment;

public class PersonSettingActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        return SettingFragment.newInstance();
    }
}
