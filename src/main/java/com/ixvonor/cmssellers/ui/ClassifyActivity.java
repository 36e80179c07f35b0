/*
 * Hosts ClassifyFragment as screen content, built from the launching intent's "id" and
 * "categoryId" strings and its parcelable "sameCommodityData", and reports resume and pause to
 * MobclickAgent.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.bean.commodity.SameCommodity;
import com.ixvonor.cmssellers.fragment.classify.ClassifyFragment;
import com.umeng.analytics.MobclickAgent;

public class ClassifyActivity extends BaseAbstractActionBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment createContentFragment() {
        // The extras are read when the base class asks for the fragment; missing extras are passed
        // on as null.
        SameCommodity sameCommodity = getIntent().getParcelableExtra("sameCommodityData");
        return ClassifyFragment.newInstance(getIntent().getStringExtra("id"), getIntent().getStringExtra("categoryId"), sameCommodity);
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
