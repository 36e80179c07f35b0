/*
 * Binds the views of the spec layout into AddCommoditySpecView's package-private fields and wires
 * the expand button's click to toggleExpand, and reset clears the same fields. inject runs from
 * ButterKnife.inject in that view's constructor, so every id below must exist in the inflated
 * layout. The quoted strings only describe each binding in the error raised when a view is missing
 * or has the wrong type.
 */
package com.ixvonor.cmssellers.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class AddCommoditySpecView$$ViewInjector<T extends AddCommoditySpecView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_spec, "field 'mTvSpec'");
    target.specTitle = (TextView) finder.castView(view, R.id.tv_spec, "field 'mTvSpec'");
    view = (View) finder.findRequiredView(source, R.id.rcv_spec, "field 'mRcvSpec'");
    target.specGrid = (FullyExpandedGridView) finder.castView(view, R.id.rcv_spec, "field 'mRcvSpec'");
    view = (View) finder.findRequiredView(source, R.id.rcv_standard_spec, "field 'mRcvStandardSpec'");
    target.standardSpecGrid = (FullyExpandedGridView) finder.castView(view, R.id.rcv_standard_spec, "field 'mRcvStandardSpec'");
    // The expand view is looked up once and used both for the field and for the click listener.
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap toggles only
    // once.
    view = (View) finder.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'expandSpec'");
    target.expandButton = (TextView) finder.castView(view, R.id.tv_expand, "field 'tvExpand'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toggleExpand();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ll_commodity_stand_spec, "field 'llCommodityStandSpec'");
    target.standardSpecLayout = (LinearLayout) finder.castView(view, R.id.ll_commodity_stand_spec, "field 'llCommodityStandSpec'");
  }

  @Override public void reset(T target) {
    target.specTitle = null;
    target.specGrid = null;
    target.standardSpecGrid = null;
    target.expandButton = null;
    target.standardSpecLayout = null;
  }
}
