/*
 * Entry screen that shows LoginFragment and resets session state. onCreate hides the action bar,
 * shows an optional "message" extra as a toast, starts the push service, logs out the current
 * account and stores a device UUID once. onDestroy stops the push service again if no user ended
 * up logged in.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.fragment.login.LoginFragment;
import com.ixvonor.cmssellers.im.app.AppAccountHelper;
import com.ixvonor.cmssellers.im.service.SystemMessagePushService;
import com.ixvonor.cmssellers.im.utils.Utils;
import com.ixvonor.cmssellers.utils.DeviceUuidFactory;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseAbstractActionBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (actionBar != null) {
            actionBar.hide();
        }
        showBackIcon = false;
        String msg = getIntent().getStringExtra("message");
        if (StringHelper.isNotEmpty(msg)) {
            ToastHelper.showBriefToast(LoginActivity.this, msg);
        }
        startService(new Intent(getApplicationContext(), SystemMessagePushService.class));
        setTitle(R.string.title_activity_login);
        // Each time this screen is created, the account is logged out through AppAccountHelper
        // with no callback.
        logoutAccount();
        // Turns off the analytics agent's activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);
        // 仅在尚未保存时生成并保存deviceUuid
        if (StringHelper.isEmpty(prefs.getString("deviceUuid"))) {
            String deviceUUid = new DeviceUuidFactory(this).getDeviceUuid();
            // An empty result is not saved, so generation is tried again the next time this screen
            // is created.
            if (StringHelper.isNotEmpty(deviceUUid)) {
                prefs.putString("deviceUuid", deviceUUid);
            }
        }
    }

    @Override
    protected void onLogout() {

    }

    @Override
    public Fragment createContentFragment() {
        return LoginFragment.newInstance();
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
    protected void onDestroy() {
        super.onDestroy();
        // The push service started in onCreate is kept only after a successful login. Otherwise it
        // is stopped when this screen closes.
        if (!Utils.isLoggedIn()) {
            if (AppApplication.getInstance().getPushService() != null) {
                AppApplication.getInstance().getPushService().stopSelf();
            }
        }
    }

    private void logoutAccount() {
        AppAccountHelper.getInstance().logout(null);
    }
}
