/*
 * Connects a BindPayAccountFragment to the views of its layout and to its click handlers, through
 * ButterKnife's Finder. For each id, findRequiredView looks the view up in the source, and
 * castView converts it to the field's type before storing it on the target. Three views get
 * DebouncingOnClickListeners that call back into the fragment. The fragment's fields are only
 * usable after inject has run, and reset nulls them again while the listeners stay attached to the
 * views.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;

/**
 * The type bound T allows subclasses of the fragment to be injected by the same code, because only
 * package-visible fields and methods of BindPayAccountFragment are touched.
 */
public class BindPayAccountFragment$$ViewInjector<T extends BindPayAccountFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The single local is reused for every lookup, so each value is only valid until the next
        // findRequiredView call.
        View view;
        // The quoted description only goes into the error ButterKnife raises when the id is
        // missing or the view has the wrong type. It does not have to match the real field name,
        // which here is tvAccountType, not mTvAccountType.
        view = (View) finder.findRequiredView(source, R.id.tv_account_type, "field 'mTvAccountType'");
        target.tvAccountType = (TextView) finder.castView(view, R.id.tv_account_type, "field 'mTvAccountType'");
        view = (View) finder.findRequiredView(source, R.id.et_ali_account, "field 'mEtAliAccount'");
        target.etAliAccount = (MaterialEditText) finder.castView(view, R.id.et_ali_account, "field 'mEtAliAccount'");
        view = (View) finder.findRequiredView(source, R.id.et_ali_name, "field 'mEtAliName'");
        target.etAliName = (MaterialEditText) finder.castView(view, R.id.et_ali_name, "field 'mEtAliName'");
        view = (View) finder.findRequiredView(source, R.id.ll_ali_account, "field 'mLlAliAccount'");
        target.llAliAccount = (LinearLayout) finder.castView(view, R.id.ll_ali_account, "field 'mLlAliAccount'");
        view = (View) finder.findRequiredView(source, R.id.tv_bank_account, "field 'mTvBankAccount'");
        target.tvBankAccount = (TextView) finder.castView(view, R.id.tv_bank_account, "field 'mTvBankAccount'");
        view = (View) finder.findRequiredView(source, R.id.et_bank_name, "field 'mEtBankName'");
        target.etBankName = (MaterialEditText) finder.castView(view, R.id.et_bank_name, "field 'mEtBankName'");
        view = (View) finder.findRequiredView(source, R.id.et_bank_card_number, "field 'mEtBankCardNumber'");
        target.etBankCardNumber = (MaterialEditText) finder.castView(view, R.id.et_bank_card_number, "field 'mEtBankCardNumber'");
        view = (View) finder.findRequiredView(source, R.id.et_bank_card_number_conform, "field 'mEtBankCardNumberConform'");
        target.etBankCardNumberConform = (MaterialEditText) finder.castView(view, R.id.et_bank_card_number_conform, "field 'mEtBankCardNumberConform'");
        view = (View) finder.findRequiredView(source, R.id.ll_bank_account, "field 'mLlBankAccount'");
        target.llBankAccount = (LinearLayout) finder.castView(view, R.id.ll_bank_account, "field 'mLlBankAccount'");
        view = (View) finder.findRequiredView(source, R.id.tv_bank_empty, "field 'mTvBankEmpty'");
        target.tvBankEmpty = (TextView) finder.castView(view, R.id.tv_bank_empty, "field 'mTvBankEmpty'");
        view = (View) finder.findRequiredView(source, R.id.tv_notify_content, "field 'mTvNotifyContent'");
        target.tvNotifyContent = (TextView) finder.castView(view, R.id.tv_notify_content, "field 'mTvNotifyContent'");


        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap on the bind button starts only one onBind.
        view = (View) finder.findRequiredView(source, R.id.btn_bind, "method 'onBind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBind();
            }
        });

        // The label names choosePayAccountType, but the handler actually run is
        // showAccountTypeDialog; the label only shows up in error text.
        view = (View) finder.findRequiredView(source, R.id.ll_account_type, "method 'choosePayAccountType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showAccountTypeDialog();
            }
        });

        // Opens the bank picker, which may first fetch the bank list when none is cached.
        view = (View) finder.findRequiredView(source, R.id.ll_bank_account_type, "method 'chooseBankAccountType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.chooseBankAccountType();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.tvAccountType = null;
        target.etAliAccount = null;
        target.etAliName = null;
        target.llAliAccount = null;
        target.tvBankAccount = null;
        target.etBankName = null;
        target.etBankCardNumber = null;
        target.etBankCardNumberConform = null;
        target.llBankAccount = null;
        target.tvBankEmpty = null;
        target.tvNotifyContent = null;
    }
}
