/*
 * Hosts BindPayAccountFragment, passing it the GetAccount parcelable from the launching intent's
 * "data" extra.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.bean.GetAccount;
import com.ixvonor.cmssellers.fragment.acount.BindPayAccountFragment;
import com.umeng.analytics.MobclickAgent;

public class BindPayAccountActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        // May be null if the caller did not supply the extra; the value is passed through to the
        // fragment unchanged.
        GetAccount model = getIntent().getParcelableExtra("data");
        return BindPayAccountFragment.newInstance(model);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports each resume and pause to the analytics agent so the screen's sessions are
        // tracked.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
