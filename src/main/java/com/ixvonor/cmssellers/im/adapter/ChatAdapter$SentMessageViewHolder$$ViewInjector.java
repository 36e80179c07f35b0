/*
 * Binds a sent text row: the parent supplies header, progress bar and retry status icon, and this
 * adds the content text view that bindSentMessage fills, also for row types that fall back to this
 * layout.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ChatAdapter$SentMessageViewHolder$$ViewInjector<T extends ChatAdapter.SentMessageViewHolder> extends ChatAdapter$BaseSentChatViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.contentView = (TextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.contentView = null;
  }
}
