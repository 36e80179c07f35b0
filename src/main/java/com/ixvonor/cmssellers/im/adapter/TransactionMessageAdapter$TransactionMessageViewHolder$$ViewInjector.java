/*
 * Binds the views of a transaction message row to the fields of its view holder and makes a tap on
 * the message card open that message's detail. inject finds each required view in the source,
 * casts it to the field's type and stores it on the target. reset sets the four view fields back
 * to null so the holder stops referencing them.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class TransactionMessageAdapter$TransactionMessageViewHolder$$ViewInjector<T extends TransactionMessageAdapter.TransactionMessageViewHolder> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated row; the quoted label is
    // used only in that error message.
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
    target.orderNumberView = (TextView) finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");

    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.dateView = (TextView) finder.castView(view, R.id.tv_date, "field 'mTvDate'");

    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.iconView = (ImageView) finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");

    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.messageView = (TextView) finder.castView(view, R.id.tv_message, "field 'mTvMessage'");

    view = finder.findRequiredView(source, R.id.cv_message, "method 'onMessageDetail'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // one burst of taps calls openMessageDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openMessageDetail();
      }
    });
  }

  @Override public void reset(T target) {
    target.orderNumberView = null;
    target.dateView = null;
    target.iconView = null;
    target.messageView = null;
  }
}
