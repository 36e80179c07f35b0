/*
 * Binds a received sticker row: the shared header plus the GifTextView that bindRecFace fills with
 * the face animation.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

import pl.droidsonroids.gif.GifTextView;

public class ChatAdapter$RecFaceViewHolder$$ViewInjector<T extends ChatAdapter.RecFaceViewHolder> extends ChatAdapter$BaseChatViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.gtv_face, "field 'mGtvFace'");
    // castView fails with the quoted label if the gtv_face view is not a GifTextView.
    target.faceView = (GifTextView) finder.castView(view, R.id.gtv_face, "field 'mGtvFace'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.faceView = null;
  }
}
