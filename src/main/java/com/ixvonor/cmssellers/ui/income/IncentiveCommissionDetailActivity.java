/*
 * Opens the incentive commission detail screen for one MyAwardCommissionModel.DetailList entry.
 * start places the entry in the intent under "data", and createContentFragment reads it back as a
 * Parcelable and passes it to the fragment. onResume and onPause report to MobclickAgent after the
 * superclass calls.
 */
package com.ixvonor.cmssellers.ui.income;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.income.IncentiveCommissionDetailFragment;
import com.ixvonor.cmssellers.model.MyAwardCommissionModel;
import com.umeng.analytics.MobclickAgent;

public class IncentiveCommissionDetailActivity extends BaseAbstractActionBarActivity {
    public static void start(Context context, MyAwardCommissionModel.DetailList data) {
        Intent intent = new Intent(context, IncentiveCommissionDetailActivity.class);
        // The key must match the one read in createContentFragment, because the fragment gets only
        // what is stored under "data".
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public Fragment createContentFragment() {
        return IncentiveCommissionDetailFragment.newInstance((MyAwardCommissionModel.DetailList)
                getIntent().getParcelableExtra("data"));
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
