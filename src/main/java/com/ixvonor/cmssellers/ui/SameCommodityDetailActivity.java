/*
 * Hosts SameCommodityDetailFragment and hands it two extras from the launching intent: the "id"
 * string and the Commodity parcelable under "data". Either extra is null when the intent lacks it.
 * Resume and pause are also reported to Umeng analytics.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.fragment.commodity.SameCommodityDetailFragment;
import com.umeng.analytics.MobclickAgent;

public class SameCommodityDetailActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        Commodity commodity= getIntent().getParcelableExtra("data");
        String id = getIntent().getStringExtra("id");
        return SameCommodityDetailFragment.newInstance(id, commodity);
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
