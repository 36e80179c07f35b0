/*
 * Hosts BuyerBriefFragment, passing it the string from the launching intent's "data" extra, which
 * may be null.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.notice.BuyerBriefFragment;

public class BuyerBriefActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        String data = getIntent().getStringExtra("data");
        return BuyerBriefFragment.newInstance(data);
    }
}
