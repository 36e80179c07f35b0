/*
 * Looks up each required view of an order row with ButterKnife's finder, stores it in an
 * OrderListAdapter.OrderListHolder field, and attaches the row's three click handlers. The holder
 * constructor calls ButterKnife.inject, so every field is set before that constructor configures
 * the nested image list. Each handler calls back into the holder, which reads its order from the
 * adapter at click time. reset only nulls the fields and leaves the listeners on the views.
 */
package com.ixvonor.cmssellers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class OrderListAdapter$OrderListHolder$$ViewInjector<T extends OrderListAdapter.OrderListHolder> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent from the inflated layout, and castView throws
    // when the view is not the declared type, so a mismatched layout fails on the first inflate.
    target.tvOrderStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_list_status, "field 'TvOrderListStatus'"), R.id.tv_order_list_status, "field 'TvOrderListStatus'");
    target.tvOrderTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_time, "field 'TvOrderTime'"), R.id.tv_order_time, "field 'TvOrderTime'");
    target.tvOrderSumPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_sumPrice, "field 'TvOrderSumPrice'"), R.id.tv_order_sumPrice, "field 'TvOrderSumPrice'");
      View view = (View) finder.findRequiredView(source, R.id.tv_order_account, "field 'TvOrderAccount' and method 'onOrderIM'");
      target.tvOrderAccount = (TextView) finder.castView(view, R.id.tv_order_account, "field 'TvOrderAccount'");
      // A debouncing listener drops a click that comes right after another one, so a double tap
      // cannot open the chat screen twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.openBuyerChat();
          }
      });


      target.rcvImgList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_img_list, "field 'RcvImgList'"), R.id.rv_img_list, "field 'RcvImgList'");
    target.tvDeductible = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_deductible, "field 'mTvDeductible'"), R.id.tv_deductible, "field 'mTvDeductible'");
    target.tvOrderNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'"), R.id.tv_order_number, "field 'mTvOrderNumber'");

      View view2 = (View) finder.findRequiredView(source, R.id.tv_modify, "field 'mTvModify' and method 'onModifyPrice'");
      target.tvModify = (TextView) finder.castView(view2, R.id.tv_modify, "field 'mTvModify'");
      view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onModifyPriceClick();
          }
      });

      // The detail area has no field, only a listener. The listener passes on the clicked view so
      // that the adapter's item listener receives it.
      View view3 = (View) finder.findRequiredView(source, R.id.ll_order_detail, "method 'onOrderDetail'");
      view3.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onOrderDetailClick(p0);
          }
      });
  }

  @Override
  public void reset(T target) {
    // ll_order_detail has no field, so there is nothing to null for it.
    target.tvOrderStatus = null;
    target.tvOrderTime = null;
    target.tvOrderSumPrice = null;
    target.tvOrderAccount = null;
    target.rcvImgList = null;
    target.tvDeductible = null;
    target.tvOrderNumber = null;
    target.tvModify = null;
  }
}
