/*
 * Hosts the clerk certification fragment and sends both the back key and back presses through that
 * fragment's confirmGiveUp check before leaving. The fragment reference is kept from
 * createContentFragment so onBackPressed can query it. start is the entry point for other screens,
 * and resume and pause are reported to Umeng.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.acount.ClerkCertificationUserFragment;
import com.umeng.analytics.MobclickAgent;

public class ClerkCertificationUserActivity extends BaseAbstractActionBarActivity {
    /**
     * Set only in createContentFragment; while it is still null, back leaves the screen normally.
     */
    ClerkCertificationUserFragment certificationFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackIcon = false;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClerkCertificationUserActivity.class));
    }

    @Override
    public Fragment createContentFragment() {
        certificationFragment = ClerkCertificationUserFragment.newInstance();
        return certificationFragment;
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // 4 is KeyEvent.KEYCODE_BACK. The back key is consumed here and routed to onBackPressed so
        // the give-up check runs, and returning true stops further handling of the key.
        if (keyCode == 4) {
            onBackPressed();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        if (certificationFragment != null) {
            // The activity closes only when confirmGiveUp returns false; a true result leaves it
            // open.
            if (!certificationFragment.confirmGiveUp())
                super.onBackPressed();
        }else {
            super.onBackPressed();
        }
    }
}
