package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.bean.ExpressDetailNeedData;
import com.ixvonor.cmssellers.fragment.order.ExpressDetailFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows the delivery progress of an order's parcel.
 */
public class ExpressDetailActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        ExpressDetailNeedData data = getIntent().getParcelableExtra("data");
        return ExpressDetailFragment.newInstance(data);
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
