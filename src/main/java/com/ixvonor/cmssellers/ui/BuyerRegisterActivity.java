/*
 * Hosts a new BuyerRegisterFragment and turns off the base activity's back icon for this screen.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.login.BuyerRegisterFragment;

public class BuyerRegisterActivity extends BaseAbstractActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set after super.onCreate, so it takes effect only where the base class reads
        // it later.
        showBackIcon = false;
    }

    @Override
    public Fragment createContentFragment() {
        return BuyerRegisterFragment.newInstance();
    }
}
