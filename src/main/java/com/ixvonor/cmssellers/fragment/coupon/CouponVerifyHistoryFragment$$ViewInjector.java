/*
 * Binds six views of the verification history layout to the fragment's package-private fields by
 * resource id, and clears them again. inject looks up each id in source through the finder, which
 * fails on a missing view instead of leaving a field null, and casts the view to the field's type.
 * After reset, recycleView is null, which is the case the fragment's loading and callback methods
 * test for before touching any view.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.filter.FilterView;

public class CouponVerifyHistoryFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.coupon.CouponVerifyHistoryFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T fragment, Object source)
  {
    fragment.recycleView = ((SuperRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'"), R.id.recycle_view, "field 'mRecycleView'"));
    fragment.tvSumCount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_sum_count, "field 'mTvSumCount'"), R.id.tv_sum_count, "field 'mTvSumCount'"));
    fragment.tvSumPrice = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_sum_price, "field 'mTvSumPrice'"), R.id.tv_sum_price, "field 'mTvSumPrice'"));
    // No cast is needed because llBottom is declared as a plain View.
    fragment.llBottom = (View)finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    fragment.dateFilter = ((FilterView)finder.castView((View)finder.findRequiredView(source, R.id.flv_date, "field 'mFlvDate'"), R.id.flv_date, "field 'mFlvDate'"));
    fragment.typeFilter = ((FilterView)finder.castView((View)finder.findRequiredView(source, R.id.flv_type, "field 'mFlvType'"), R.id.flv_type, "field 'mFlvType'"));
  }

  @Override
  public void reset(T fragment)
  {
    fragment.recycleView = null;
    fragment.tvSumCount = null;
    fragment.tvSumPrice = null;
    fragment.llBottom = null;
    fragment.dateFilter = null;
    fragment.typeFilter = null;
  }
}
