/*
 * Hosts RefundFeedbackFragment, built from the intent's "id" extra, which this screen treats as an
 * order id. Each resume and pause is forwarded to Umeng's MobclickAgent after the base activity's
 * own handling.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.order.RefundFeedbackFragment;
import com.umeng.analytics.MobclickAgent;

public class RefundFeedbackActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        String orderId = getIntent().getStringExtra("id");
        return RefundFeedbackFragment.newInstance(orderId);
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
