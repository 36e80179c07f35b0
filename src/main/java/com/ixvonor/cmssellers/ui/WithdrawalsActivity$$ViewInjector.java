/*
 * Binds WithdrawalsActivity's text views, amount input and button to their layout ids and wires
 * three click handlers: tapping the balance fills in the full amount, the obtain button starts a
 * withdrawal, and the account row opens account binding. Reset clears the bound fields but leaves
 * the click listeners on the views.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class WithdrawalsActivity$$ViewInjector<T extends com.ixvonor.cmssellers.ui.WithdrawalsActivity> implements butterknife.ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.changeText = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_change, "field 'mTvChange'"), R.id.tv_change, "field 'mTvChange'");
        target.aliAccountText = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_ali_account, "field 'mTvAliAccount'"), R.id.tv_ali_account, "field 'mTvAliAccount'");
        target.withdrawalsNumInput = (com.ixvonor.cmssellers.view.PriceView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.et_withdrawals_num, "field 'mPvWithdrawalsNum'"), R.id.et_withdrawals_num, "field 'mPvWithdrawalsNum'");
        // view is reused so each clickable view is looked up once, stored into its field, and then
        // given its listener.
        View view;
        view = (android.view.View) finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance' and method 'withdrawalsAll'");
        target.balanceText = (android.widget.TextView) finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
        // quick double tap starts only one action.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.fillMaxAmount();
            }
        });
        view = (android.view.View) finder.findRequiredView(source, R.id.btn_obtain, "field 'mBtnObtain' and method 'obtain'");
        target.obtainButton = (android.widget.Button) finder.castView(view, R.id.btn_obtain, "field 'mBtnObtain'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onObtainClick();
            }
        });
        target.hintText = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'"), R.id.tv_hint, "field 'mTvHint'");
        // The ll_change_ali row is only clicked, never stored in a field, so reset has nothing to
        // clear for it.
        view = (android.view.View) finder.findRequiredView(source, R.id.ll_change_ali, "method 'changeAli'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.openBindAccount();
            }
        });
    }

    @Override public void reset(T target) {
        target.changeText = null;
        target.aliAccountText = null;
        target.withdrawalsNumInput = null;
        target.balanceText = null;
        target.obtainButton = null;
        target.hintText = null;
    }
}
