/*
 * Shows a fragment whose title and message are chosen from the "accountStatus" intent extra. It
 * also reports resume and pause to the Umeng analytics agent. The base activity calls
 * createContentFragment to get the content it hosts.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.classify.ClassifyCheckingFragment;
import com.umeng.analytics.MobclickAgent;

public class ClassifyCheckingActivity extends BaseAbstractActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the base class's showBackIcon flag once its onCreate has run.
        showBackIcon = false;
    }

    @Override
    public Fragment createContentFragment() {
        String accountStatus = getIntent().getStringExtra("accountStatus");
        String title;
        String message = "";
        // Comparing from the literal means a missing extra (null) does not throw. The value "3"
        // gives the delete title and leaves message empty. Null or any other value gives the fail
        // title and also sets the message.
        if ("3".equals(accountStatus)){
            title = getString(R.string.account_status_delete);
        }else {
            title = getString(R.string.account_status_fail);
            message = getString(R.string.account_status_message);
        }
        return ClassifyCheckingFragment.newInstance(title,message);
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
