/*
 * Hosts a new SendMessageHelperFragment as the content of the shared action-bar base activity. It
 * adds only Umeng analytics calls on resume and pause.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.customer.SendMessageHelperFragment;
import com.umeng.analytics.MobclickAgent;

public class SendMessageHelperActivity extends BaseAbstractActionBarActivity {


    @Override
    public Fragment createContentFragment() {
        return SendMessageHelperFragment.newInstance();
    }



    /**
     * The analytics session for this screen starts here and ends in onPause.
     */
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
