/*
 * Shows a full-screen guide page that closes on a tap, on back, or after it opens
 * BuyerNickNameActivity. Each of these exits sets result code 4369 first, so the caller sees the
 * same code however the guide is left. ButterKnife.inject wires the two taps to goToBuyerNickName
 * and finishGuide.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

public class PersonGuidePageActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is set before setContentView so the layout is drawn full screen from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_person_guide_page);
        ButterKnife.inject(this);
    }

    void goToBuyerNickName() {
        Utils.startActivity(this, BuyerNickNameActivity.class);

        // The result is set before finish so it is delivered with the closing activity.
        setResult(4369);
        finish();
    }

    void finishGuide() {
        setResult(4369);
        finish();
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity.
        setResult(4369);
        super.onBackPressed();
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
