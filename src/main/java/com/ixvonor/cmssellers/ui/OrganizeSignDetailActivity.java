/*
 * Hosts OrganizeSignDetailFragment and passes it the launching intent's "id" extra, which is null
 * if the extra is missing.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.profile.OrganizeSignDetailFragment;

public class OrganizeSignDetailActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        return OrganizeSignDetailFragment.newInstance(getIntent().getStringExtra("id"));
    }
}
