/*
 * Adds the outgoing-row views on top of the shared header: the send progress bar and the status
 * icon, whose click calls retrySend on the holder. The shared header binding runs first, and every
 * sent-row injector extends this one.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ChatAdapter$BaseSentChatViewHolder$$ViewInjector<T extends ChatAdapter.BaseSentChatViewHolder> extends ChatAdapter$BaseChatViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'mIvStatus' and method 'onResendMessage'");
    target.statusIcon = (ImageView) finder.castView(view, R.id.iv_status, "field 'mIvStatus'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on the status icon
    // asks for one retry, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.retrySend();
        }
      });
  }

  /**
   * super.reset runs first so the header fields are cleared along with these.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.progressBar = null;
    target.statusIcon = null;
  }
}
