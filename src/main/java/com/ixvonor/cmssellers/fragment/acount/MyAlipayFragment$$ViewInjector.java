/*
 * Binds the Alipay fragment's layout views to its package-visible fields and wires three of them
 * to click handlers. The views are found by resource id inside `source` through ButterKnife's
 * Finder. Because `findRequiredView` fails when an id is absent, `inject` needs the inflated
 * layout to contain all seven ids. `reset` later nulls the same seven fields, so the fragment
 * keeps no view references once the views are gone.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class MyAlipayFragment$$ViewInjector<T extends MyAlipayFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_alipay, "field 'mTvAddAlipay' and method 'addAlipay'");
    target.tvAddAlipay = finder.castView(view, R.id.tv_add_alipay, "field 'mTvAddAlipay'");
    // The debouncing listener drops a second tap arriving right after the first, so one quick
    // double tap opens the binding screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAddAlipayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.img_alipay_icon, "field 'mImgAlipayIcon'");
    target.imgAlipayIcon = finder.castView(view, R.id.img_alipay_icon, "field 'mImgAlipayIcon'");
    view = finder.findRequiredView(source, R.id.tv_alipay_account, "field 'mTvAlipayAccount'");
    target.tvAlipayAccount = finder.castView(view, R.id.tv_alipay_account, "field 'mTvAlipayAccount'");
    view = finder.findRequiredView(source, R.id.tv_alipay_name, "field 'mTvAlipayName'");
    target.tvAlipayName = finder.castView(view, R.id.tv_alipay_name, "field 'mTvAlipayName'");
    view = finder.findRequiredView(source, R.id.bt_exchange_alipay, "field 'mBtExchangeAlipay' and method 'exchangeAlipay'");
    target.btExchangeAlipay = finder.castView(view, R.id.bt_exchange_alipay, "field 'mBtExchangeAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onExchangeAlipayClick();
      }
    });
    // Tapping the whole account-info row runs `onAccountInfoClick`, which either submits a
    // withdrawal or opens the binding screen, depending on the fragment's `data` argument.
    view = finder.findRequiredView(source, R.id.ll_account_info, "field 'mLlAccountInfo' and method 'onObtain'");
    target.llAccountInfo = finder.castView(view, R.id.ll_account_info, "field 'mLlAccountInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAccountInfoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_exchange_alipay, "field 'mLlExchangeAlipay'");
    target.llExchangeAlipay = finder.castView(view, R.id.ll_exchange_alipay, "field 'mLlExchangeAlipay'");
  }

  /**
   * Clears exactly the fields assigned in `inject`; a field added there must also be nulled here
   * or the fragment keeps a stale view.
   */
  @Override public void reset(T target) {
    target.tvAddAlipay = null;
    target.imgAlipayIcon = null;
    target.tvAlipayAccount = null;
    target.tvAlipayName = null;
    target.btExchangeAlipay = null;
    target.llAccountInfo = null;
    target.llExchangeAlipay = null;
  }
}
