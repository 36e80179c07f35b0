/*
 * Binds a sent picture row: header, progress bar and retry status icon from the parent, then the
 * picture, percentage text and loading layout used while the upload runs. The parent still
 * requires a progress_bar in this layout although bindSentPicture shows progress through
 * loadingLayout.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ChatAdapter$SentPictureViewHolder$$ViewInjector<T extends ChatAdapter.SentPictureViewHolder> extends ChatAdapter$BaseSentChatViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture'");
    target.pictureView = (ImageView) finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
    view = finder.findRequiredView(source, R.id.tv_percentage, "field 'mTvPercentage'");
    target.percentView = (TextView) finder.castView(view, R.id.tv_percentage, "field 'mTvPercentage'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'mLlLoading'");
    target.loadingLayout = (LinearLayout) finder.castView(view, R.id.ll_loading, "field 'mLlLoading'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.pictureView = null;
    target.percentView = null;
    target.loadingLayout = null;
  }
}
