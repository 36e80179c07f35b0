/*
 * Hosts the fragment from LiveManageFragment.newInstance, built without intent data, as the base
 * activity's content. onResume and onPause report the screen to the analytics agent.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.live.LiveManageFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 直播管理ui层
 */
public class LiveManageActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        return LiveManageFragment.newInstance();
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
