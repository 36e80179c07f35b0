/*
 * Binds a received picture row: the shared header, the picture, a progress bar, the percentage
 * text and the loading layout that wraps download progress. No click is wired here; the picture's
 * click handler is set in loadImage once a thumbnail is cached.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ChatAdapter$RecPictureViewHolder$$ViewInjector<T extends ChatAdapter.RecPictureViewHolder> extends ChatAdapter$BaseChatViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture'");
    target.pictureView = (ImageView) finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
    // This progress bar is stored, but bindRecPicture only toggles loadingLayout and percentView;
    // the layout must still contain progress_bar for injection to succeed.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_percentage, "field 'mTvPercentage'");
    target.percentView = (TextView) finder.castView(view, R.id.tv_percentage, "field 'mTvPercentage'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'mLlLoading'");
    target.loadingLayout = (LinearLayout) finder.castView(view, R.id.ll_loading, "field 'mLlLoading'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.pictureView = null;
    target.progressBar = null;
    target.percentView = null;
    target.loadingLayout = null;
  }
}
