/*
 * Opens the withdrawal detail screen. start puts the given id into the intent under "id", and
 * createContentFragment reads it back to build the fragment. onResume and onPause report to
 * MobclickAgent after the superclass calls.
 */
package com.ixvonor.cmssellers.ui.income;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.income.WithdrawCashDetailFragment;
import com.umeng.analytics.MobclickAgent;

public class WithdrawCashDetailActivity extends BaseAbstractActionBarActivity {

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, WithdrawCashDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public Fragment createContentFragment() {
        // An absent extra reaches the fragment as null.
        return WithdrawCashDetailFragment.newInstance(getIntent().getStringExtra("id"));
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
