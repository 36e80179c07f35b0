/*
 * Opens the customer management screen by hosting a newly created CustomerManageFragment. The
 * fragment is marked as visible to the user before it is returned.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.customer.CustomerManageFragment;
import com.umeng.analytics.MobclickAgent;

public class CustomerManageActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        CustomerManageFragment fragment = CustomerManageFragment.newInstance();
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below, so the analytics agent can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
