/*
 * Hosts ApplyInvitationCodeFragment, passes it the intent's "type" extra, and reports resume and
 * pause to the Umeng analytics agent.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.acount.ApplyInvitationCodeFragment;
import com.umeng.analytics.MobclickAgent;

public class ApplyInvitationCodeActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        // A missing extra reads as 0, and that value reaches the fragment unchanged.
        int type = getIntent().getIntExtra("type", 0);
        return ApplyInvitationCodeFragment.newInstance(type);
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
