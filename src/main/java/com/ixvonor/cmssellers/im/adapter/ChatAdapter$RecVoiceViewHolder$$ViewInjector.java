/*
 * Binds a received voice row: the shared header, the voice icon that starts playback, the length
 * text, a status icon and a download progress bar. It extends the plain header injector, so unlike
 * sent rows the status icon gets no retry click; bindRecVoice uses it as the unheard marker.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ChatAdapter$RecVoiceViewHolder$$ViewInjector<T extends ChatAdapter.RecVoiceViewHolder> extends ChatAdapter$BaseChatViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'mIvVoice'");
    target.voiceIcon = (ImageView) finder.castView(view, R.id.iv_voice, "field 'mIvVoice'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'mTvLength'");
    target.voiceLengthView = (TextView) finder.castView(view, R.id.tv_length, "field 'mTvLength'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'mIvStatus'");
    target.statusIcon = (ImageView) finder.castView(view, R.id.iv_status, "field 'mIvStatus'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.voiceIcon = null;
    target.voiceLengthView = null;
    target.statusIcon = null;
    target.progressBar = null;
  }
}
