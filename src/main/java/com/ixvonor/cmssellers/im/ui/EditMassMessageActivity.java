/*
 * Hosts an EditMassMessageFragment built from the MassMessage passed as the "data" extra, and
 * reports page sessions to the analytics agent on resume and pause.
 */
package com.ixvonor.cmssellers.im.ui;

import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.bean.MassMessage;
import com.ixvonor.cmssellers.im.fragment.EditMassMessageFragment;
import com.umeng.analytics.MobclickAgent;

public class EditMassMessageActivity extends BaseAbstractActionBarActivity {

    @Override
    public Fragment createContentFragment() {
        // The class loader is set so the parcelable extra can be rebuilt as a MassMessage; an
        // absent extra passes null to the fragment.
        getIntent().setExtrasClassLoader(MassMessage.class.getClassLoader());
        return EditMassMessageFragment.newInstance( (MassMessage) getIntent().getParcelableExtra("data"));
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
