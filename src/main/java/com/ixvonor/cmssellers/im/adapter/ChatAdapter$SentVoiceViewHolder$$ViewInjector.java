/*
 * Binds a sent voice row: header, progress bar and retry status icon from the parent, plus the
 * voice icon that bindSentVoice makes clickable for playback and the text showing the recorded
 * length.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ChatAdapter$SentVoiceViewHolder$$ViewInjector<T extends ChatAdapter.SentVoiceViewHolder> extends ChatAdapter$BaseSentChatViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'mIvVoice'");
    target.voiceIcon = (ImageView) finder.castView(view, R.id.iv_voice, "field 'mIvVoice'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'mTvLength'");
    target.voiceLengthView = (TextView) finder.castView(view, R.id.tv_length, "field 'mTvLength'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.voiceIcon = null;
    target.voiceLengthView = null;
  }
}
