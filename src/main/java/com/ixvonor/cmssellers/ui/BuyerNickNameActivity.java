/*
 * Hosts a new BuyerNickNameFragment as the screen's only content, with no arguments from the
 * intent.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.login.BuyerNickNameFragment;

public class BuyerNickNameActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        return BuyerNickNameFragment.newInstance();
    }
}
