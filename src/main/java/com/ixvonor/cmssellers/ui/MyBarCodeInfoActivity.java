/*
 * Hosts the bar code fragment, passing it the picture, nickName and id extras of the launching
 * intent in that order, and reports resume and pause to the analytics agent. An extra that is
 * missing arrives as null.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.profile.MyBarCodeFragment;
import com.umeng.analytics.MobclickAgent;

public class MyBarCodeInfoActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        return MyBarCodeFragment.newInstance(getIntent().getStringExtra("picture"), getIntent().getStringExtra("nickName"), getIntent().getStringExtra("id"));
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
