/*
 * Binds the keyboard coupon fragment's views by id, with each one required to exist. It stores the
 * code text view and the key grid in the fragment's fields and sends clicks on the delete icon to
 * deleteNum through a debouncing listener. reset clears both view fields so the fragment no longer
 * holds the old view tree.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class VerifyCouponByKeyFragment$$ViewInjector<T extends VerifyCouponByKeyFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_coupon_code, "field 'mTvCouponCode'");
    target.couponCodeText = finder.castView(view, R.id.tv_coupon_code, "field 'mTvCouponCode'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'deleteNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.deleteNum();
      }
    });
  }

  @Override public void reset(T target) {
    target.couponCodeText = null;
    target.gridView = null;
  }
}
