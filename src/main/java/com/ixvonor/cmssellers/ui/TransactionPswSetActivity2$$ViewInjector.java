/*
 * Binds TransactionPswSetActivity2's two PayPwdEditText inputs into its fields and forwards
 * debounced clicks on the confirm button to onSubmitClick. reset clears the two fields but leaves
 * the button listener in place.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.PayPwdEditText;

public class TransactionPswSetActivity2$$ViewInjector<T extends TransactionPswSetActivity2> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted label if an id is missing, so both inputs and the
        // button must exist in the layout.
        target.pwdInput = (PayPwdEditText) finder.castView((View) finder.findRequiredView(source, R.id.ppe_pwd, "field \'mPpePwd\'"), R.id.ppe_pwd, "field \'mPpePwd\'");
        target.confirmInput = (PayPwdEditText) finder.castView((View) finder.findRequiredView(source, R.id.ppe_confirm, "field \'mPpeConfirm\'"), R.id.ppe_confirm, "field \'mPpeConfirm\'");
        ((View) finder.findRequiredView(source, R.id.btn_confirm, "method \'submit\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.pwdInput = null;
        target.confirmInput = null;
    }
}
