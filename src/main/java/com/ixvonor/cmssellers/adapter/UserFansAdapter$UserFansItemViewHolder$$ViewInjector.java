/*
 * Binds the views of a fan list row into a UserFansAdapter.UserFansItemViewHolder. A tap on the
 * ll_detail area calls startChat through a debounced listener, and reset clears the five view
 * fields.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFansAdapter$UserFansItemViewHolder$$ViewInjector<T extends UserFansAdapter.UserFansItemViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The two line views are stored as plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.view_line_wide, "field 'mViewLine'");
        target.mViewLine = view;
        view = finder.findRequiredView(source, R.id.view_line, "field 'mViewDivider'");
        target.mViewDivider = view;
        view = finder.findRequiredView(source, R.id.civ_logo, "field 'mCivLogo'");
        target.mCivLogo = finder.<CircleImageView>castView(view, R.id.civ_logo, "field 'mCivLogo'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.<TextView>castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
        target.mTvMessage = finder.<TextView>castView(view, R.id.tv_message, "field 'mTvMessage'");
        // ll_detail is only used for the listener and is never stored, so reset does not touch it.
        view = finder.findRequiredView(source, R.id.ll_detail, "method 'onStartChat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View v
          ) {
            target.startChat();
          }
        });
    }

  /**
   * Nulls the same five fields that inject filled.
   */
  @Override public void reset(T target) {
    target.mViewLine = null;
    target.mViewDivider = null;
    target.mCivLogo = null;
    target.mTvName = null;
    target.mTvMessage = null;
  }
}
