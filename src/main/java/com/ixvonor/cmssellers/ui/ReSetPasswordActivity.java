/*
 * Hosts ResetPasswordFragment, choosing which phone number to give it from the "type" extra, and
 * reports each resume and pause to the analytics agent.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.login.ResetPasswordFragment;
import com.umeng.analytics.MobclickAgent;

public class ReSetPasswordActivity extends BaseAbstractActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyClearIcon();
        showBackIcon = false;
    }

    @Override
    public Fragment createContentFragment() {

        String mNumber = getIntent().getStringExtra("bindPhoneNumber");
        int index = getIntent().getIntExtra("type", 0);

        // Type 1 takes the number saved in prefs under bindPhoneNumber, while any other value,
        // including the default 0 when the extra is missing, uses the bindPhoneNumber extra. The
        // type itself is passed on unchanged.
        return ResetPasswordFragment.newInstance(index , index==1?prefs.getString("bindPhoneNumber"):mNumber);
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
