/*
 * Hosts the user fans list screen by giving the base activity a fans-list fragment that is marked
 * visible to the user from the start.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.acount.UserFansListFragment;

public class UserFansListActivity extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        UserFansListFragment f= UserFansListFragment.newInstance();
        f.setUserVisibleHint(true);
        return f;
    }
}
