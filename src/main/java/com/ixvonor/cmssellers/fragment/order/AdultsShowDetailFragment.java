/*
 * Inflates the adults detail layout and does nothing else with it. The fragment reports a page
 * start to the analytics agent on resume and a page end on pause, keyed by its class name.
 */
package com.ixvonor.cmssellers.fragment.order;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class AdultsShowDetailFragment extends BaseFragment {

    public static AdultsShowDetailFragment newInstance() {
        return new AdultsShowDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adults_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AdultsShowDetailFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AdultsShowDetailFragment");
    }
}
