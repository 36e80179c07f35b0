package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.profile.FeedBackFragment;
import com.umeng.analytics.MobclickAgent;


public class FeedBackActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        return FeedBackFragment.newInstance();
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
