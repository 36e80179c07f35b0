/*
 * Connects a picked-item holder to its layout: inject finds the image, state label and name label
 * by id and stores them in the holder's fields, and reset sets the same three fields back to null.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class PickCommodityAdapter$PickViewHolder$$ViewInjector<T extends PickCommodityAdapter.PickViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup throws if its id is missing from the inflated item view, so the item layout must
   * contain all three ids.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.imageView = (ImageView) finder.castView(view, R.id.iv_img, "field 'mIvImg'");

    view = (View) finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
    target.stateTextView = (TextView) finder.castView(view, R.id.tv_state, "field 'mTvState'");

    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.nameTextView = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.stateTextView = null;
    target.nameTextView = null;
  }
}
