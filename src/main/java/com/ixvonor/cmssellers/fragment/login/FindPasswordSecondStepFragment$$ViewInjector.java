/*
 * Connects the second-step layout to FindPasswordSecondStepFragment: inject finds the tips text,
 * the code input and the two buttons by id and assigns them to the fragment's package-private
 * fields. Clicks on the complete button go to checkAuthCode, and clicks on the get-code button go
 * to getAuthCode. reset nulls all four fields.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;

public class FindPasswordSecondStepFragment$$ViewInjector<T extends FindPasswordSecondStepFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so every one of these views must exist.
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
        target.tipsText = (TextView)finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
        view = finder.findRequiredView(source, R.id.met_auth_code, "field 'mMetAuthCode'");
        target.authCodeInput = (MaterialEditText)finder.castView(view, R.id.met_auth_code, "field 'mMetAuthCode'");
        view = finder.findRequiredView(source, R.id.bt_complete, "field 'mBtComplete' and method 'checkAuthCode'");
        target.completeButton = (Button)finder.castView(view, R.id.bt_complete, "field 'mBtComplete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkAuthCode();
            }
        });
        view = finder.findRequiredView(source, R.id.bt_get_auth_code, "field 'mBtGetAuthCode' and method 'getAuthCode'");
        target.getAuthCodeButton = (Button)finder.castView(view, R.id.bt_get_auth_code, "field 'mBtGetAuthCode'");
        // Debounced like the complete button, so a fast double tap cannot send two code requests
        // at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getAuthCode(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.tipsText = null;
        target.authCodeInput = null;
        target.completeButton = null;
        target.getAuthCodeButton = null;
    }
}
