/*
 * Binds MyAccountFragment's layout views to its package-private fields. It also routes clicks on
 * the two tabs, the two add links and the change button to the fragment's handlers. inject looks
 * up each id through the ButterKnife finder against the source it is given, and reset clears the
 * same fifteen fields afterwards. The fragment's tab and click methods dereference these fields,
 * so they rely on inject having run and reset not yet having run.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class MyAccountFragment$$ViewInjector<T extends MyAccountFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails, with the quoted description in its message, if the id is
   * missing from the layout. castView then converts the found view to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sel_alipay, "field 'mTvSelAlipay' and method 'onSelAlipay'");
    target.selAlipayTab = finder.castView(view, R.id.tv_sel_alipay, "field 'mTvSelAlipay'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap calls selectAlipayTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectAlipayTab();
      }
    });
    target.selAlipayIndicator = finder.findRequiredView(source, R.id.vw_sel_alipay, "field 'mVmSelAlipay'");
    view = finder.findRequiredView(source, R.id.tv_sel_bank, "field 'mTvSelBank' and method 'onSelBank'");
    target.selBankTab = finder.castView(view, R.id.tv_sel_bank, "field 'mTvSelBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectBankTab();
      }
    });
    target.selBankIndicator = finder.findRequiredView(source, R.id.vw_sel_bank, "field 'mVmSelBank'");
    target.alipayLayout = finder.findRequiredView(source, R.id.ll_alipay, "field 'mLlAlipay'");
    view = finder.findRequiredView(source, R.id.tv_add_alipay, "field 'mTvAddAlipay' and method 'onAddAlipay'");
    // The layouts, indicators and add links are plain View fields, so the found view is stored as
    // is, without castView.
    target.addAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddAlipayClick();
      }
    });
    target.bankLayout = finder.findRequiredView(source, R.id.ll_bank, "field 'mLlBank'");
    view = finder.findRequiredView(source, R.id.tv_add_bank, "field 'mTvAddBank' and method 'onAddBank'");
    target.addBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddBankClick();
      }
    });
    // One listener serves both tabs, because onChangeClick picks the Alipay or bank record from
    // the fragment's current tab state.
    view = finder.findRequiredView(source, R.id.bt_change, "field 'mBtChange' and method 'onChange'");
    target.changeButton = finder.castView(view, R.id.bt_change, "field 'mBtChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChangeClick();
      }
    });
    // The remaining six views only display account details and get no listeners; the fragment
    // fills them when the account list arrives.
    view = finder.findRequiredView(source, R.id.img_alipay_icon, "field 'mImgAlipayIcon'");
    target.alipayIconView = finder.castView(view, R.id.img_alipay_icon, "field 'mImgAlipayIcon'");
    view = finder.findRequiredView(source, R.id.tv_alipay_account, "field 'mTvAlipayAccount'");
    target.alipayAccountView = finder.castView(view, R.id.tv_alipay_account, "field 'mTvAlipayAccount'");
    view = finder.findRequiredView(source, R.id.tv_alipay_name, "field 'mTvAlipayName'");
    target.alipayNameView = finder.castView(view, R.id.tv_alipay_name, "field 'mTvAlipayName'");
    view = finder.findRequiredView(source, R.id.img_bank_icon, "field 'mImgBankIcon'");
    target.bankIconView = finder.castView(view, R.id.img_bank_icon, "field 'mImgBankIcon'");
    view = finder.findRequiredView(source, R.id.tv_bank_account, "field 'mTvBankAccount'");
    target.bankAccountView = finder.castView(view, R.id.tv_bank_account, "field 'mTvBankAccount'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'mTvBankName'");
    target.bankNameView = finder.castView(view, R.id.tv_bank_name, "field 'mTvBankName'");
  }

  /**
   * Nulls every field that inject set, dropping the fragment's references to the old view
   * hierarchy; the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.selAlipayTab = null;
    target.selAlipayIndicator = null;
    target.selBankTab = null;
    target.selBankIndicator = null;
    target.alipayLayout = null;
    target.addAlipayView = null;
    target.bankLayout = null;
    target.addBankView = null;
    target.changeButton = null;
    target.alipayIconView = null;
    target.alipayAccountView = null;
    target.alipayNameView = null;
    target.bankIconView = null;
    target.bankAccountView = null;
    target.bankNameView = null;
  }
}
