/*
 * Hosts RecommendCommodityFragment inside the shared action-bar activity. It passes the fragment
 * the "id" string extra from the launching intent, and reports each resume and pause to Umeng
 * analytics after the normal lifecycle call.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.commodity.RecommendCommodityFragment;
import com.umeng.analytics.MobclickAgent;

public class RecommendCommodityActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        String id = getIntent().getStringExtra("id");
        return RecommendCommodityFragment.newInstance(id);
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
