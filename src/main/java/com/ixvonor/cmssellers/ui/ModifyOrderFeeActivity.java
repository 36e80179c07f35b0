/*
 * Hosts the order fee editing fragment, passing it the order id and the express id and name from
 * the launching intent. It also reports resume and pause to the analytics agent.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.order.ModifyOrderFeeFragment;
import com.umeng.analytics.MobclickAgent;

public class ModifyOrderFeeActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        Intent intent = getIntent();
        String expressId = intent.getStringExtra("expressId");
        String expressName = intent.getStringExtra("name");
        // Any extra missing from the intent reaches the fragment as null.
        return ModifyOrderFeeFragment.newInstance(intent.getStringExtra("id"),expressId,expressName);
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
