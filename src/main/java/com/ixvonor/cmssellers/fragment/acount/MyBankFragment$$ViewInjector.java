/*
 * Binds the bank fragment's add text and exchange button by resource id. Tapping the add text,
 * debounced against quick repeats, calls `showNotOpenDialog`. The exchange button gets no listener
 * here. `reset` nulls both fields.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class MyBankFragment$$ViewInjector<T extends MyBankFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_bank, "field 'mTvAddBank' and method 'addNewBank'");
    target.tvAddBank = finder.castView(view, R.id.tv_add_bank, "field 'mTvAddBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showNotOpenDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_exchange_bank, "field 'mBtExchangeBank'");
    target.btExchangeBank = finder.castView(view, R.id.bt_exchange_bank, "field 'mBtExchangeBank'");
  }

  @Override public void reset(T target) {
    target.tvAddBank = null;
    target.btExchangeBank = null;
  }
}
