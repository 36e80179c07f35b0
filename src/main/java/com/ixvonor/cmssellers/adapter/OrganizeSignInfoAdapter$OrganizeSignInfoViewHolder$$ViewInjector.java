/*
 * Connects a coupon row holder to its layout: inject looks up the picture, title, two status
 * labels and content container by id and stores them in the holder's fields, and attaches a click
 * listener to the picture that calls openDetail; reset sets those same five fields back to null.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class OrganizeSignInfoAdapter$OrganizeSignInfoViewHolder$$ViewInjector<T extends OrganizeSignInfoAdapter.OrganizeSignInfoViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the given description in its message, when the id is absent
    // under source, so every id looked up here must exist in the row layout.
    view = (View) finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture' and method 'onPictureDetail'");
    target.pictureView = (ImageView) finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still pending,
    // so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openDetail();
      }
    });

    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.titleTextView = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");

    view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.statusTextView = (TextView) finder.castView(view, R.id.tv_status, "field 'mTvStatus'");

    view = (View) finder.findRequiredView(source, R.id.tv_status2, "field 'mTvStatus2'");
    target.statusTextView2 = (TextView) finder.castView(view, R.id.tv_status2, "field 'mTvStatus2'");

    view = (View) finder.findRequiredView(source, R.id.ll_contentView, "field 'llContentView'");
    target.contentView = view;
  }

  @Override public void reset(T target) {
    target.pictureView = null;
    target.titleTextView = null;
    target.statusTextView = null;
    target.statusTextView2 = null;
    target.contentView = null;
  }
}
