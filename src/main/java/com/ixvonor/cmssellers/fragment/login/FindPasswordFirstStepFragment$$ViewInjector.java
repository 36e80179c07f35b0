/*
 * Connects the first-step password-recovery layout to FindPasswordFirstStepFragment: inject looks
 * up the phone input and the find button by id and stores them in the fragment's fields. A click
 * on the button then calls sendCheckPhoneNumber. reset nulls both fields again, so the fragment
 * holds no views after teardown.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;

public class FindPasswordFirstStepFragment$$ViewInjector<T extends FindPasswordFirstStepFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.met_phone_number, "field 'mMetPhoneNumber'");
        target.phoneNumberInput = (MaterialEditText)finder.castView(view, R.id.met_phone_number, "field 'mMetPhoneNumber'");
        view = finder.findRequiredView(source, R.id.bt_find, "field 'mBtFind' and method 'sendCheckPhoneNumber'");
        target.findButton = (Button)finder.castView(view, R.id.bt_find, "field 'mBtFind'");
        // The debouncing listener drops further clicks until it re-arms, so a quick double tap
        // cannot start two phone checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendCheckPhoneNumber();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.phoneNumberInput = null;
        target.findButton = null;
    }
}
