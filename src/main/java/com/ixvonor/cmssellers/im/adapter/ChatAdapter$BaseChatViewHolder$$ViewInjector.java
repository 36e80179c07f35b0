/*
 * Finds the date label, round avatar and nickname views that every chat row shares and stores them
 * on a BaseChatViewHolder; reset nulls them again. Every other row injector extends this one and
 * calls it before binding its own views.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatAdapter$BaseChatViewHolder$$ViewInjector<T extends ChatAdapter.BaseChatViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted label in its message, when the row has no view of
    // this id, so each chat row layout needs tv_date, civ_logo and tv_name.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.dateText = (TextView) finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.civ_logo, "field 'mCivLogo'");
    target.avatarView = (CircleImageView) finder.castView(view, R.id.civ_logo, "field 'mCivLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.nickNameView = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
  }

  @Override public void reset(T target) {
    target.dateText = null;
    target.avatarView = null;
    target.nickNameView = null;
  }
}
