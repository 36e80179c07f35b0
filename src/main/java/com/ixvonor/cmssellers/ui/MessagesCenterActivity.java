/*
 * Hosts the message center fragment and keeps a static flag saying whether this screen is open.
 * The flag is set when the base class asks for the content fragment and cleared in onDestroy. The
 * isNeedSendMsg extra switches to a choose-user title and a fragment built with that boolean.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.easemob.chat.EMChatManager;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseAbstractActionBarActivity;
import com.ixvonor.cmssellers.im.fragment.MessagesCenterFragment;
import com.umeng.analytics.MobclickAgent;

public class MessagesCenterActivity extends BaseAbstractActionBarActivity {
    // 判断消息中心是否已经打开
    public static boolean isShowingMessages = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackIcon = false;
    }

    @Override
    public Fragment createContentFragment() {
        isShowingMessages = true;
        MessagesCenterFragment fragment;
        // The presence of the extra, not its value, picks this branch: an extra set to false still
        // gets the choose-user title, with false passed on to the fragment.
        if (getIntent().hasExtra("isNeedSendMsg")) {
            setTitle(getString(R.string.title_choose_user));
            fragment = MessagesCenterFragment.newInstanceWithSendMsg(getIntent().getBooleanExtra("isNeedSendMsg", false));
        } else {
            fragment = MessagesCenterFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The chat manager is told of each resume, alongside the analytics agent.
        EMChatManager.getInstance().activityResumed();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowingMessages = false;
    }

}
