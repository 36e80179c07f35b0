/*
 * Shows a waiting screen whose title and message come from the fragment arguments, and lets the
 * user go on to clerk certification. A local broadcast receiver is registered in onCreate and
 * unregistered in onDestroy, so it listens for the fragment's whole life, across view recreation.
 * When that broadcast reports the certification was updated, it finishes the host activity.
 * Analytics page start and end calls are paired in onResume and onPause under the same page name.
 */
package com.ixvonor.cmssellers.fragment.classify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.ui.ClerkCertificationUserActivity;
import com.umeng.analytics.MobclickAgent;

public class ClassifyCheckingFragment extends BaseFragment {
    TextView mTvCheck;
    TextView mTvMessage;

    /**
     * The texts go into the argument Bundle so that they survive recreation of the fragment;
     * onActivityCreated reads them back under the same keys.
     */
    public static ClassifyCheckingFragment newInstance(String title, String message) {
        ClassifyCheckingFragment fragment = new ClassifyCheckingFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ClassifyCheckingFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClassifyCheckingFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses getActivity(), so this relies on the fragment being attached when onCreate runs;
        // the same action string must be used by whoever sends the update.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mClerkReceiver, new IntentFilter("com.cmssellers.updateClerkCertification"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_checking;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing message falls back to an empty string, while a missing title passes null to
        // setText.
        if (getArguments() != null) {
            mTvCheck.setText(getArguments().getString("title"));
            mTvMessage.setText(getArguments().getString("message", ""));
        }
    }

    /**
     * Called by the injector's debounced click listener on the change-clerk button.
     */
    void onChangeClerk() {
        ClerkCertificationUserActivity.start(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mClerkReceiver != null) {
            // Must use the same LocalBroadcastManager instance as the registration in onCreate, or
            // the receiver stays registered.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mClerkReceiver);
        }
    }

    // Closes the screen once the clerk certification has been updated.
    private BroadcastReceiver mClerkReceiver = new BroadcastReceiver() {
        // The action is checked again even though the filter allows only this action, so other
        // intents sent to this receiver are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.cmssellers.updateClerkCertification".equals(action)) {
                    getActivity().finish();
                }
            }
        }
    };
}
