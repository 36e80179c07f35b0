/*
 * Binds TransactionPswSetActivity's views from its layout. Each required view is looked up by id
 * and cast into the activity's fields, and debounced click listeners forward the auth-code button
 * to onGetAuthCodeClick and the next button to onNextClick. inject has to run after the layout is
 * set, because every lookup is required. reset clears the view fields again.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class TransactionPswSetActivity$$ViewInjector<T extends TransactionPswSetActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The auth-code button is looked up once and serves as both the field and the click
        // source. The quoted text only labels the error that is raised when the id is missing from
        // the layout.
        View view = (View) finder.findRequiredView(source, R.id.bt_get_auth_code, "field \'mBtGetAuthCode\' and method \'getAuthCode\'");
        target.authCodeButton = (Button) finder.castView(view, R.id.bt_get_auth_code, "field \'mBtGetAuthCode\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetAuthCodeClick();
            }
        });
        target.phoneInput = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone_num, "field \'mEtPhoneNum\'"), R.id.et_phone_num, "field \'mEtPhoneNum\'");
        target.authCodeInput = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_auth_code, "field \'mEtAuthCode\'"), R.id.et_auth_code, "field \'mEtAuthCode\'");
        target.idCardInput = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_id_card, "field \'mEtIdCard\'"), R.id.et_id_card, "field \'mEtIdCard\'");
        target.tipsView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field \'mTvTips\'"), R.id.tv_tips, "field \'mTvTips\'");
        ((View) finder.findRequiredView(source, R.id.bt_next, "method \'onNext\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.authCodeButton = null;
        target.phoneInput = null;
        target.authCodeInput = null;
        target.idCardInput = null;
        target.tipsView = null;
    }
}
