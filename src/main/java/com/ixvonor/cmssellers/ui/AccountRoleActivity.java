/*
 * Hosts AccountRoleFragment, passes it the intent's "type" extra, and clears the base activity's
 * showBackIcon flag.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.login.AccountRoleFragment;

public class AccountRoleActivity extends BaseAbstractActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackIcon = false;
    }

    @Override
    public Fragment createContentFragment() {
        // A missing extra reads as 0, and that 0 reaches the fragment unchanged.
        int type = getIntent().getIntExtra("type", 0);
        return AccountRoleFragment.newInstance(type);
    }


}
