/*
 * Hosts the first step of password recovery by supplying its fragment through
 * createContentFragment, clearing the inherited showBackIcon flag once base creation has run, and
 * reporting resume and pause to Umeng analytics.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.login.FindPasswordFirstStepFragment;
import com.umeng.analytics.MobclickAgent;

public class FindPasswordFirstStepActivity extends BaseAbstractActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showBackIcon = false;
    }

    @Override
    public Fragment createContentFragment() {
        return FindPasswordFirstStepFragment.newInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs this call paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
