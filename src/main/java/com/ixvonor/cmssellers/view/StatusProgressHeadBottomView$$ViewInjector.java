/*
 * Connects StatusProgressHeadBottomView's package-private view fields to the views of its inflated
 * child, and disconnects them again. inject looks up each id under source, failing if it is
 * absent, and casts the view to the field's type. reset sets the same thirteen fields back to
 * null. The quoted labels appear only in failure messages, so they need not match the field names.
 */
package com.ixvonor.cmssellers.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class StatusProgressHeadBottomView$$ViewInjector<T extends StatusProgressHeadBottomView> implements ButterKnife.Injector<T> {
  /**
   * source is the child that inflateLayout inflates, not the FrameLayout itself, so every id below
   * must exist in include_status_progress_head_bottom. This runs on each bind and replaces the
   * fields each time.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.statusText = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.moneyText = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = (View) finder.findRequiredView(source, R.id.tv_money_status, "field 'tvMoneyStatus'");
    target.moneyStatusText = (TextView) finder.castView(view, R.id.tv_money_status, "field 'tvMoneyStatus'");
    view = (View) finder.findRequiredView(source, R.id.ll_status_progress, "field 'llStatusProgress'");
    // ll_status_progress is cast to StatusProgressView, so the layout must declare that custom
    // view under this id or castView fails.
    target.statusProgress = (StatusProgressView) finder.castView(view, R.id.ll_status_progress, "field 'llStatusProgress'");
    view = (View) finder.findRequiredView(source, R.id.tv_notify1, "field 'tvNotify1'");
    target.notify1Text = (TextView) finder.castView(view, R.id.tv_notify1, "field 'tvNotify1'");
    view = (View) finder.findRequiredView(source, R.id.tv_notify2, "field 'tvNotify2'");
    target.notify2Text = (TextView) finder.castView(view, R.id.tv_notify2, "field 'tvNotify2'");
    view = (View) finder.findRequiredView(source, R.id.tv_notify3, "field 'tvNotify3'");
    target.notify3Text = (TextView) finder.castView(view, R.id.tv_notify3, "field 'tvNotify3'");
    view = (View) finder.findRequiredView(source, R.id.tv_notify_value1, "field 'tvNotifyValue1'");
    target.notifyValue1Text = (TextView) finder.castView(view, R.id.tv_notify_value1, "field 'tvNotifyValue1'");
    view = (View) finder.findRequiredView(source, R.id.tv_notify_value2, "field 'tvNotifyValue2'");
    target.notifyValue2Text = (TextView) finder.castView(view, R.id.tv_notify_value2, "field 'tvNotifyValue2'");
    view = (View) finder.findRequiredView(source, R.id.tv_notify_value3, "field 'tvNotifyValue3'");
    target.notifyValue3Text = (TextView) finder.castView(view, R.id.tv_notify_value3, "field 'tvNotifyValue3'");
    // The three row containers are stored as plain View with no cast, so any widget type is
    // accepted for these ids.
    view = (View) finder.findRequiredView(source, R.id.ll_notify1, "field 'llNotify1'");
    target.notify1Layout = view;
    view = (View) finder.findRequiredView(source, R.id.ll_notify2, "field 'llNotify2'");
    target.notify2Layout = view;
    view = (View) finder.findRequiredView(source, R.id.ll_notify3, "field 'llNotify3'");
    target.notify3Layout = view;
  }

  /**
   * Clears exactly the fields that inject fills; until inject runs again, any code that touches
   * them meets null.
   */
  @Override public void reset(T target) {
    target.statusText = null;
    target.moneyText = null;
    target.moneyStatusText = null;
    target.statusProgress = null;
    target.notify1Text = null;
    target.notify2Text = null;
    target.notify3Text = null;
    target.notifyValue1Text = null;
    target.notifyValue2Text = null;
    target.notifyValue3Text = null;
    target.notify1Layout = null;
    target.notify2Layout = null;
    target.notify3Layout = null;
  }
}
