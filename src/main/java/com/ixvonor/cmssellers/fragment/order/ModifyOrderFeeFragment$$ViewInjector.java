/*
 * Binds the fragment's views and clicks from its inflated layout. The express number field, the
 * express name label and the apply button go into the target's fields, and debounced clicks on the
 * label, the apply button and the scan icon call openExpressList, submitModify and openScanner.
 * inject must run before those fields are read, and reset nulls the three fields once the view is
 * released.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ModifyOrderFeeFragment$$ViewInjector<T extends ModifyOrderFeeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, so a missing view fails at bind
    // time instead of leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.edt_express_number, "field 'mEdtExpressNumber'");
    target.edtExpressNumber = finder.castView(view, R.id.edt_express_number, "field 'mEdtExpressNumber'");
    view = finder.findRequiredView(source, R.id.tv_express_name, "field 'mTvExpressName' and method 'onChooseExpress'");
    target.tvExpressName = finder.castView(view, R.id.tv_express_name, "field 'mTvExpressName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.openExpressList();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'mBtApply' and method 'onSureModify'");
    target.btApply = finder.castView(view, R.id.btn_apply, "field 'mBtApply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.submitModify();
        }
      });
    view = finder.findRequiredView(source, R.id.img_scan, "method 'OnScan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view) {
          target.openScanner();
        }
      });
  }

  @Override public void reset(T target) {
    target.edtExpressNumber = null;
    target.tvExpressName = null;
    target.btApply = null;
  }
}
