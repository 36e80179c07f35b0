/*
 * Hosts BuyerTagFragment, passing it the parcelable list from the launching intent's "data" extra.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.profile.BuyerTagFragment;

public class BuyerTagActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        return BuyerTagFragment.newInstance(getIntent().getParcelableArrayListExtra("data"));
    }
}
