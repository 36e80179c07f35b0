/*
 * Shows one order's details by building the content fragment from the intent's "id" extra, and
 * reports the screen to Umeng analytics as it resumes and pauses.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.order.OrderDetailFragment;
import com.umeng.analytics.MobclickAgent;


public class OrderDetailActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        // The "id" extra must be put on the intent by whoever starts this activity, or the
        // fragment gets null.
        return OrderDetailFragment.newInstance(getIntent().getStringExtra("id"));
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
