/*
 * Hosts the system messages list fragment and tracks page sessions with the analytics agent. Each
 * time the screen stops, including when another screen covers it, a ResetSystemMessageController
 * is created with a null argument and refreshed.
 */
package com.ixvonor.cmssellers.im.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.im.controller.ResetSystemMessageController;
import com.ixvonor.cmssellers.im.fragment.SystemMessagesFragment;
import com.umeng.analytics.MobclickAgent;

public class SystemMessageActivity extends BaseAbstractActionBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Fragment createContentFragment() {
        return SystemMessagesFragment.newInstance();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // A new controller is built on every stop, so no instance carries over between stops.
        new ResetSystemMessageController(null).refresh();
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
