/*
 * Hosts AddCommoditySpecsFragment, built from four intent extras, and reports resume and pause to
 * analytics. It keeps a reference to the fragment so that back presses go to the fragment and not
 * straight to finish.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.bean.commodity.SameCommodity;
import com.ixvonor.cmssellers.fragment.commodity.AddCommoditySpecsFragment;
import com.umeng.analytics.MobclickAgent;

public class AddCommoditySpecsActivity extends BaseAbstractActionBarActivity {

    /**
     * Null until the base class calls createContentFragment; onBackPressed checks for that.
     */
    private AddCommoditySpecsFragment specsFragment;

    @Override
    public Fragment createContentFragment() {
        // "data" and "specs" are read as parcelable array lists, "sameCommodityData" as a single
        // SameCommodity and "categoryId" as a string. Any extra that is missing arrives as null.
        specsFragment = AddCommoditySpecsFragment.newInstance(getIntent().getParcelableArrayListExtra("data"), getIntent().getParcelableArrayListExtra("specs"), (SameCommodity) getIntent().getParcelableExtra("sameCommodityData"), getIntent().getStringExtra("categoryId"));
        return specsFragment;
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

    /**
     * Once the fragment exists, the activity never finishes itself here; the fragment's
     * onBackPressed decides what happens.
     */
    @Override
    public void onBackPressed() {
        if (specsFragment != null) {
            specsFragment.onBackPressed();
        } else {
            finish();
        }
    }
}
