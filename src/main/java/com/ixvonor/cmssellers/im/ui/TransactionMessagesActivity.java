/*
 * Hosts the transaction messages list fragment and reports page sessions to the analytics agent,
 * pairing each onPause with the preceding onResume.
 */
package com.ixvonor.cmssellers.im.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.im.fragment.TransactionMessagesFragment;
import com.umeng.analytics.MobclickAgent;

public class TransactionMessagesActivity  extends BaseAbstractActionBarActivity {
    @Override
    public Fragment createContentFragment() {
        return TransactionMessagesFragment.newInstance();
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
