/*
 * Opens the commission detail screen. start puts the given id into the intent under "id", and
 * createContentFragment reads it back to build the screen's fragment. onResume and onPause call
 * the superclass first, then report the resume or pause to MobclickAgent.
 */
package com.ixvonor.cmssellers.ui.income;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.income.CommissionDetailFragment;
import com.umeng.analytics.MobclickAgent;

public class CommissionDetailActivity extends BaseAbstractActionBarActivity {

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CommissionDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public Fragment createContentFragment() {
        // If the extra is absent, getStringExtra returns null, and that null is passed to the
        // fragment as is.
        return CommissionDetailFragment.newInstance(getIntent().getStringExtra("id"));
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
